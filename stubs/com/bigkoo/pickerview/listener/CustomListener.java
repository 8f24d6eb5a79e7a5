// Stand-in for Android-PickerView 4.x (not served): gets the app's inflated layout to bind its views.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
