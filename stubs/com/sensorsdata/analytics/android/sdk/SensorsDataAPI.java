// Stand-in for the SensorsData analytics SDK (not served): analytics is not rebuilt, so nothing is
// recorded or sent. The ids are kept: a random anonymous id for this process, and the distinct id is
// the login id once login() was called, else the anonymous id.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.UUID;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();
    private final String anonymousId = UUID.randomUUID().toString();
    private String loginId;

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public synchronized String getDistinctId() {
        return loginId != null ? loginId : anonymousId;
    }

    public synchronized void login(String loginId) {
        this.loginId = loginId;
    }

    public void registerSuperProperties(JSONObject superProperties) {
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void trackTimerStart(String eventName) {
    }

    public void trackTimerPause(String eventName) {
    }

    public void trackTimerResume(String eventName) {
    }

    public void trackTimerEnd(String eventName, JSONObject properties) {
    }

    public void removeTimer(String eventName) {
    }
}
