// Stand-in for the Tencent IM SDK 4.x (not served): see TIMManager. onConnected follows each login.
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
