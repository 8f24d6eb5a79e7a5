// Stand-in for the SensorsData analytics SDK's auto-track hooks (the SDK is not served): an analytics
// service is not rebuilt here, so each tracking hook the app calls does nothing. The app routes its
// WebView loads through loadUrl / loadDataWithBaseURL, which load them.
package com.sensorsdata.analytics.android.sdk;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import java.util.Map;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {}
    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle bundle) {}
    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {}
    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {}
    public static void trackFragmentResume(Object fragment) {}
    public static void trackListView(AdapterView<?> parent, View view, int position) {}

    public static void loadUrl(View webView, String url) {
        if (webView instanceof WebView) ((WebView) webView).loadUrl(url);
    }

    public static void loadUrl(View webView, String url, Map<String, String> additionalHttpHeaders) {
        if (webView instanceof WebView) ((WebView) webView).loadUrl(url, additionalHttpHeaders);
    }

    public static void loadDataWithBaseURL(View webView, String baseUrl, String data, String mimeType,
                                           String encoding, String historyUrl) {
        if (webView instanceof WebView) ((WebView) webView).loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
}
