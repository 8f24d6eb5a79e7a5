/*
 * Keeps the signed-in user's conversations in an in-memory list and copies changes into that
 * user's database through one background thread. init loads the stored rows once and blocks the
 * caller until the read ends. The update overloads fold messages into the entry with the same
 * conversation id, and the writes go through save, which adds a new entry to the list and queues
 * an insert, or else queues an update. The list is guarded by synchronizing on itself, and getAll
 * hands out a sorted copy. Queued database work runs in the order it was queued.
 */
package cn.bellevio.common.component.im.core.conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.bellevio.base.BaseApplication;
import cn.bellevio.bibi.proto.ImChatType;
import cn.bellevio.bibi.proto.ImToUserProfile;
import cn.bellevio.bibi.proto.ImUserProfile;
import cn.bellevio.common.component.im.core.ImManager;
import cn.bellevio.common.component.im.core.messsage.Direct;
import cn.bellevio.common.component.im.core.messsage.ImMessage;
import cn.bellevio.common.component.im.core.utils.ImInfoHelperKt;
import cn.bellevio.common.component.storage.database.UserDatabase;
import cn.bellevio.common.component.storage.database.bean.Conversation;
import cn.bellevio.common.component.storage.database.dao.ConversationDao;

/**
 * 会话列表: 内存中保存当前用户的会话, 并写入该用户的数据库.
 * 数据库读写都在单独的线程上按顺序执行.
 */
public class ConversationModel {
    /**
     * Guarded by synchronizing on the list itself. getAll copies only the references, so a
     * Conversation a caller gets back is the stored entry, and changing it changes what is kept
     * here.
     */
    private final List<Conversation> conversations = new ArrayList<>();
    /**
     * A single thread, so inserts, updates and deletes reach the database in queue order, and the
     * read in init waits behind any writes already queued.
     */
    private final ExecutorService dbExecutor = Executors.newSingleThreadExecutor();

    /**
     * 登录后调用: 从当前用户的数据库读出会话
     */
    public void init() {
        List<Conversation> stored = new ArrayList<>();
        try {
            // The read runs on the database thread and get() blocks until it ends. Rows are
            // collected into a local list so the shared list can be swapped in one locked step;
            // null rows are skipped, and a null dao leaves the result empty.
            dbExecutor.submit(() -> {
                ConversationDao dao = dao();
                List<Conversation> all = dao == null ? null : dao.getAll();
                if (all != null) {
                    for (Conversation c : all) if (c != null) stored.add(c);
                }
            }).get();
        } catch (Exception e) {
            // After a failure or interruption, the list is still replaced below, with whatever
            // rows were collected before it.
            e.printStackTrace();
        }
        synchronized (conversations) {
            // Replacing rather than merging drops any entries left from an earlier init.
            conversations.clear();
            conversations.addAll(stored);
        }
    }

    public List<Conversation> update(ImMessage message) {
        return update(message, false);
    }

    public List<Conversation> update(List<ImMessage> messages) {
        // Each message is folded in with isRead false, and the sorted list is built once at the
        // end.
        for (ImMessage message : messages) update(message, false);
        return getAll();
    }

    /**
     * @param isRead 自己发出或已读的消息不计入未读数
     */
    public List<Conversation> update(ImMessage message, boolean isRead) {
        String conversationId = ImInfoHelperKt.getConversationId(message);
        // A message without a conversation id changes nothing, and the current list is still
        // returned.
        if (conversationId == null) return getAll();
        Conversation conversation = getByImChatName(conversationId);
        // isNew decides both whether the entry joins the list and whether save inserts or updates.
        boolean isNew = conversation == null;
        if (isNew) {
            conversation = new Conversation();
            conversation.setConversationId(conversationId);
        }
        conversation.setImChatType(message.getImChatType().getValue());
        // A received message overwrites the peer fields each time, so name and avatar follow the
        // latest sender data. A sent message sets only the uid, only on a new conversation, and
        // only when the receiver is an ImToUserProfile.
        if (message.getDirect() == Direct.RECEIVE) {
            ImUserProfile from = message.getFromProfile();
            conversation.setProfileId(from.getUid());
            conversation.setProfileIcon(from.getAvatarUrl());
            conversation.setProfileName(from.getNick());
            conversation.setProfileUserAge(from.getAge());
            conversation.setProfileUserLevel(from.getLevel());
            conversation.setProfileUserSex(from.getSex().getValue());
        } else if (isNew && message.getToProfile().getValue() instanceof ImToUserProfile) {
            conversation.setProfileId(((ImToUserProfile) message.getToProfile().getValue()).getUid());
        }
        conversation.setLastMsgBizType(message.getImBizType().getValue());
        conversation.setLastMsgPreview(ImInfoHelperKt.getLastMessageShowText(message));
        conversation.setLastMsgTimeMillis(message.getMsgTime());
        conversation.setLastMsgBizData(message.getImBizData());
        conversation.setShowState(1);
        // The count is replaced, not incremented; sent messages and isRead calls leave it as it
        // was.
        if (!isRead && message.getDirect() == Direct.RECEIVE) {
            // the IM keeps the unread count (a batch of messages updates a conversation once)
            conversation.setUnreadCount((int) ImManager.getInstance().getUnReadCount(message.getImChatType(), conversationId));
        }
        save(conversation, isNew);
        return getAll();
    }

    public void update(Conversation conversation) {
        Conversation stored = getByImChatName(conversation.getConversationId());
        // A stored entry with the same id is replaced by the given object; with none stored, save
        // adds and inserts it.
        if (stored != null) {
            synchronized (conversations) {
                conversations.set(conversations.indexOf(stored), conversation);
            }
        }
        save(conversation, stored == null);
    }

    public List<Conversation> getAll() {
        List<Conversation> all;
        synchronized (conversations) {
            all = new ArrayList<>(conversations);
        }
        // The copy is sorted outside the lock, newest last message first: times 100, 300 and 200
        // come out as 300, 200, 100.
        Collections.sort(all, (a, b) -> Long.compare(b.getLastMsgTimeMillis(), a.getLastMsgTimeMillis()));
        return all;
    }

    public Conversation getByImChatName(String imChatName) {
        if (imChatName == null) return null;
        synchronized (conversations) {
            for (Conversation c : conversations) {
                if (imChatName.equals(c.getConversationId())) return c;
            }
        }
        return null;
    }

    public void resetConversationUnReadCount(String peer) {
        Conversation conversation = getByImChatName(peer);
        // Nothing is written when the conversation is unknown or its count is already 0.
        if (conversation == null || conversation.getUnreadCount() == 0) return;
        conversation.setUnreadCount(0);
        save(conversation, false);
    }

    public void resetAllConversationUnReadCount() {
        // Zeroing these copies changes the stored entries, and each changed one queues its own
        // update.
        for (Conversation conversation : getAll()) {
            if (conversation.getUnreadCount() == 0) continue;
            conversation.setUnreadCount(0);
            save(conversation, false);
        }
    }

    /**
     * 删除会话
     */
    public void delete(String peer) {
        Conversation conversation = getByImChatName(peer);
        if (conversation == null) return;
        synchronized (conversations) {
            // The entry leaves memory at once; the row is deleted later on the database thread,
            // after any writes queued before it.
            conversations.remove(conversation);
        }
        dbExecutor.execute(() -> {
            ConversationDao dao = dao();
            if (dao != null) dao.delete(conversation);
        });
    }

    /**
     * 清空会话内容, 会话本身保留
     */
    public void clear(String peer) {
        Conversation conversation = getByImChatName(peer);
        if (conversation == null) return;
        // The conversation keeps its place and time; only preview, biz data and unread count are
        // cleared.
        conversation.setLastMsgPreview(null);
        conversation.setLastMsgBizData(null);
        conversation.setUnreadCount(0);
        save(conversation, false);
    }

    private void save(Conversation conversation, boolean isNew) {
        if (isNew) {
            // A new entry with chat type 0 defaults to single chat before it is added.
            if (conversation.getImChatType() == 0) conversation.setImChatType(ImChatType.SINGLE.INSTANCE.getValue());
            synchronized (conversations) {
                conversations.add(conversation);
            }
        }
        // The task writes the object as it is when the task runs, not when it was queued; with a
        // null dao the change stays in memory only.
        dbExecutor.execute(() -> {
            ConversationDao dao = dao();
            if (dao == null) return;
            if (isNew) dao.insert(conversation); else dao.update(conversation);
        });
    }

    private static ConversationDao dao() {
        // The database is looked up on each call, so a write goes to whichever database
        // getInstance returns at that moment.
        UserDatabase database = UserDatabase.Companion.getInstance(BaseApplication.getInstance());
        return database == null ? null : database.conversationDao();
    }
}
