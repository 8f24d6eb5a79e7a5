// Stand-in for the Tencent IM SDK 4.x (not served): see TIMManager.
package com.tencent.imsdk;

public class TIMSdkConfig {
    private final int sdkAppId;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    int getSdkAppId() {
        return sdkAppId;
    }
}
