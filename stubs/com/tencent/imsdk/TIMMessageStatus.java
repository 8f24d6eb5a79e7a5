// Stand-in for the Tencent IM SDK 4.x (not served): see TIMManager. LocalImported marks a message
// stored with TIMConversation.saveMessage.
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail, LocalImported
}
