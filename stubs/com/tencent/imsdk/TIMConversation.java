// Stand-in for the Tencent IM SDK 4.x (not served): a conversation of the logged-in user with a peer.
// It is a handle (type and peer); its messages live in TIMManager's store of whoever is logged in.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and changes the logged-in user's history with one peer, held by TIMManager and read under
 * its lock, and reports each result on the main thread. Unlike the Tencent IM SDK, which keeps
 * local messages in on-device storage across restarts, this stub holds them only in process
 * memory, so they are gone when the process ends.
 */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        TIMManager.getInstance().send(this, msg, callback);
    }

    /** Stores msg in the local history as sent by sender; messages of others count as unread unless isReaded. */
    public TIMMessage saveMessage(TIMMessage msg, String sender, boolean isReaded) {
        TIMManager manager = TIMManager.getInstance();
        synchronized (manager) {
            List<TIMMessage> messages = manager.messages(type, peer, true);
            if (messages == null) return null;
            msg.sender = sender;
            msg.self = sender != null && sender.equals(manager.getLoginUser());
            msg.read = isReaded || msg.self;
            msg.status = TIMMessageStatus.LocalImported;
            if (!messages.contains(msg)) messages.add(msg);
            return msg;
        }
    }

    /** Up to count messages older than last (all the newest when last is null), newest first. */
    public void getLocalMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callback) {
        TIMManager manager = TIMManager.getInstance();
        List<TIMMessage> result = new ArrayList<>();
        synchronized (manager) {
            List<TIMMessage> messages = manager.messages(type, peer, false);
            if (messages == null) {
                TIMManager.post(() -> callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
                return;
            }
            int end = messages.size();
            if (last != null) {
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i) == last || messages.get(i).getMsgId().equals(last.getMsgId())) end = i;
                }
            }
            for (int i = end - 1; i >= 0 && result.size() < count; i--) result.add(messages.get(i));
        }
        TIMManager.post(() -> callback.onSuccess(result));
    }

    /** Marks every message up to msg (all when null) read. */
    public void setReadMessage(TIMMessage msg, TIMCallBack callback) {
        TIMManager manager = TIMManager.getInstance();
        synchronized (manager) {
            List<TIMMessage> messages = manager.messages(type, peer, false);
            if (messages == null) {
                TIMManager.post(() -> callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
                return;
            }
            int end = msg == null ? messages.size() : messages.indexOf(msg) + 1;
            if (end == 0) end = messages.size();
            for (int i = 0; i < end; i++) messages.get(i).read = true;
        }
        TIMManager.post(callback::onSuccess);
    }

    public void deleteLocalMessage(TIMCallBack callback) {
        TIMManager manager = TIMManager.getInstance();
        synchronized (manager) {
            List<TIMMessage> messages = manager.messages(type, peer, false);
            if (messages == null) {
                TIMManager.post(() -> callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
                return;
            }
            messages.clear();
        }
        TIMManager.post(callback::onSuccess);
    }

    public long getUnreadMessageNum() {
        TIMManager manager = TIMManager.getInstance();
        synchronized (manager) {
            List<TIMMessage> messages = manager.messages(type, peer, false);
            long unread = 0;
            if (messages != null) for (TIMMessage m : messages) if (!m.read && !m.self) unread++;
            return unread;
        }
    }

    public TIMMessage getLastMsg() {
        TIMManager manager = TIMManager.getInstance();
        synchronized (manager) {
            List<TIMMessage> messages = manager.messages(type, peer, false);
            return messages == null || messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }
}
