package cn.bellevio.common.widget.listener;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Click listener that drops clicks coming within 800 ms of the last one it passed on, so a
 * double tap runs the action once.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 800;

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
        // 符合神策无痕埋点要求
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void onNoDoubleClick(View v);
}
