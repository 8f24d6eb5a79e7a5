// Stand-in for the Tencent IM SDK 4.x (not served): see TIMManager.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group
}
