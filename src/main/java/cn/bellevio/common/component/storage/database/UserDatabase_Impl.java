/*
 * Defines the on-disk schema for conversation_table and connects it to Room's open lifecycle.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates the table and
 * passes create, open and destructive-migration events to the registered callbacks. The helper
 * factory from the DatabaseConfiguration builds the actual SQLite helper.
 * createInvalidationTracker registers the table so observers learn of changes, clearAllTables
 * empties it, and conversationDao returns one lazily built DAO per database object.
 */
package cn.bellevio.common.component.storage.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cn.bellevio.common.component.storage.database.dao.ConversationDao;
import cn.bellevio.common.component.storage.database.dao.ConversationDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database with a single table, conversation_table, at schema version 3, the version that
 * UserDatabase declares.
 */
public final class UserDatabase_Impl extends UserDatabase {
  /**
   * Volatile, so the unlocked null check in conversationDao sees a DAO that another thread
   * finished publishing inside the synchronized block.
   */
  private volatile ConversationDao _conversationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 passed to Delegate is the schema version Room compares with the version on disk when
    // the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key spans profileId then imChatType, so there is one row per profile per
        // chat type. The INTEGER columns are NOT NULL, while the TEXT and BLOB columns accept
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_table` (`imChatType` INTEGER NOT NULL, `conversationId` TEXT, `profileId` INTEGER NOT NULL, `profileIcon` TEXT, `profileName` TEXT, `profileUserAge` INTEGER NOT NULL, `profileUserLevel` INTEGER NOT NULL, `profileUserSex` INTEGER NOT NULL, `lastMsgBizType` INTEGER NOT NULL, `lastMsgPreview` TEXT, `lastMsgTimeMillis` INTEGER NOT NULL, `lastMsgBizData` BLOB, `unreadCount` INTEGER NOT NULL, `topPriority` INTEGER NOT NULL, `showState` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `imChatType`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same hash string that is passed to RoomOpenHelper, which Room reads back on
        // later opens to tell whether the schema on disk still matches this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '52137bb61a4b78f76839dcb2cc0e5549')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Callbacks hear of a destructive migration only after the table is gone; the loop is
        // skipped when no callbacks were registered.
        _db.execSQL("DROP TABLE IF EXISTS `conversation_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker is initialised before user callbacks run,
        // so a callback's onOpen can already use the database and have its changes tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before a migration; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected columns must match conversation_table exactly. The third Column argument is
        // the NOT NULL flag, and the fourth is the position in the primary key: 1 for profileId, 2
        // for imChatType and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsConversationTable = new HashMap<String, TableInfo.Column>(15);
        _columnsConversationTable.put("imChatType", new TableInfo.Column("imChatType", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTable.put("conversationId", new TableInfo.Column("conversationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTable.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTable.put("profileIcon", new TableInfo.Column("profileIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTable.put("profileName", new TableInfo.Column("profileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTable.put("profileUserAge", new TableInfo.Column("profileUserAge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTable.put("profileUserLevel", new TableInfo.Column("profileUserLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTable.put("profileUserSex", new TableInfo.Column("profileUserSex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTable.put("lastMsgBizType", new TableInfo.Column("lastMsgBizType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTable.put("lastMsgPreview", new TableInfo.Column("lastMsgPreview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTable.put("lastMsgTimeMillis", new TableInfo.Column("lastMsgTimeMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTable.put("lastMsgBizData", new TableInfo.Column("lastMsgBizData", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTable.put("unreadCount", new TableInfo.Column("unreadCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTable.put("topPriority", new TableInfo.Column("topPriority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationTable.put("showState", new TableInfo.Column("showState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversationTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversationTable = new TableInfo("conversation_table", _columnsConversationTable, _foreignKeysConversationTable, _indicesConversationTable);
        // TableInfo.read takes the real columns, foreign keys and indices from SQLite. Comparing
        // them with the expected info catches a table left in a different shape, for example a
        // column that was added without a new schema version.
        final TableInfo _existingConversationTable = TableInfo.read(_db, "conversation_table");
        if (! _infoConversationTable.equals(_existingConversationTable)) {
          // A false result makes Room refuse the database and report this Expected/Found text, so
          // any schema change here needs a matching migration or version change.
          return new RoomOpenHelper.ValidationResult(false, "conversation_table(cn.bellevio.common.component.storage.database.bean.Conversation).\n"
                  + " Expected:\n" + _infoConversationTable + "\n"
                  + " Found:\n" + _existingConversationTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "52137bb61a4b78f76839dcb2cc0e5549", "f0d66153deedf1fa7636cb6e98169b7c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the database has no FTS shadow tables and no views; only
    // conversation_table is watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "conversation_table");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread, before any work starts, unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `conversation_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally whether or not the delete succeeded. The FULL WAL checkpoint moves logged
      // pages into the main file. VACUUM runs only outside a transaction because SQLite rejects it
      // inside one, which is the case when clearAllTables is called within an outer transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ConversationDao conversationDao() {
    // Fast path without the lock; the synchronized re-check makes two threads racing here still
    // create only one ConversationDao_Impl.
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        if(_conversationDao == null) {
          _conversationDao = new ConversationDao_Impl(this);
        }
        return _conversationDao;
      }
    }
  }
}
