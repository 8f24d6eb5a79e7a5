// Stand-in for the Tencent IM SDK 4.x (not served): see TIMManager. Called after a login that
// brought messages held for the user.
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
