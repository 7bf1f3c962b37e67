/*
 * Room database implementation for the topic, message, controlTopicSync and messageDataStore
 * tables and the message_topic_view view. createOpenHelper supplies a delegate that creates or
 * drops the schema, checks an existing schema column by column, and forwards lifecycle events to
 * registered callbacks. createInvalidationTracker tells Room which tables to watch and that the
 * view reads from message and topic. clearAllTables wipes rows in one transaction. The four DAO
 * getters each build their DAO once, using double-checked locking over volatile fields.
 */
package com.valdano.appandroid.bullhorn.datasource.database;

import app.storage.MessageListUtil;
import app.storage.MessageQuery;
import app.storage.MessageSyncHandler;
import dao.MessageSyncHandlerImpl;
import app.storage.MessageTopicBase;
import app.storage.MessageTopicViewDao;
import app.storage.TopicDaoImpl;
import app.storage.TopicSubscriptionSync;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.room.util.ViewInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.storage.PendingMessageDao;
import app.storage.MessageDaoImpl;

public final class BullhornDatabase_Impl extends BullhornDatabase {
    /**
     * Volatile so that a thread reading a non-null DAO reference without the lock also sees the
     * object fully built. Each field is written at most once per database instance.
     */
    private volatile TopicSubscriptionSync controlTopicSyncDao;
    private volatile MessageSyncHandler topicDao;
    private volatile MessageQuery messageDataStoreDao;
    private volatile PendingMessageDao messageSyncDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables, so the first map stays empty. The second maps the view to
        // its two base tables, so a write to message or topic also invalidates observers of
        // message_topic_view.
        HashMap map = new HashMap(0);
        HashMap map2 = new HashMap(1);
        HashSet hashSet = new HashSet(2);
        hashSet.add("message");
        hashSet.add("topic");
        map2.put("message_topic_view", hashSet);
        // The four tracked table names; the view is not listed because it is resolved through the
        // view map.
        return new InvalidationTracker(this, map, map2, "topic", "message", "controlTopicSync", "messageDataStore");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 passed to the delegate is the schema version this helper opens the database at.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // Column nullability and the primary key here must match the TableInfo built for
                // topic in onValidateSchema, or the next open fails validation.
                database.execSQL("CREATE TABLE IF NOT EXISTS `topic` (`topicId` TEXT NOT NULL, `subSystemType` TEXT NOT NULL, `messageStorageType` TEXT, `messageStorageAddress` TEXT, `topicMetadata` TEXT, `topicCreatedTimeStamp` INTEGER NOT NULL, `topicUpdateTimeStamp` INTEGER NOT NULL, `oldestPointer` TEXT, `latestPointer` TEXT, `topicFlags` TEXT, `topicSubscriptionStatus` TEXT, `lastMessageSyncTime` INTEGER NOT NULL, `isRestoreSyncCompleted` INTEGER NOT NULL, `messageExpiry` INTEGER, `singleUse` INTEGER, `data` TEXT, PRIMARY KEY(`topicId`))");
                // The key is the autoincrementing _id. rowKey and messageId are plain columns,
                // with messageId kept unique by the index below.
                database.execSQL("CREATE TABLE IF NOT EXISTS `message` (`rowKey` TEXT NOT NULL, `messageId` TEXT NOT NULL, `topicId_M` TEXT NOT NULL, `messageOperationType` TEXT NOT NULL, `messageOperationData` TEXT, `createdTimeStamp` INTEGER, `updateTimeStamp` INTEGER, `data` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Unique index, so a second row with an existing messageId fails to insert.
                // Validation in onValidateSchema expects this exact index.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_messageId` ON `message` (`messageId`)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `controlTopicSync` (`topicId` TEXT NOT NULL, `latestSyncPointer` TEXT, `oldestSyncPointer` TEXT, PRIMARY KEY(`topicId`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `messageDataStore` (`messageId` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`messageId`))");
                // There is no IF NOT EXISTS here, so this statement fails if the view is already
                // present; dropAllTables removes it.
                database.execSQL("CREATE VIEW `message_topic_view` AS SELECT * FROM message LEFT JOIN topic ON message.topicId_M = topic.topicId");
                // room_master_table keeps the identity hash in one row. On open, Room compares the
                // stored value with the identity hash passed to RoomOpenHelper, which is the same
                // string.
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '198a577c9d853096f76401e589669590')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                // Callbacks hear about the destructive migration only after all four tables and
                // the view have been dropped.
                database.execSQL("DROP TABLE IF EXISTS `topic`");
                database.execSQL("DROP TABLE IF EXISTS `message`");
                database.execSQL("DROP TABLE IF EXISTS `controlTopicSync`");
                database.execSQL("DROP TABLE IF EXISTS `messageDataStore`");
                database.execSQL("DROP VIEW IF EXISTS `message_topic_view`");
                // mCallbacks is null when no callback was registered, so every loop over it is
                // guarded.
                if (BullhornDatabase_Impl.this.mCallbacks != null) {
                    int size = BullhornDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) BullhornDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(database);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                if (BullhornDatabase_Impl.this.mCallbacks != null) {
                    // Creates no tables itself; it only forwards to each registered callback.
                    int size = BullhornDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) BullhornDatabase_Impl.this.mCallbacks.get(i)).onCreate(database);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // The database reference and the invalidation tracker are set up before user
                // callbacks run, so a callback that queries in onOpen already has both in place.
                BullhornDatabase_Impl.this.mDatabase = database;
                BullhornDatabase_Impl.this.internalInitInvalidationTracker(database);
                if (BullhornDatabase_Impl.this.mCallbacks != null) {
                    int size = BullhornDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) BullhornDatabase_Impl.this.mCallbacks.get(i)).onOpen(database);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {
                DBUtil.dropFtsSyncTriggers(database);
            }

            // Validates the existing schema against the expected tables and view.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // Each Column gives name, type, notNull, then primary-key position: 1 means the
                // first key column and 0 means not in the key. topicId is the only key column of
                // topic.
                HashMap map = new HashMap(16);
                map.put("topicId", new TableInfo.Column("topicId", "TEXT", true, 1, null, 1));
                map.put("subSystemType", new TableInfo.Column("subSystemType", "TEXT", true, 0, null, 1));
                map.put("messageStorageType", new TableInfo.Column("messageStorageType", "TEXT", false, 0, null, 1));
                map.put("messageStorageAddress", new TableInfo.Column("messageStorageAddress", "TEXT", false, 0, null, 1));
                map.put("topicMetadata", new TableInfo.Column("topicMetadata", "TEXT", false, 0, null, 1));
                map.put("topicCreatedTimeStamp", new TableInfo.Column("topicCreatedTimeStamp", "INTEGER", true, 0, null, 1));
                map.put("topicUpdateTimeStamp", new TableInfo.Column("topicUpdateTimeStamp", "INTEGER", true, 0, null, 1));
                map.put("oldestPointer", new TableInfo.Column("oldestPointer", "TEXT", false, 0, null, 1));
                map.put("latestPointer", new TableInfo.Column("latestPointer", "TEXT", false, 0, null, 1));
                map.put("topicFlags", new TableInfo.Column("topicFlags", "TEXT", false, 0, null, 1));
                map.put("topicSubscriptionStatus", new TableInfo.Column("topicSubscriptionStatus", "TEXT", false, 0, null, 1));
                map.put("lastMessageSyncTime", new TableInfo.Column("lastMessageSyncTime", "INTEGER", true, 0, null, 1));
                map.put("isRestoreSyncCompleted", new TableInfo.Column("isRestoreSyncCompleted", "INTEGER", true, 0, null, 1));
                map.put("messageExpiry", new TableInfo.Column("messageExpiry", "INTEGER", false, 0, null, 1));
                map.put("singleUse", new TableInfo.Column("singleUse", "INTEGER", false, 0, null, 1));
                map.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
                // The expected foreign keys and indices for topic: none of either.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("topic", map, hashSet, hashSet2);
                // TableInfo.read describes the table as found in the database. Any difference from
                // the expected TableInfo fails validation here, and later tables are not checked.
                TableInfo foundTopic = TableInfo.read(database, "topic");
                if (!tableInfo.equals(foundTopic)) {
                    // A false result carries this text showing both schemas, and RoomOpenHelper
                    // fails the open with it.
                    return new RoomOpenHelper.ValidationResult(false, "topic(com.valdano.bullhorn.api.datasource.database.entities.TopicEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + foundTopic);
                }
                HashMap map2 = new HashMap(9);
                map2.put("rowKey", new TableInfo.Column("rowKey", "TEXT", true, 0, null, 1));
                map2.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 0, null, 1));
                map2.put("topicId_M", new TableInfo.Column("topicId_M", "TEXT", true, 0, null, 1));
                map2.put("messageOperationType", new TableInfo.Column("messageOperationType", "TEXT", true, 0, null, 1));
                map2.put("messageOperationData", new TableInfo.Column("messageOperationData", "TEXT", false, 0, null, 1));
                map2.put("createdTimeStamp", new TableInfo.Column("createdTimeStamp", "INTEGER", false, 0, null, 1));
                map2.put("updateTimeStamp", new TableInfo.Column("updateTimeStamp", "INTEGER", false, 0, null, 1));
                map2.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
                // _id is the single key column, at position 1.
                map2.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(1);
                // Expected unique index on messageId, matching the one createAllTables creates.
                hashSet4.add(new TableInfo.Index("index_message_messageId", true, Arrays.asList("messageId")));
                TableInfo tableInfo2 = new TableInfo("message", map2, hashSet3, hashSet4);
                TableInfo foundMessage = TableInfo.read(database, "message");
                if (!tableInfo2.equals(foundMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "message(com.valdano.bullhorn.api.datasource.database.entities.MessageEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + foundMessage);
                }
                HashMap map3 = new HashMap(3);
                map3.put("topicId", new TableInfo.Column("topicId", "TEXT", true, 1, null, 1));
                map3.put("latestSyncPointer", new TableInfo.Column("latestSyncPointer", "TEXT", false, 0, null, 1));
                map3.put("oldestSyncPointer", new TableInfo.Column("oldestSyncPointer", "TEXT", false, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo tableInfo3 = new TableInfo("controlTopicSync", map3, hashSet5, hashSet6);
                TableInfo foundControlTopicSync = TableInfo.read(database, "controlTopicSync");
                if (!tableInfo3.equals(foundControlTopicSync)) {
                    return new RoomOpenHelper.ValidationResult(false, "controlTopicSync(com.valdano.appandroid.bullhorn.consumer.database.entity.ControlTopicSyncEntity).\n Expected:\n" + tableInfo3 + "\n Found:\n" + foundControlTopicSync);
                }
                HashMap map4 = new HashMap(2);
                map4.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, 1));
                map4.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                TableInfo tableInfo4 = new TableInfo("messageDataStore", map4, hashSet7, hashSet8);
                TableInfo foundMessageDataStore = TableInfo.read(database, "messageDataStore");
                if (!tableInfo4.equals(foundMessageDataStore)) {
                    return new RoomOpenHelper.ValidationResult(false, "messageDataStore(com.valdano.appandroid.bullhorn.datasource.database.entities.MessageDataStoreEntity).\n Expected:\n" + tableInfo4 + "\n Found:\n" + foundMessageDataStore);
                }
                // Views are compared by their stored SQL, so this text must match the CREATE VIEW
                // statement in createAllTables exactly.
                ViewInfo viewInfo = new ViewInfo("message_topic_view", "CREATE VIEW `message_topic_view` AS SELECT * FROM message LEFT JOIN topic ON message.topicId_M = topic.topicId");
                ViewInfo foundView = ViewInfo.read(database, "message_topic_view");
                // Success is reported only once all four tables and the view have matched.
                if (viewInfo.equals(foundView)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "message_topic_view(com.valdano.bullhorn.api.datasource.database.views.MessageTopicView).\n Expected:\n" + viewInfo + "\n Found:\n" + foundView);
            }
        }, "198a577c9d853096f76401e589669590", "c7b76d5dfe36ac29761979a7d28ae1d8");
        // The factory from the configuration builds the SQLite helper with the configured context
        // and name, and routes its create, upgrade and open events through openHelper.
        SupportSQLiteOpenHelper.Configuration builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(builder);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed for this
        // database.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes share one transaction, so a failure partway through rolls back and
            // no table is left half cleared. The view holds no rows of its own.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `topic`");
            _db.execSQL("DELETE FROM `message`");
            _db.execSQL("DELETE FROM `controlTopicSync`");
            _db.execSQL("DELETE FROM `messageDataStore`");
            super.setTransactionSuccessful();
        } finally {
            // Runs on failure too; without setTransactionSuccessful, the deletes are rolled back.
            super.endTransaction();
            // Forces a full WAL checkpoint so the deleted pages reach the main file before VACUUM.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, and the caller may still hold an outer
            // one, so VACUUM runs only when none is open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map getRequiredTypeConverters() {
        // Maps each DAO class to the type converter classes it needs, as reported by static
        // methods on the DAO implementations.
        HashMap map = new HashMap();
        map.put(MessageSyncHandler.class, MessageDaoImpl.emptyMessages());
        map.put(TopicSubscriptionSync.class, TopicDaoImpl.emptyList());
        map.put(MessageQuery.class, MessageTopicViewDao.getRequiredConverters());
        map.put(PendingMessageDao.class, MessageSyncHandlerImpl.getRequiredConverters());
        map.put(MessageTopicBase.class, MessageListUtil.emptyList());
        return map;
    }

    @Override
    public PendingMessageDao getMessageDao() {
        // Lock-free fast path once the DAO exists.
        if (this.messageSyncDao != null) {
            return this.messageSyncDao;
        }
        // Locks on the database. The second null check stops two threads that both saw null from
        // building two DAOs.
        synchronized (this) {
            if (this.messageSyncDao == null) {
                this.messageSyncDao = new MessageSyncHandlerImpl(this);
            }
        }
        return this.messageSyncDao;
    }

    @Override
    public MessageSyncHandler getSyncDao() {
        // Same pattern as getMessageDao. This field holds the MessageDaoImpl despite its name.
        if (this.topicDao != null) {
            return this.topicDao;
        }
        synchronized (this) {
            if (this.topicDao == null) {
                this.topicDao = new MessageDaoImpl(this);
            }
        }
        return this.topicDao;
    }

    @Override
    public MessageQuery getSubscriptionDao() {
        // Same double-checked locking as getMessageDao, here for the MessageQuery DAO.
        if (this.messageDataStoreDao != null) {
            return this.messageDataStoreDao;
        }
        synchronized (this) {
            if (this.messageDataStoreDao == null) {
                this.messageDataStoreDao = new MessageTopicViewDao(this);
            }
        }
        return this.messageDataStoreDao;
    }

    @Override
    public TopicSubscriptionSync getSubsystemIdDao() {
        // Same double-checked locking as getMessageDao, here for the TopicSubscriptionSync DAO.
        if (this.controlTopicSyncDao != null) {
            return this.controlTopicSyncDao;
        }
        synchronized (this) {
            if (this.controlTopicSyncDao == null) {
                this.controlTopicSyncDao = new TopicDaoImpl(this);
            }
        }
        return this.controlTopicSyncDao;
    }
}
