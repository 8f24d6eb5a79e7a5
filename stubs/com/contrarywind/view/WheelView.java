// Stand-in for Android-PickerView's WheelView (com.contrarywind, not served): one wheel of the time
// picker, here a NumberPicker.
package com.contrarywind.view;

import android.content.Context;
import android.widget.NumberPicker;

public class WheelView extends NumberPicker {
    /** How wide the divider lines are drawn; the NumberPicker draws its own. */
    public enum DividerType {
        WRAP
    }

    public WheelView(Context context) {
        super(context);
    }
}
