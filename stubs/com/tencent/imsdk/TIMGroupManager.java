// Stand-in for the Tencent IM SDK 4.x (not served): group membership of the logged-in user, kept in
// TIMManager's backend. The app joins only its chat rooms (applyJoinGroup), so a joined group is
// listed with the type "ChatRoom". Callbacks run on the main thread.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TIMGroupManager {
    static final int ERR_ALREADY_MEMBER = 10013;
    static final int ERR_NOT_MEMBER = 10007;

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** The groups of the logged-in user, or null when nobody is logged in. */
    private static Set<String> groups() {
        TIMManager manager = TIMManager.getInstance();
        synchronized (manager) {
            String user = manager.getLoginUser();
            return user == null ? null : manager.store(user).groups;
        }
    }

    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> callback) {
        List<TIMGroupBaseInfo> list = new ArrayList<>();
        synchronized (TIMManager.getInstance()) {
            Set<String> groups = groups();
            if (groups == null) {
                TIMManager.post(() -> callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
                return;
            }
            for (String id : groups) list.add(new TIMGroupBaseInfo(id, id, "ChatRoom"));
        }
        TIMManager.post(() -> callback.onSuccess(list));
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        change(groupId, true, callback);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        change(groupId, false, callback);
    }

    private static void change(String groupId, boolean join, TIMCallBack callback) {
        int code;
        synchronized (TIMManager.getInstance()) {
            Set<String> groups = groups();
            if (groups == null) code = TIMManager.ERR_NOT_LOGGED_IN;
            else if (join) code = groups.add(groupId) ? 0 : ERR_ALREADY_MEMBER;
            else code = groups.remove(groupId) ? 0 : ERR_NOT_MEMBER;
        }
        if (code == 0) TIMManager.post(callback::onSuccess);
        else TIMManager.post(() -> callback.onError(code, code == TIMManager.ERR_NOT_LOGGED_IN ? "not logged in"
                : code == ERR_ALREADY_MEMBER ? "already a group member" : "not a group member"));
    }
}
