/*
 * Room data access object that writes message rows, message payload rows and topic sync pointers
 * to SQLite. The constructor prepares four entity adapters and three shared statements over one
 * database. Each public method runs one of them inside its own transaction and commits only if no
 * exception escapes. The SQL each method runs shows its effect, not its name: for example fetch
 * inserts and getBatchSize deletes. Two methods instead wrap inherited logic in a single
 * transaction, so all of that logic's writes commit or roll back together.
 */
package app.storage;

import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType;
import com.valdano.bullhorn.api.typeConverter.MessageOperationConverter;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.messaging5.MessageIdentity;
import messaging.entity.MessageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class MessageDaoImpl extends MessageSyncHandler {
    /**
     * Every transaction and statement in this class is opened against this database.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfMessageIdentity;
    /**
     * Turns a message's operation data into the string stored in messageOperationData; the insert
     * and update adapters both use it.
     */
    private final MessageOperationConverter typeConverter = new MessageOperationConverter();
    private final EntityInsertionAdapter __insertionAdapterOfMessageEntity;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessageEntity;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfMessageEntity;
    /**
     * Shared statements are compiled once, acquired before use and released in a finally block so
     * the next caller can reuse them.
     */
    private final SharedSQLiteStatement topicPointerUpdate;
    private final SharedSQLiteStatement messageRangeDeleteQuery;
    private final SharedSQLiteStatement clearMessagesQuery;

    public MessageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Writes a MessageIdentity into messageDataStore; INSERT OR REPLACE overwrites a row whose
        // key conflicts instead of failing.
        this.__insertionAdapterOfMessageIdentity = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `messageDataStore` (`messageId`,`data`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                bind(statement, (MessageIdentity) value);
            }

            public void bind(SupportSQLiteStatement statement, MessageIdentity value) {
                // Each nullable field is bound with bindNull when absent, so the column stores SQL
                // NULL.
                if (value.getMessageId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getMessageId());
                }

                // The tag is what lands in the data column, as parameter 2.
                if (value.getTag() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTag());
                }
            }
        };
        this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `message` (`rowKey`,`messageId`,`topicId_M`,`messageOperationType`,`messageOperationData`,`createdTimeStamp`,`updateTimeStamp`,`data`,`_id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                bind(statement, (MessageEntity) value);
            }

            public void bind(SupportSQLiteStatement statement, MessageEntity value) {
                if (value.getRowKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getRowKey());
                }

                if (value.getMessageId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getMessageId());
                }

                if (value.getTopicId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTopicId());
                }

                if (value.getMessageOperationType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getMessageOperationType());
                }

                // The converter's output can be null, in which case column 5 stores NULL.
                String tmp = MessageDaoImpl.this.typeConverter.fromOperationData(value.getMessageOperationData());
                if (tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, tmp);
                }

                if (value.getCreatedTimeStamp() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getCreatedTimeStamp());
                }

                if (value.getUpdateTimeStamp() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getUpdateTimeStamp());
                }

                if (value.getData() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getData());
                }

                // The sequence number is a primitive long, so it needs no null check; a value of 0
                // becomes NULL through nullif in the SQL.
                statement.bindLong(9, value.getSequenceNumber());
            }
        };
        this.__deletionAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                // The row is matched by _id alone, so only the entity's sequence number affects
                // which row is deleted.
                return "DELETE FROM `message` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                bind(statement, (MessageEntity) value);
            }

            public void bind(SupportSQLiteStatement statement, MessageEntity value) {
                statement.bindLong(1, value.getSequenceNumber());
            }
        };
        this.__updateAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                // With UPDATE OR REPLACE, if the new values break a uniqueness constraint, the
                // other conflicting rows are deleted instead of the update failing.
                return "UPDATE OR REPLACE `message` SET `rowKey` = ?,`messageId` = ?,`topicId_M` = ?,`messageOperationType` = ?,`messageOperationData` = ?,`createdTimeStamp` = ?,`updateTimeStamp` = ?,`data` = ?,`_id` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                bind(statement, (MessageEntity) value);
            }

            public void bind(SupportSQLiteStatement statement, MessageEntity value) {
                if (value.getRowKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getRowKey());
                }

                if (value.getMessageId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getMessageId());
                }

                if (value.getTopicId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTopicId());
                }

                if (value.getMessageOperationType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getMessageOperationType());
                }

                String tmp = MessageDaoImpl.this.typeConverter.fromOperationData(value.getMessageOperationData());
                if (tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, tmp);
                }

                if (value.getCreatedTimeStamp() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getCreatedTimeStamp());
                }

                if (value.getUpdateTimeStamp() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getUpdateTimeStamp());
                }

                if (value.getData() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getData());
                }

                statement.bindLong(9, value.getSequenceNumber());
                // The sequence number is bound twice: parameter 9 rewrites _id with the same value
                // and parameter 10 selects the row. For example, 42 gives SET _id = 42 WHERE _id =
                // 42, so the key never changes.
                statement.bindLong(10, value.getSequenceNumber());
            }
        };
        this.topicPointerUpdate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameters are 1 latest pointer, 2 oldest pointer, 3 sync time, 4 restore flag
                // and 5 topic id; the method binds them in this order.
                return " UPDATE topic SET\n         latestPointer = ?,\n         oldestPointer = ?,\n         lastMessageSyncTime = ?,\n         isRestoreSyncCompleted =?\n         WHERE topicId = ? ";
            }
        };
        this.messageRangeDeleteQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both id bounds are strict, so rows whose _id equals either bound are kept.
                return " DELETE FROM message WHERE topicId_M =? and _id > ? and _id < ? ";
            }
        };
        this.clearMessagesQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM message";
            }
        };
    }

    /**
     * Returns the shared immutable empty list; adding to it throws UnsupportedOperationException.
     */
    public static List emptyMessages() {
        return Collections.emptyList();
    }

    @Override
    public List fetch(ArrayList topicIdList) {
        // Room's guard that rejects this blocking call from inside a suspending coroutine
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        List result;
        try {
            result = this.__insertionAdapterOfMessageEntity.insertAndReturnIdsList(topicIdList);
            this.__db.setTransactionSuccessful();

        } finally {
            // endTransaction runs in finally, so if an exception skips setTransactionSuccessful,
            // the whole batch of inserts is rolled back.
            this.__db.endTransaction();
        }

        return result;
    }

    @Override
    public int getBatchSize() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released in finally after it
        // ends, so it is returned even when the delete throws.
        SupportSQLiteStatement stmt = this.clearMessagesQuery.acquire();
        this.__db.beginTransaction();

        int size;
        try {
            size = stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();

        } finally {
            this.__db.endTransaction();
            this.clearMessagesQuery.release(stmt);
        }

        return size;
    }

    @Override
    public void syncTopics(MessageQuery messageQuery, SubsystemType subsystem, long page, long pageSize) {
        this.__db.beginTransaction();

        try {
            super.syncTopics(messageQuery, subsystem, page, pageSize);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public int syncTopic(String topicId, long pageSize, long offset) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.messageRangeDeleteQuery.acquire();
        // A null topicId binds NULL, and topicId_M = NULL is never true in SQL, so nothing is
        // deleted.
        if (topicId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, topicId);
        }

        // pageSize is the lower _id bound (parameter 2) and offset the upper bound (parameter 3).
        stmt.bindLong(2, pageSize);
        stmt.bindLong(3, offset);
        this.__db.beginTransaction();

        int size;
        try {
            size = stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();

        } finally {
            this.__db.endTransaction();
            this.messageRangeDeleteQuery.release(stmt);
        }

        return size;
    }

    @Override
    public void storeMessageData(ArrayList messageDataList) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfMessageIdentity.insert(messageDataList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void processMessages(ArrayList insertMessages, ArrayList updateMessages, ArrayList deleteMessages) {
        this.__db.beginTransaction();

        try {
            super.processMessages(insertMessages, updateMessages, deleteMessages);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void updateTopicPointers(String topicId, String oldestPointer, String latestPointer, long lastMessageSync, byte isMaxPage) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.topicPointerUpdate.acquire();
        // latestPointer goes to parameter 1 and oldestPointer to parameter 2, following the SQL's
        // column order rather than the argument order.
        if (latestPointer == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, latestPointer);
        }

        if (oldestPointer == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, oldestPointer);
        }

        stmt.bindLong(3, lastMessageSync);
        // The byte widens to a long with the same value, so isRestoreSyncCompleted stores that
        // integer; for example, 1 stays 1.
        stmt.bindLong(4, isMaxPage);
        if (topicId == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, topicId);
        }

        this.__db.beginTransaction();

        try {
            // The count of updated rows is not used.
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.topicPointerUpdate.release(stmt);
        }

    }


}
