// Stand-in for the Tencent IM SDK 4.x classic API (not served). The IM service is replaced by a
// process-wide in-memory backend kept here: each user has a store of conversations (local history,
// unread marks, joined groups) and an inbox of messages not yet handed to the app. A C2C message sent
// by A to B goes into A's history and, as B's copy, into B's history and inbox; B's inbox is emptied
// through the registered TIMMessageListeners while B is logged in, at once or at B's next login in
// this process. The server stand-in sends messages in a user's name too (sendFromServer). One user is
// logged in at a time. Every callback runs on the main thread.
package com.tencent.imsdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    /** Error codes of this stand-in. */
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_UPLOADED = 6004;
    static final int ERR_UNSUPPORTED = 6009;

    private static final TIMManager INSTANCE = new TIMManager();
    private static Handler mainHandler;

    /** A user's data in the backend. */
    static final class UserStore {
        final Map<String, List<TIMMessage>> conversations = new LinkedHashMap<>();
        final List<TIMMessage> inbox = new ArrayList<>();
        final Set<String> groups = new LinkedHashSet<>();
    }

    private final Map<String, UserStore> users = new HashMap<>();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private TIMUserConfig userConfig = new TIMUserConfig();
    private String loginUser;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    static synchronized void post(Runnable task) {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(task);
    }

    /** Starts the SDK for a start of the app; the message listeners of a former start in this process go. */
    public boolean init(Context context, TIMSdkConfig config) {
        messageListeners.clear();
        return true;
    }

    public synchronized void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            post(() -> callback.onError(ERR_INVALID_PARAMETERS, "identifier and userSig are required"));
            return;
        }
        TIMUserConfig config;
        synchronized (this) {
            loginUser = identifier;
            store(identifier);
            config = userConfig;
        }
        post(() -> {
            callback.onSuccess();
            if (config.connListener != null) config.connListener.onConnected();
        });
        deliver(config);
    }

    public void logout(TIMCallBack callback) {
        boolean wasLoggedIn;
        synchronized (this) {
            wasLoggedIn = loginUser != null;
            loginUser = null;
        }
        if (callback == null) return;
        if (wasLoggedIn) post(callback::onSuccess);
        else post(() -> callback.onError(ERR_NOT_LOGGED_IN, "not logged in"));
    }

    /** The logged-in user, or null. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /** The conversations of the logged-in user that have been used (empty when nobody is logged in). */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        if (loginUser == null) return list;
        for (String key : store(loginUser).conversations.keySet()) {
            int slash = key.indexOf('/');
            list.add(new TIMConversation(TIMConversationType.valueOf(key.substring(0, slash)), key.substring(slash + 1)));
        }
        return list;
    }

    synchronized UserStore store(String user) {
        UserStore store = users.get(user);
        if (store == null) users.put(user, store = new UserStore());
        return store;
    }

    /**
     * The history of the logged-in user's conversation, or null when nobody is logged in. A missing
     * conversation is created when create is set, else an empty list that is not kept stands for it.
     */
    synchronized List<TIMMessage> messages(TIMConversationType type, String peer, boolean create) {
        if (loginUser == null) return null;
        if (create) return history(loginUser, type, peer);
        List<TIMMessage> messages = store(loginUser).conversations.get(type.name() + "/" + peer);
        return messages != null ? messages : new ArrayList<>();
    }

    private List<TIMMessage> history(String user, TIMConversationType type, String peer) {
        Map<String, List<TIMMessage>> conversations = store(user).conversations;
        String key = type.name() + "/" + peer;
        List<TIMMessage> messages = conversations.get(key);
        if (messages == null) conversations.put(key, messages = new ArrayList<>());
        return messages;
    }

    void send(TIMConversation conversation, TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        int code = 0;
        String desc = null;
        boolean toSelf;
        synchronized (this) {
            if (loginUser == null) {
                post(() -> callback.onError(ERR_NOT_LOGGED_IN, "not logged in"));
                return;
            }
            List<TIMMessage> mine = history(loginUser, conversation.getType(), conversation.getPeer());
            if (!mine.contains(msg)) mine.add(msg);
            msg.sender = loginUser;
            msg.self = true;
            msg.read = true;
            msg.timestamp = System.currentTimeMillis() / 1000;
            if (conversation.getType() != TIMConversationType.C2C) {
                code = ERR_UNSUPPORTED;
                desc = "only C2C messages are sent";
            } else {
                String missing = upload(msg);
                if (missing != null) {
                    code = ERR_NOT_UPLOADED;
                    desc = "file not found: " + missing;
                }
            }
            toSelf = conversation.getPeer().equals(loginUser);
            if (code == 0) {
                msg.status = TIMMessageStatus.SendSucc;
                TIMMessage copy = msg.copyForReceiver();
                if (!toSelf) history(conversation.getPeer(), TIMConversationType.C2C, loginUser).add(copy);
                store(conversation.getPeer()).inbox.add(toSelf ? msg : copy);
            } else {
                msg.status = TIMMessageStatus.SendFail;
            }
        }
        if (code != 0) {
            int c = code;
            String d = desc;
            post(() -> callback.onError(c, d));
            return;
        }
        post(() -> callback.onSuccess(msg));
        if (toSelf) deliver(null);
    }

    /**
     * A C2C message that the app's server sends in from's name, as a server does through the IM
     * service's server API: only to gets it (history and inbox), at once when to is logged in.
     */
    public void sendFromServer(String from, String to, TIMMessage msg) {
        boolean online;
        synchronized (this) {
            msg.sender = from;
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.status = TIMMessageStatus.SendSucc;
            TIMMessage copy = msg.copyForReceiver();
            history(to, TIMConversationType.C2C, from).add(copy);
            store(to).inbox.add(copy);
            online = to.equals(loginUser);
        }
        if (online) deliver(null);
    }

    /** Gives image and sound elements their uploaded uuid and url; returns the path of a missing file, or null. */
    private static String upload(TIMMessage msg) {
        for (TIMElem elem : msg.elements) {
            if (elem instanceof TIMImageElem) {
                TIMImageElem image = (TIMImageElem) elem;
                if (!image.getImageList().isEmpty()) continue;
                String url = fileUrl(image.getPath());
                if (url == null) return String.valueOf(image.getPath());
                image.getImageList().add(new TIMImage(UUID.randomUUID().toString(), url));
            } else if (elem instanceof TIMSoundElem) {
                TIMSoundElem sound = (TIMSoundElem) elem;
                if (sound.url != null) continue;
                String url = fileUrl(sound.getPath());
                if (url == null) return String.valueOf(sound.getPath());
                sound.uuid = UUID.randomUUID().toString();
                sound.url = url;
            }
        }
        return null;
    }

    private static String fileUrl(String path) {
        if (path == null || !new File(path).isFile()) return null;
        return Uri.fromFile(new File(path)).toString();
    }

    /** Hands the logged-in user's inbox to the message listeners (and tells the refresh listener when config is given). */
    private void deliver(TIMUserConfig config) {
        List<TIMMessage> messages;
        synchronized (this) {
            if (loginUser == null) return;
            UserStore store = store(loginUser);
            messages = new ArrayList<>(store.inbox);
            store.inbox.clear();
        }
        if (messages.isEmpty()) return;
        Map<String, TIMConversation> bySender = new LinkedHashMap<>();
        for (TIMMessage m : messages) bySender.put(m.sender, new TIMConversation(TIMConversationType.C2C, m.sender));
        List<TIMConversation> conversations = new ArrayList<>(bySender.values());
        post(() -> {
            if (config != null && config.refreshListener != null) {
                config.refreshListener.onRefresh();
                config.refreshListener.onRefreshConversation(conversations);
            }
            for (TIMMessageListener listener : messageListeners) listener.onNewMessages(new ArrayList<>(messages));
        });
    }
}
