// Stand-in for the SensorsData analytics SDK's auto-track hooks (the SDK is not served): an analytics
// service is not rebuilt here, so each hook the app calls does nothing.
package com.sensorsdata.analytics.android.sdk;

import android.os.Bundle;
import android.view.View;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {}
    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle bundle) {}
    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {}
    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {}
    public static void trackFragmentResume(Object fragment) {}
}
