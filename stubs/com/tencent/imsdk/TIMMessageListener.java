// Stand-in for the Tencent IM SDK 4.x (not served): see TIMManager. Gets the messages sent to the
// logged-in user.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}
