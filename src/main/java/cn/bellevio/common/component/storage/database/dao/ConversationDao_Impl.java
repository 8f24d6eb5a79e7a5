/*
 * Stores and reads Conversation rows in conversation_table through a Room database. The
 * constructor builds three statement adapters once: an insert adapter, a delete adapter and an
 * update adapter, which the write methods reuse. Delete and update both find a row by the pair
 * profileId and imChatType. Each write method runs its adapter call inside a transaction that is
 * committed only if the call returns normally. getAll reads every row back into new Conversation
 * objects, ordered by lastMsgTimeMillis.
 */
package cn.bellevio.common.component.storage.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.bellevio.common.component.storage.database.bean.Conversation;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationDao_Impl implements ConversationDao {
  // Shared by the three adapters and every method, so all statements and transactions run against
  // this one database.
  private final RoomDatabase __db;

  // Uses INSERT OR ABORT, so a row that breaks a table constraint makes the insert throw instead
  // of replacing or skipping the existing row.
  private final EntityInsertionAdapter<Conversation> __insertionAdapterOfConversation;

  // Binds only the two key columns, so a delete matches on profileId and imChatType and ignores
  // every other field of the passed object.
  private final EntityDeletionOrUpdateAdapter<Conversation> __deletionAdapterOfConversation;

  // Binds all fifteen columns for SET and then the key pair again for the WHERE clause, which
  // gives seventeen placeholders in all.
  private final EntityDeletionOrUpdateAdapter<Conversation> __updateAdapterOfConversation;

  public ConversationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversation = new EntityInsertionAdapter<Conversation>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Conversation value) {
        // Bind indexes 1 to 15 must follow the column order in createQuery exactly; reordering
        // either one silently writes values into the wrong columns.
        statement.bindLong(1, value.getImChatType());
        // Nullable reference fields are stored as SQL NULL through bindNull, never passed to
        // bindString as null.
        if (value.getConversationId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getConversationId());
        }
        statement.bindLong(3, value.getProfileId());
        if (value.getProfileIcon() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getProfileIcon());
        }
        if (value.getProfileName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getProfileName());
        }
        statement.bindLong(6, value.getProfileUserAge());
        statement.bindLong(7, value.getProfileUserLevel());
        statement.bindLong(8, value.getProfileUserSex());
        statement.bindLong(9, value.getLastMsgBizType());
        if (value.getLastMsgPreview() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getLastMsgPreview());
        }
        statement.bindLong(11, value.getLastMsgTimeMillis());
        if (value.getLastMsgBizData() == null) {
          statement.bindNull(12);
        } else {
          // The byte array is stored as a raw BLOB; this is the only column bound with bindBlob.
          statement.bindBlob(12, value.getLastMsgBizData());
        }
        statement.bindLong(13, value.getUnreadCount());
        statement.bindLong(14, value.getTopPriority());
        statement.bindLong(15, value.getShowState());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR ABORT INTO `conversation_table` (`imChatType`,`conversationId`,`profileId`,`profileIcon`,`profileName`,`profileUserAge`,`profileUserLevel`,`profileUserSex`,`lastMsgBizType`,`lastMsgPreview`,`lastMsgTimeMillis`,`lastMsgBizData`,`unreadCount`,`topPriority`,`showState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Conversation value) {
        // The order here matches the WHERE placeholders: profileId is bound first, then
        // imChatType.
        statement.bindLong(1, value.getProfileId());
        statement.bindLong(2, value.getImChatType());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `conversation_table` WHERE `profileId` = ? AND `imChatType` = ?";
      }
    };
    this.__updateAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Conversation value) {
        statement.bindLong(1, value.getImChatType());
        if (value.getConversationId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getConversationId());
        }
        statement.bindLong(3, value.getProfileId());
        if (value.getProfileIcon() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getProfileIcon());
        }
        if (value.getProfileName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getProfileName());
        }
        statement.bindLong(6, value.getProfileUserAge());
        statement.bindLong(7, value.getProfileUserLevel());
        statement.bindLong(8, value.getProfileUserSex());
        statement.bindLong(9, value.getLastMsgBizType());
        if (value.getLastMsgPreview() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getLastMsgPreview());
        }
        statement.bindLong(11, value.getLastMsgTimeMillis());
        if (value.getLastMsgBizData() == null) {
          statement.bindNull(12);
        } else {
          statement.bindBlob(12, value.getLastMsgBizData());
        }
        statement.bindLong(13, value.getUnreadCount());
        statement.bindLong(14, value.getTopPriority());
        statement.bindLong(15, value.getShowState());
        // Indexes 16 and 17 repeat the key from the same object. For example, profileId 42 and
        // imChatType 1 update only the row with profileId 42 and imChatType 1, and the SET writes
        // those same values back, so the key stays unchanged. If no row has that key, nothing is
        // updated and no error is raised.
        statement.bindLong(16, value.getProfileId());
        statement.bindLong(17, value.getImChatType());
      }

      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `conversation_table` SET `imChatType` = ?,`conversationId` = ?,`profileId` = ?,`profileIcon` = ?,`profileName` = ?,`profileUserAge` = ?,`profileUserLevel` = ?,`profileUserSex` = ?,`lastMsgBizType` = ?,`lastMsgPreview` = ?,`lastMsgTimeMillis` = ?,`lastMsgBizData` = ?,`unreadCount` = ?,`topPriority` = ?,`showState` = ? WHERE `profileId` = ? AND `imChatType` = ?";
      }
    };
  }

  @Override
  public void insert(final Conversation conversation) {
    // Room checks here that this blocking call is not made while a suspending transaction is open
    // on the thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert aborts, it throws before setTransactionSuccessful, so endTransaction in the
      // finally block rolls the transaction back.
      __insertionAdapterOfConversation.insert(conversation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Conversation conversation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which is discarded here, so deleting a row
      // that does not exist is not an error.
      __deletionAdapterOfConversation.handle(conversation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Conversation conversation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count is dropped, so a caller cannot tell whether any row
      // matched.
      __updateAdapterOfConversation.handle(conversation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<Conversation> conversations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All updates share one transaction, so an exception on any element rolls back the updates
      // already made for earlier ones. An empty list runs no statements and commits an empty
      // transaction.
      __updateAdapterOfConversation.handleMultiple(conversations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Conversation> getAll() {
    // Sorted ascending, so the oldest last message comes first. Rows with equal timestamps have no
    // defined order among themselves.
    final String _sql = "SELECT * FROM conversation_table ORDER BY lastMsgTimeMillis";
    // Takes a pooled query object with zero bind arguments; it must go back to the pool through
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory first, and null means no cancellation
    // signal, so the cursor reads from the database as rows are consumed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop. A missing column throws here
      // instead of the code reading a wrong position.
      final int _cursorIndexOfImChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "imChatType");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
      final int _cursorIndexOfProfileIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "profileIcon");
      final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
      final int _cursorIndexOfProfileUserAge = CursorUtil.getColumnIndexOrThrow(_cursor, "profileUserAge");
      final int _cursorIndexOfProfileUserLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "profileUserLevel");
      final int _cursorIndexOfProfileUserSex = CursorUtil.getColumnIndexOrThrow(_cursor, "profileUserSex");
      final int _cursorIndexOfLastMsgBizType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsgBizType");
      final int _cursorIndexOfLastMsgPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsgPreview");
      final int _cursorIndexOfLastMsgTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsgTimeMillis");
      final int _cursorIndexOfLastMsgBizData = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsgBizData");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfTopPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "topPriority");
      final int _cursorIndexOfShowState = CursorUtil.getColumnIndexOrThrow(_cursor, "showState");
      // The list is sized to the row count up front. An empty table gives an empty list, not null.
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Conversation _item;
        _item = new Conversation();
        final int _tmpImChatType;
        _tmpImChatType = _cursor.getInt(_cursorIndexOfImChatType);
        _item.setImChatType(_tmpImChatType);
        final String _tmpConversationId;
        // Text columns are checked with isNull so that NULL comes back as null. The int columns
        // use getInt without a check, which turns a NULL into 0.
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _tmpConversationId = null;
        } else {
          _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        _item.setConversationId(_tmpConversationId);
        final int _tmpProfileId;
        // profileId is written with bindLong but read back with getInt, so the Conversation field
        // receives an int.
        _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
        _item.setProfileId(_tmpProfileId);
        final String _tmpProfileIcon;
        if (_cursor.isNull(_cursorIndexOfProfileIcon)) {
          _tmpProfileIcon = null;
        } else {
          _tmpProfileIcon = _cursor.getString(_cursorIndexOfProfileIcon);
        }
        _item.setProfileIcon(_tmpProfileIcon);
        final String _tmpProfileName;
        if (_cursor.isNull(_cursorIndexOfProfileName)) {
          _tmpProfileName = null;
        } else {
          _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        }
        _item.setProfileName(_tmpProfileName);
        final int _tmpProfileUserAge;
        _tmpProfileUserAge = _cursor.getInt(_cursorIndexOfProfileUserAge);
        _item.setProfileUserAge(_tmpProfileUserAge);
        final int _tmpProfileUserLevel;
        _tmpProfileUserLevel = _cursor.getInt(_cursorIndexOfProfileUserLevel);
        _item.setProfileUserLevel(_tmpProfileUserLevel);
        final int _tmpProfileUserSex;
        _tmpProfileUserSex = _cursor.getInt(_cursorIndexOfProfileUserSex);
        _item.setProfileUserSex(_tmpProfileUserSex);
        final int _tmpLastMsgBizType;
        _tmpLastMsgBizType = _cursor.getInt(_cursorIndexOfLastMsgBizType);
        _item.setLastMsgBizType(_tmpLastMsgBizType);
        final String _tmpLastMsgPreview;
        if (_cursor.isNull(_cursorIndexOfLastMsgPreview)) {
          _tmpLastMsgPreview = null;
        } else {
          _tmpLastMsgPreview = _cursor.getString(_cursorIndexOfLastMsgPreview);
        }
        _item.setLastMsgPreview(_tmpLastMsgPreview);
        final long _tmpLastMsgTimeMillis;
        // The timestamp is read with getLong, since millisecond values overflow an int.
        _tmpLastMsgTimeMillis = _cursor.getLong(_cursorIndexOfLastMsgTimeMillis);
        _item.setLastMsgTimeMillis(_tmpLastMsgTimeMillis);
        final byte[] _tmpLastMsgBizData;
        // No isNull check is made here, because Android's cursor returns null from getBlob for a
        // NULL column, so a missing payload round-trips as null.
        _tmpLastMsgBizData = _cursor.getBlob(_cursorIndexOfLastMsgBizData);
        _item.setLastMsgBizData(_tmpLastMsgBizData);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        _item.setUnreadCount(_tmpUnreadCount);
        final int _tmpTopPriority;
        _tmpTopPriority = _cursor.getInt(_cursorIndexOfTopPriority);
        _item.setTopPriority(_tmpTopPriority);
        final int _tmpShowState;
        _tmpShowState = _cursor.getInt(_cursorIndexOfShowState);
        _item.setShowState(_tmpShowState);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping a row throws, so the cursor is always closed and the pooled query is
      // returned.
      _cursor.close();
      _statement.release();
    }
  }
}
