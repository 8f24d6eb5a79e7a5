// Stand-in for the Tencent IM SDK 4.x (not served): see TIMManager, which reads the listeners of the
// config handed to setUserConfig.
package com.tencent.imsdk;

public class TIMUserConfig {
    TIMConnListener connListener;
    TIMRefreshListener refreshListener;

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        connListener = listener;
        return this;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
        return this;
    }
}
