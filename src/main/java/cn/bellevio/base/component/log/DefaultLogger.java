/*
 * Wraps android.util.Log with an on/off switch and a default tag, which the one-argument methods
 * use. logJson pretty-prints JSON and logs it line by line at debug level.
 */
package cn.bellevio.base.component.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认日志工具: 可开关, 可设默认 TAG, json 按行打印
 */
public class DefaultLogger {
    private boolean showLog = true;
    private String tag = "bellevio";

    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void v(String msg) { v(tag, msg); }
    public void i(String msg) { i(tag, msg); }
    public void d(String msg) { d(tag, msg); }
    public void e(String msg) { e(tag, msg); }

    public void v(String tag, String msg) { if (showLog) Log.v(tag, msg); }
    public void i(String tag, String msg) { if (showLog) Log.i(tag, msg); }
    public void d(String tag, String msg) { if (showLog) Log.d(tag, msg); }
    public void e(String tag, String msg) { if (showLog) Log.e(tag, msg); }

    public void logJson(String json) {
        logJson(tag, json);
    }

    public void logJson(String tag, String json) {
        if (!showLog) return;
        String text;
        try {
            // A null json throws NullPointerException here, which the catch below does not handle.
            String trimmed = json.trim();
            // Input starting with [ is parsed as an array and anything else as an object, then
            // printed with a four-space indent; text that isn't valid JSON is logged as given.
            text = trimmed.startsWith("[") ? new JSONArray(trimmed).toString(4) : new JSONObject(trimmed).toString(4);
        } catch (JSONException e) {
            text = json;
        }
        for (String line : text.split(DefaultLoggerKt.getLINE_SEPARATOR().isEmpty() ? "\n" : DefaultLoggerKt.getLINE_SEPARATOR())) {
            Log.d(tag, line);
        }
    }
}
