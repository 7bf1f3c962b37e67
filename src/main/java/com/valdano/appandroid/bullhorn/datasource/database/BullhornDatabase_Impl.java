package com.valdano.appandroid.bullhorn.datasource.database;

import app.storage.MessageListUtil;
import app.storage.MessageQuery;
import app.storage.MessageSyncHandler;
import dao.MessageSyncHandlerImpl;
import app.storage.MessageTopicBase;
import app.storage.MessageTopicViewDao;
import app.storage.TopicDaoImpl;
import app.storage.TopicSubscriptionSync;

import g4.q_2;
import g4.w_2;
import g4.z_2;

import j4.g_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import m4.i_2;
import m4.j_2;

import messagedao.MessageDao;
import app.storage.MessageDaoImpl;

public final class BullhornDatabase_Impl extends BullhornDatabase {
    private volatile TopicSubscriptionSync controlTopicSyncDao;
    private volatile MessageSyncHandler topicDao;
    private volatile MessageQuery messageDataStoreDao;
    private volatile MessageDao messageSyncDao;

    @Override
    protected q_2 D() {
        // Shadow-table map is empty. The view map makes changes to message or topic also
        // invalidate observers of message_topic_view.
        HashMap map = new HashMap(0);
        HashMap map2 = new HashMap(1);
        HashSet hashSet = new HashSet(2);
        hashSet.add("message");
        hashSet.add("topic");
        map2.put("message_topic_view", hashSet);
        return new q_2(this, map, map2, "topic", "message", "controlTopicSync", "messageDataStore");
    }

    @Override
    protected j_2 E(g4.h_2 configuration) {
        // 2 is the schema version handed to the open-helper delegate.
        z_2 openHelper = new z_2(configuration, new z_2.b_2(2) {
            @Override
            public void a(i_2 database) {
                database.F("CREATE TABLE IF NOT EXISTS `topic` (`topicId` TEXT NOT NULL, `subSystemType` TEXT NOT NULL, `messageStorageType` TEXT, `messageStorageAddress` TEXT, `topicMetadata` TEXT, `topicCreatedTimeStamp` INTEGER NOT NULL, `topicUpdateTimeStamp` INTEGER NOT NULL, `oldestPointer` TEXT, `latestPointer` TEXT, `topicFlags` TEXT, `topicSubscriptionStatus` TEXT, `lastMessageSyncTime` INTEGER NOT NULL, `isRestoreSyncCompleted` INTEGER NOT NULL, `messageExpiry` INTEGER, `singleUse` INTEGER, `data` TEXT, PRIMARY KEY(`topicId`))");
                database.F("CREATE TABLE IF NOT EXISTS `message` (`rowKey` TEXT NOT NULL, `messageId` TEXT NOT NULL, `topicId_M` TEXT NOT NULL, `messageOperationType` TEXT NOT NULL, `messageOperationData` TEXT, `createdTimeStamp` INTEGER, `updateTimeStamp` INTEGER, `data` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Unique index, so a second row with an existing messageId fails to insert.
                // Validation in g expects this exact index.
                database.F("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_messageId` ON `message` (`messageId`)");
                database.F("CREATE TABLE IF NOT EXISTS `controlTopicSync` (`topicId` TEXT NOT NULL, `latestSyncPointer` TEXT, `oldestSyncPointer` TEXT, PRIMARY KEY(`topicId`))");
                database.F("CREATE TABLE IF NOT EXISTS `messageDataStore` (`messageId` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`messageId`))");
                // No IF NOT EXISTS here; this only runs when the database is first created.
                database.F("CREATE VIEW `message_topic_view` AS SELECT * FROM message LEFT JOIN topic ON message.topicId_M = topic.topicId");
                database.F("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first hash passed to the open helper below. If the
                // schema changes, both must change together.
                database.F("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '198a577c9d853096f76401e589669590')");
            }

            @Override
            public void b(i_2 database) {
                // Drops every table and the view, then lets registered callbacks react to the
                // destructive recreate.
                database.F("DROP TABLE IF EXISTS `topic`");
                database.F("DROP TABLE IF EXISTS `message`");
                database.F("DROP TABLE IF EXISTS `controlTopicSync`");
                database.F("DROP TABLE IF EXISTS `messageDataStore`");
                database.F("DROP VIEW IF EXISTS `message_topic_view`");
                if (BullhornDatabase_Impl.this.h != null) {
                    int size = BullhornDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((w_2.b_2) BullhornDatabase_Impl.this.h.get(i)).b(database);
                    }
                }
            }

            @Override
            protected void c(i_2 database) {
                if (BullhornDatabase_Impl.this.h != null) {
                    int size = BullhornDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((w_2.b_2) BullhornDatabase_Impl.this.h.get(i)).a(database);
                    }
                }
            }

            @Override
            public void d(i_2 database) {
                // The open database is stored before U and the open callbacks run, so they already
                // see it.
                BullhornDatabase_Impl.this.a = database;
                BullhornDatabase_Impl.this.U(database);
                if (BullhornDatabase_Impl.this.h != null) {
                    int size = BullhornDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((w_2.b_2) BullhornDatabase_Impl.this.h.get(i)).c(database);
                    }
                }
            }

            @Override
            public void e(i_2 database) {
            }

            @Override
            public void f(i_2 database) {
                j4.b_2.b(database);
            }

            // Validates the existing schema against the expected tables and view.
            @Override
            protected z_2.c_2 g(i_2 database) {
                // Each column spec mirrors the CREATE TABLE above. The boolean is true exactly for
                // NOT NULL columns, and 1 marks the primary-key column (topicId). Capacity 16
                // matches the column count.
                HashMap map = new HashMap(16);
                map.put("topicId", new j4.e_2.a_2("topicId", "TEXT", true, 1, null, 1));
                map.put("subSystemType", new j4.e_2.a_2("subSystemType", "TEXT", true, 0, null, 1));
                map.put("messageStorageType", new j4.e_2.a_2("messageStorageType", "TEXT", false, 0, null, 1));
                map.put("messageStorageAddress", new j4.e_2.a_2("messageStorageAddress", "TEXT", false, 0, null, 1));
                map.put("topicMetadata", new j4.e_2.a_2("topicMetadata", "TEXT", false, 0, null, 1));
                map.put("topicCreatedTimeStamp", new j4.e_2.a_2("topicCreatedTimeStamp", "INTEGER", true, 0, null, 1));
                map.put("topicUpdateTimeStamp", new j4.e_2.a_2("topicUpdateTimeStamp", "INTEGER", true, 0, null, 1));
                map.put("oldestPointer", new j4.e_2.a_2("oldestPointer", "TEXT", false, 0, null, 1));
                map.put("latestPointer", new j4.e_2.a_2("latestPointer", "TEXT", false, 0, null, 1));
                map.put("topicFlags", new j4.e_2.a_2("topicFlags", "TEXT", false, 0, null, 1));
                map.put("topicSubscriptionStatus", new j4.e_2.a_2("topicSubscriptionStatus", "TEXT", false, 0, null, 1));
                map.put("lastMessageSyncTime", new j4.e_2.a_2("lastMessageSyncTime", "INTEGER", true, 0, null, 1));
                map.put("isRestoreSyncCompleted", new j4.e_2.a_2("isRestoreSyncCompleted", "INTEGER", true, 0, null, 1));
                map.put("messageExpiry", new j4.e_2.a_2("messageExpiry", "INTEGER", false, 0, null, 1));
                map.put("singleUse", new j4.e_2.a_2("singleUse", "INTEGER", false, 0, null, 1));
                map.put("data", new j4.e_2.a_2("data", "TEXT", false, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                j4.e_2 tableInfo = new j4.e_2("topic", map, hashSet, hashSet2);
                j4.e_2 foundTopic = j4.e_2.a(database, "topic");
                // Validation stops at the first mismatch. Its message gives both the expected and
                // found descriptions, so only the first broken table is reported.
                if (!tableInfo.equals(foundTopic)) {
                    return new z_2.c_2(false, "topic(com.valdano.bullhorn.api.datasource.database.entities.TopicEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + foundTopic);
                }
                HashMap map2 = new HashMap(9);
                map2.put("rowKey", new j4.e_2.a_2("rowKey", "TEXT", true, 0, null, 1));
                map2.put("messageId", new j4.e_2.a_2("messageId", "TEXT", true, 0, null, 1));
                map2.put("topicId_M", new j4.e_2.a_2("topicId_M", "TEXT", true, 0, null, 1));
                map2.put("messageOperationType", new j4.e_2.a_2("messageOperationType", "TEXT", true, 0, null, 1));
                map2.put("messageOperationData", new j4.e_2.a_2("messageOperationData", "TEXT", false, 0, null, 1));
                map2.put("createdTimeStamp", new j4.e_2.a_2("createdTimeStamp", "INTEGER", false, 0, null, 1));
                map2.put("updateTimeStamp", new j4.e_2.a_2("updateTimeStamp", "INTEGER", false, 0, null, 1));
                map2.put("data", new j4.e_2.a_2("data", "TEXT", false, 0, null, 1));
                // _id is the AUTOINCREMENT primary key, so it is NOT NULL with key position 1.
                // Every other column has position 0.
                map2.put("_id", new j4.e_2.a_2("_id", "INTEGER", true, 1, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(1);
                // Must match the unique index created above, by name, uniqueness and column.
                hashSet4.add(new j4.e_2.e_3("index_message_messageId", true, Arrays.asList("messageId")));
                j4.e_2 tableInfo2 = new j4.e_2("message", map2, hashSet3, hashSet4);
                j4.e_2 foundMessage = j4.e_2.a(database, "message");
                if (!tableInfo2.equals(foundMessage)) {
                    return new z_2.c_2(false, "message(com.valdano.bullhorn.api.datasource.database.entities.MessageEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + foundMessage);
                }
                HashMap map3 = new HashMap(3);
                map3.put("topicId", new j4.e_2.a_2("topicId", "TEXT", true, 1, null, 1));
                map3.put("latestSyncPointer", new j4.e_2.a_2("latestSyncPointer", "TEXT", false, 0, null, 1));
                map3.put("oldestSyncPointer", new j4.e_2.a_2("oldestSyncPointer", "TEXT", false, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                j4.e_2 tableInfo3 = new j4.e_2("controlTopicSync", map3, hashSet5, hashSet6);
                j4.e_2 foundControlTopicSync = j4.e_2.a(database, "controlTopicSync");
                if (!tableInfo3.equals(foundControlTopicSync)) {
                    return new z_2.c_2(false, "controlTopicSync(com.valdano.appandroid.bullhorn.consumer.database.entity.ControlTopicSyncEntity).\n Expected:\n" + tableInfo3 + "\n Found:\n" + foundControlTopicSync);
                }
                HashMap map4 = new HashMap(2);
                map4.put("messageId", new j4.e_2.a_2("messageId", "TEXT", true, 1, null, 1));
                map4.put("data", new j4.e_2.a_2("data", "TEXT", false, 0, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                j4.e_2 tableInfo4 = new j4.e_2("messageDataStore", map4, hashSet7, hashSet8);
                j4.e_2 foundMessageDataStore = j4.e_2.a(database, "messageDataStore");
                if (!tableInfo4.equals(foundMessageDataStore)) {
                    return new z_2.c_2(false, "messageDataStore(com.valdano.appandroid.bullhorn.datasource.database.entities.MessageDataStoreEntity).\n Expected:\n" + tableInfo4 + "\n Found:\n" + foundMessageDataStore);
                }
                // The view is compared by its SQL text, so this string must stay identical to the
                // CREATE VIEW statement above.
                g_2 viewInfo = new g_2("message_topic_view", "CREATE VIEW `message_topic_view` AS SELECT * FROM message LEFT JOIN topic ON message.topicId_M = topic.topicId");
                g_2 foundView = g_2.a(database, "message_topic_view");
                if (viewInfo.equals(foundView)) {
                    // Valid only when all four tables and the view matched.
                    return new z_2.c_2(true, null);
                }
                return new z_2.c_2(false, "message_topic_view(com.valdano.bullhorn.api.datasource.database.views.MessageTopicView).\n Expected:\n" + viewInfo + "\n Found:\n" + foundView);
            }
        }, "198a577c9d853096f76401e589669590", "c7b76d5dfe36ac29761979a7d28ae1d8");
        j_2.b_2 builder = j_2.b_2.a(configuration.a).d(configuration.b).c(openHelper).b();
        return configuration.c.a(builder);
    }

    @Override
    protected Map N() {
        // Maps each DAO interface to the type converters its implementation declares.
        // MessageTopicBase is listed even though no getter here returns it.
        HashMap map = new HashMap();
        map.put(MessageSyncHandler.class, MessageSyncHandlerImpl.getRequiredConverters());
        map.put(TopicSubscriptionSync.class, TopicDaoImpl.getRequiredConverters());
        map.put(MessageQuery.class, MessageTopicViewDao.getRequiredConverters());
        map.put(MessageDao.class, MessageDaoImpl.getRequiredConverters());
        map.put(MessageTopicBase.class, MessageListUtil.getRequiredConverters());
        return map;
    }

    @Override
    public MessageDao messageDao() {
        // Lazy double-checked init. The field is volatile, so a fully built instance is seen
        // without locking, and at most one instance is created per database.
        if (this.messageSyncDao != null) {
            return this.messageSyncDao;
        }
        synchronized (this) {
            // Re-checked under the lock, because another thread may have created the instance
            // after the first check.
            if (this.messageSyncDao == null) {
                this.messageSyncDao = new MessageDaoImpl(this);
            }
        }
        return this.messageSyncDao;
    }

    @Override
    public MessageSyncHandler messageSyncHandler() {
        // Same pattern as messageDao. This field holds a MessageSyncHandlerImpl despite its name.
        if (this.topicDao != null) {
            return this.topicDao;
        }
        synchronized (this) {
            if (this.topicDao == null) {
                this.topicDao = new MessageSyncHandlerImpl(this);
            }
        }
        return this.topicDao;
    }

    @Override
    public MessageQuery messageQuery() {
        // Same pattern. This field holds the MessageTopicViewDao.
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
    public TopicSubscriptionSync topicSubscriptionSync() {
        // Same pattern. This field holds the TopicDaoImpl.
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
