// Stand-in for the SensorsData analytics SDK's start options (the SDK is not served): analytics is not
// rebuilt, so the options are taken and not used.
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
    public SAConfigOptions(String serverUrl) {
    }

    public SAConfigOptions setAutoTrackEventType(int eventType) {
        return this;
    }

    public SAConfigOptions enableLog(boolean enableLog) {
        return this;
    }
}
