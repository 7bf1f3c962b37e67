/*
 * Reads rows of message_topic_view through Room and turns each into a MessageTopicView. Each row's
 * message is embedded as a MessageEntity when at least one message column is non-null. Four paging
 * methods share one shape: bind a filter string, an _id bound and a row limit, run the query on
 * the shared RoomDatabase, resolve column indexes once, map the rows in a loop, then close the
 * cursor and release the statement in a finally block. They differ in the filter column
 * (subSystemType or topicId) and in direction: _id above the bound in ascending order, or _id
 * below it in descending order. queryRange instead returns the distinct topic ids of one subsystem
 * whose _id lies strictly between two bounds. Calls keep no state between them apart from the
 * database handle and the converter instance the DAO holds.
 */
package app.storage;

import android.database.Cursor;

import com.valdano.bullhorn.api.datasource.network.model.message.operation.MessageOperation;
import com.valdano.bullhorn.api.typeConverter.MessageOperationConverter;

import messaging.entity.MessageEntity;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import messaging.topic.MessageTopicView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the abstract queries of MessageQuery with direct SQL against one view. Every method
 * runs synchronously on the calling thread and returns only after the whole cursor has been read
 * into a list.
 */
public final class MessageTopicViewDao extends MessageQuery {
    /**
     * Database that every query runs against. The constructor sets it once, and it is never
     * replaced because the field is final.
     */
    private final RoomDatabase __db;
    /**
     * Turns the text stored in messageOperationData into a MessageOperation. One instance is
     * created per DAO and reused for every row of every query.
     */
    private final MessageOperationConverter typeConverter = new MessageOperationConverter();

    /**
     * Stores the given database without checking it. A null here surfaces only on the first query,
     * as a NullPointerException from assertNotSuspendingTransaction.
     */
    public MessageTopicViewDao(final RoomDatabase __db) {
        this.__db = __db;
    }

    // This DAO needs no extra type converters.
    public static List<Class<?>> getRequiredConverters() {
        // Collections.emptyList is immutable, so a caller that tries to add a converter to the
        // returned list gets an UnsupportedOperationException.
        return Collections.emptyList();
    }

    /**
     * Returns up to K rows of one subsystem whose _id is strictly greater than the given _id,
     * smallest first. Example: for subsystem "chat" with ids 98, 101, 102, 105 and 110, passing
     * _id 100 and K 3 gives 101, 102, 105. Passing 105 on the next call gives 110. Passing _id 0
     * starts from the lowest id above zero.
     */
    @Override
    public List<MessageTopicView> queryFirstPage(final String subSystemType, final long _id, final int K) {
        // The newlines and indentation inside the string are plain whitespace to SQLite. SQLite
        // treats a negative LIMIT as no limit, so K of -1 returns every matching row and K of 0
        // returns none.
        final String sql = "SELECT * FROM message_topic_view\n" +
                "                    WHERE\n" +
                "                    subSystemType =? AND _id > ? \n" +
                "                    ORDER BY _id ASC\n" +
                "                    LIMIT ? ";
        // Takes a pooled statement sized for three bind arguments. It must be released exactly
        // once, and the finally block below does that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 3);
        int _argIndex = 1;
        // A null subsystem is bound as SQL NULL. Because subSystemType = NULL is never true, a
        // null argument yields an empty list rather than an error.
        if (subSystemType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, subSystemType);
        }
        // Bind indexes follow the order of the ? marks in the SQL. K is an int, widened to long
        // for binding.
        _argIndex = 2;
        _statement.bindLong(_argIndex, _id);
        _argIndex = 3;
        _statement.bindLong(_argIndex, K);
        // Room's guard that fails fast if this blocking query is issued inside a suspending
        // transaction on the same database.
        __db.assertNotSuspendingTransaction();
        // Passing false for maybeCopy returns the live database cursor rather than an in-memory
        // copy. No cancellation signal is given, so the query runs to completion once started.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // All seventeen column indexes are resolved once, before the loop. A missing column
            // name throws IllegalArgumentException here, before any row is read, so the view must
            // expose every one of these names.
            final int _cursorIndexOfRowKey = CursorUtil.getColumnIndexOrThrow(_cursor, "rowKey");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfTopicId_M = CursorUtil.getColumnIndexOrThrow(_cursor, "topicId_M");
            final int _cursorIndexOfMessageOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageOperationType");
            final int _cursorIndexOfMessageOperationData = CursorUtil.getColumnIndexOrThrow(_cursor, "messageOperationData");
            final int _cursorIndexOfCreatedTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimeStamp");
            final int _cursorIndexOfUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStamp");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            // The view's _id column does two jobs: it is the value the paging filter compares, and
            // it becomes the embedded message's sequence number.
            final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topicId");
            final int _cursorIndexOfSubSystemType = CursorUtil.getColumnIndexOrThrow(_cursor, "subSystemType");
            final int _cursorIndexOfMessageStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStorageType");
            final int _cursorIndexOfTopicUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUpdateTimeStamp");
            final int _cursorIndexOfOldestPointer = CursorUtil.getColumnIndexOrThrow(_cursor, "oldestPointer");
            final int _cursorIndexOfLatestPointer = CursorUtil.getColumnIndexOrThrow(_cursor, "latestPointer");
            final int _cursorIndexOfLastMessageSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSyncTime");
            final int _cursorIndexOfRestoreSyncCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isRestoreSyncCompleted");
            // Presizes the list from the cursor's row count, which is at most K when K is
            // non-negative.
            final List<MessageTopicView> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageTopicView _item;
                final String _tmpTopicId;
                // Each nullable text column follows the same pattern: check isNull first, then
                // call getString. A NULL in the view therefore arrives as Java null.
                if (_cursor.isNull(_cursorIndexOfTopicId)) {
                    _tmpTopicId = null;
                } else {
                    _tmpTopicId = _cursor.getString(_cursorIndexOfTopicId);
                }
                final String _tmpSubSystemType;
                if (_cursor.isNull(_cursorIndexOfSubSystemType)) {
                    _tmpSubSystemType = null;
                } else {
                    _tmpSubSystemType = _cursor.getString(_cursorIndexOfSubSystemType);
                }
                final String _tmpMessageStorageType;
                if (_cursor.isNull(_cursorIndexOfMessageStorageType)) {
                    _tmpMessageStorageType = null;
                } else {
                    _tmpMessageStorageType = _cursor.getString(_cursorIndexOfMessageStorageType);
                }
                final long _tmpTopicUpdateTimeStamp;
                // This topic-level time is a primitive long read without a null check. A NULL in
                // the view therefore arrives as 0 from Android's SQLite cursor.
                _tmpTopicUpdateTimeStamp = _cursor.getLong(_cursorIndexOfTopicUpdateTimeStamp);
                final String _tmpOldestPointer;
                if (_cursor.isNull(_cursorIndexOfOldestPointer)) {
                    _tmpOldestPointer = null;
                } else {
                    _tmpOldestPointer = _cursor.getString(_cursorIndexOfOldestPointer);
                }
                final String _tmpLatestPointer;
                if (_cursor.isNull(_cursorIndexOfLatestPointer)) {
                    _tmpLatestPointer = null;
                } else {
                    _tmpLatestPointer = _cursor.getString(_cursorIndexOfLatestPointer);
                }
                final long _tmpLastMessageSyncTimeStamp;
                // As with topicUpdateTimeStamp, a NULL lastMessageSyncTime becomes 0 rather than
                // null.
                _tmpLastMessageSyncTimeStamp = _cursor.getLong(_cursorIndexOfLastMessageSyncTime);
                final byte _tmpRestoreSyncCompleted;
                // The flag is read as a short and narrowed to byte, keeping only the low eight
                // bits. A stored 1 stays 1 and 0 stays 0, but 300 would become 44 and 256 would
                // become 0.
                _tmpRestoreSyncCompleted = (byte) _cursor.getShort(_cursorIndexOfRestoreSyncCompleted);
                final MessageEntity _tmpMessage;
                // The message counts as absent only when all nine message columns, including _id,
                // are NULL. If even one of them is set, a MessageEntity is built and its other
                // fields are left null.
                if (_cursor.isNull(_cursorIndexOfRowKey) && _cursor.isNull(_cursorIndexOfMessageId)
                        && _cursor.isNull(_cursorIndexOfTopicId_M) && _cursor.isNull(_cursorIndexOfMessageOperationType)
                        && _cursor.isNull(_cursorIndexOfMessageOperationData) && _cursor.isNull(_cursorIndexOfCreatedTimeStamp)
                        && _cursor.isNull(_cursorIndexOfUpdateTimeStamp) && _cursor.isNull(_cursorIndexOfData)
                        && _cursor.isNull(_cursorIndexOfSequenceNumber)) {
                    _tmpMessage = null;
                } else {
                    final String _tmpRowKey;
                    if (_cursor.isNull(_cursorIndexOfRowKey)) {
                        _tmpRowKey = null;
                    } else {
                        _tmpRowKey = _cursor.getString(_cursorIndexOfRowKey);
                    }
                    final String _tmpMessageId;
                    if (_cursor.isNull(_cursorIndexOfMessageId)) {
                        _tmpMessageId = null;
                    } else {
                        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                    }
                    final String _tmpTopicId_M;
                    if (_cursor.isNull(_cursorIndexOfTopicId_M)) {
                        _tmpTopicId_M = null;
                    } else {
                        _tmpTopicId_M = _cursor.getString(_cursorIndexOfTopicId_M);
                    }
                    final String _tmpMessageOperationType;
                    if (_cursor.isNull(_cursorIndexOfMessageOperationType)) {
                        _tmpMessageOperationType = null;
                    } else {
                        _tmpMessageOperationType = _cursor.getString(_cursorIndexOfMessageOperationType);
                    }
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfMessageOperationData)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfMessageOperationData);
                    }
                    // The raw operation text, possibly null, is passed straight to the converter.
                    // What a null or malformed string turns into is decided by
                    // MessageOperationConverter.
                    final MessageOperation _tmpMessageOperation = typeConverter.toMessageOperation(_tmp);
                    // The message's timestamps use boxed Long, so NULL survives as null, unlike
                    // the primitive topic-level times read above.
                    final Long _tmpCreatedTimeStamp;
                    if (_cursor.isNull(_cursorIndexOfCreatedTimeStamp)) {
                        _tmpCreatedTimeStamp = null;
                    } else {
                        _tmpCreatedTimeStamp = _cursor.getLong(_cursorIndexOfCreatedTimeStamp);
                    }
                    final Long _tmpUpdateTimeStamp;
                    if (_cursor.isNull(_cursorIndexOfUpdateTimeStamp)) {
                        _tmpUpdateTimeStamp = null;
                    } else {
                        _tmpUpdateTimeStamp = _cursor.getLong(_cursorIndexOfUpdateTimeStamp);
                    }
                    final String _tmpOptionalData;
                    if (_cursor.isNull(_cursorIndexOfData)) {
                        _tmpOptionalData = null;
                    } else {
                        _tmpOptionalData = _cursor.getString(_cursorIndexOfData);
                    }
                    // Arguments are positional and must match MessageEntity's constructor order.
                    // The sequence number is not one of them, so it is set right after
                    // construction.
                    _tmpMessage = new MessageEntity(_tmpRowKey, _tmpMessageId, _tmpTopicId_M, _tmpMessageOperationType, _tmpMessageOperation, _tmpCreatedTimeStamp, _tmpUpdateTimeStamp, _tmpOptionalData);
                    // If _id is NULL while another message column is set, getLong yields 0 as the
                    // sequence number.
                    _tmpMessage.setSequenceNumber(_cursor.getLong(_cursorIndexOfSequenceNumber));
                }
                // The constructor order differs from the read order: lastMessageSyncTime comes
                // before the two pointers, and topicUpdateTimeStamp comes after them. Swapping two
                // long or two String arguments here would still compile.
                _item = new MessageTopicView(_tmpMessage, _tmpTopicId, _tmpSubSystemType, _tmpMessageStorageType, _tmpLastMessageSyncTimeStamp, _tmpOldestPointer, _tmpLatestPointer, _tmpTopicUpdateTimeStamp, _tmpRestoreSyncCompleted);
                _result.add(_item);
            }
            // Rows keep cursor order, which is ascending _id. When nothing matches, the result is
            // an empty list, never null.
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool. Both steps happen
            // even if a column lookup or the converter throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Works like queryFirstPage in the other direction: up to K rows of one subsystem with _id
     * strictly below the given one, largest first. Example: with ids 90, 95, 99, 100 and 120,
     * passing _id 100 and K 2 gives 99 then 95. Passing 95 on the next call gives 90.
     */
    @Override
    public List<MessageTopicView> queryPreviousPage(final String subSystemType, final long _id, final int K) {
        // LIMIT? with no space is still valid SQL. Sorting descending means the rows nearest the
        // given _id are the ones kept when more than K match.
        final String sql = "SELECT * FROM message_topic_view\n" +
                "                    WHERE\n" +
                "                    subSystemType =? AND _id < ?\n" +
                "                    ORDER BY _id DESC \n" +
                "                    LIMIT?";
        // Three-argument pooled statement, handed back by the finally block at the end of the
        // method.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 3);
        int _argIndex = 1;
        // As in queryFirstPage, a null subsystem binds NULL and can match no row.
        if (subSystemType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, subSystemType);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, _id);
        _argIndex = 3;
        // K caps the result. A K of 1 returns only the nearest row below _id.
        _statement.bindLong(_argIndex, K);
        // Same transaction guard as in queryFirstPage, checked before any SQL runs.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each method resolves its own column indexes, so renaming a view column means
            // changing it in all four paging methods.
            final int _cursorIndexOfRowKey = CursorUtil.getColumnIndexOrThrow(_cursor, "rowKey");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfTopicId_M = CursorUtil.getColumnIndexOrThrow(_cursor, "topicId_M");
            final int _cursorIndexOfMessageOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageOperationType");
            final int _cursorIndexOfMessageOperationData = CursorUtil.getColumnIndexOrThrow(_cursor, "messageOperationData");
            final int _cursorIndexOfCreatedTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimeStamp");
            final int _cursorIndexOfUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStamp");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topicId");
            final int _cursorIndexOfSubSystemType = CursorUtil.getColumnIndexOrThrow(_cursor, "subSystemType");
            final int _cursorIndexOfMessageStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStorageType");
            final int _cursorIndexOfTopicUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUpdateTimeStamp");
            final int _cursorIndexOfOldestPointer = CursorUtil.getColumnIndexOrThrow(_cursor, "oldestPointer");
            final int _cursorIndexOfLatestPointer = CursorUtil.getColumnIndexOrThrow(_cursor, "latestPointer");
            final int _cursorIndexOfLastMessageSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSyncTime");
            final int _cursorIndexOfRestoreSyncCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isRestoreSyncCompleted");
            // The preallocated size is only a hint; the list still grows if needed.
            final List<MessageTopicView> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageTopicView _item;
                final String _tmpTopicId;
                if (_cursor.isNull(_cursorIndexOfTopicId)) {
                    _tmpTopicId = null;
                } else {
                    _tmpTopicId = _cursor.getString(_cursorIndexOfTopicId);
                }
                final String _tmpSubSystemType;
                if (_cursor.isNull(_cursorIndexOfSubSystemType)) {
                    _tmpSubSystemType = null;
                } else {
                    _tmpSubSystemType = _cursor.getString(_cursorIndexOfSubSystemType);
                }
                final String _tmpMessageStorageType;
                if (_cursor.isNull(_cursorIndexOfMessageStorageType)) {
                    _tmpMessageStorageType = null;
                } else {
                    _tmpMessageStorageType = _cursor.getString(_cursorIndexOfMessageStorageType);
                }
                final long _tmpTopicUpdateTimeStamp;
                // No null check, so a NULL topic update time reads as 0.
                _tmpTopicUpdateTimeStamp = _cursor.getLong(_cursorIndexOfTopicUpdateTimeStamp);
                final String _tmpOldestPointer;
                if (_cursor.isNull(_cursorIndexOfOldestPointer)) {
                    _tmpOldestPointer = null;
                } else {
                    _tmpOldestPointer = _cursor.getString(_cursorIndexOfOldestPointer);
                }
                final String _tmpLatestPointer;
                if (_cursor.isNull(_cursorIndexOfLatestPointer)) {
                    _tmpLatestPointer = null;
                } else {
                    _tmpLatestPointer = _cursor.getString(_cursorIndexOfLatestPointer);
                }
                final long _tmpLastMessageSyncTimeStamp;
                _tmpLastMessageSyncTimeStamp = _cursor.getLong(_cursorIndexOfLastMessageSyncTime);
                final byte _tmpRestoreSyncCompleted;
                // Same narrowing to byte as in queryFirstPage; only the low eight bits of the
                // stored number survive.
                _tmpRestoreSyncCompleted = (byte) _cursor.getShort(_cursorIndexOfRestoreSyncCompleted);
                final MessageEntity _tmpMessage;
                // A row whose nine message columns are all NULL yields a view with a null message,
                // not an empty MessageEntity.
                if (_cursor.isNull(_cursorIndexOfRowKey) && _cursor.isNull(_cursorIndexOfMessageId)
                        && _cursor.isNull(_cursorIndexOfTopicId_M) && _cursor.isNull(_cursorIndexOfMessageOperationType)
                        && _cursor.isNull(_cursorIndexOfMessageOperationData) && _cursor.isNull(_cursorIndexOfCreatedTimeStamp)
                        && _cursor.isNull(_cursorIndexOfUpdateTimeStamp) && _cursor.isNull(_cursorIndexOfData)
                        && _cursor.isNull(_cursorIndexOfSequenceNumber)) {
                    _tmpMessage = null;
                } else {
                    final String _tmpRowKey;
                    if (_cursor.isNull(_cursorIndexOfRowKey)) {
                        _tmpRowKey = null;
                    } else {
                        _tmpRowKey = _cursor.getString(_cursorIndexOfRowKey);
                    }
                    final String _tmpMessageId;
                    if (_cursor.isNull(_cursorIndexOfMessageId)) {
                        _tmpMessageId = null;
                    } else {
                        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                    }
                    final String _tmpTopicId_M;
                    if (_cursor.isNull(_cursorIndexOfTopicId_M)) {
                        _tmpTopicId_M = null;
                    } else {
                        _tmpTopicId_M = _cursor.getString(_cursorIndexOfTopicId_M);
                    }
                    final String _tmpMessageOperationType;
                    if (_cursor.isNull(_cursorIndexOfMessageOperationType)) {
                        _tmpMessageOperationType = null;
                    } else {
                        _tmpMessageOperationType = _cursor.getString(_cursorIndexOfMessageOperationType);
                    }
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfMessageOperationData)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfMessageOperationData);
                    }
                    // The converter runs once per row that has a message, including rows whose
                    // operation text is null.
                    final MessageOperation _tmpMessageOperation = typeConverter.toMessageOperation(_tmp);
                    final Long _tmpCreatedTimeStamp;
                    if (_cursor.isNull(_cursorIndexOfCreatedTimeStamp)) {
                        _tmpCreatedTimeStamp = null;
                    } else {
                        _tmpCreatedTimeStamp = _cursor.getLong(_cursorIndexOfCreatedTimeStamp);
                    }
                    final Long _tmpUpdateTimeStamp;
                    if (_cursor.isNull(_cursorIndexOfUpdateTimeStamp)) {
                        _tmpUpdateTimeStamp = null;
                    } else {
                        _tmpUpdateTimeStamp = _cursor.getLong(_cursorIndexOfUpdateTimeStamp);
                    }
                    final String _tmpOptionalData;
                    if (_cursor.isNull(_cursorIndexOfData)) {
                        _tmpOptionalData = null;
                    } else {
                        _tmpOptionalData = _cursor.getString(_cursorIndexOfData);
                    }
                    // Same positional argument list as in queryFirstPage; the two must stay in
                    // step with MessageEntity.
                    _tmpMessage = new MessageEntity(_tmpRowKey, _tmpMessageId, _tmpTopicId_M, _tmpMessageOperationType, _tmpMessageOperation, _tmpCreatedTimeStamp, _tmpUpdateTimeStamp, _tmpOptionalData);
                    // A NULL _id here gives sequence number 0.
                    _tmpMessage.setSequenceNumber(_cursor.getLong(_cursorIndexOfSequenceNumber));
                }
                // Same argument order as in queryFirstPage: the sync time comes before the
                // pointers.
                _item = new MessageTopicView(_tmpMessage, _tmpTopicId, _tmpSubSystemType, _tmpMessageStorageType, _tmpLastMessageSyncTimeStamp, _tmpOldestPointer, _tmpLatestPointer, _tmpTopicUpdateTimeStamp, _tmpRestoreSyncCompleted);
                _result.add(_item);
            }
            // Rows come back largest _id first. A caller wanting ascending order has to reverse
            // the list.
            return _result;
        } finally {
            // Cleanup runs on both normal return and exception, cursor first and then the pooled
            // statement.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like queryPreviousPage, but filtered by topicId instead of subsystem: up to k rows of one
     * topic with _id below the given value, largest first. Example: with topic ids 5, 12, 18 and
     * 30, passing _id 30 and k 2 gives 18 then 12. Passing 12 on the next call gives 5.
     */
    @Override
    public List<MessageTopicView> queryNextPage(final String topicId, final long _id, final int k) {
        // The condition is _id < ? with descending order, so successive calls that pass the
        // smallest returned _id move toward smaller ids.
        final String sql = "SELECT * FROM message_topic_view\n" +
                "                    WHERE\n" +
                "                    topicId =? AND _id < ?\n" +
                "                    ORDER BY _id DESC\n" +
                "                    LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 3);
        int _argIndex = 1;
        // A null topicId binds NULL and matches nothing, because topicId = NULL is never true in
        // SQL.
        if (topicId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, topicId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, _id);
        _argIndex = 3;
        // k is bound as the LIMIT. Because of the descending sort, k of 1 gives just the nearest
        // row below _id.
        _statement.bindLong(_argIndex, k);
        __db.assertNotSuspendingTransaction();
        // The query runs immediately and synchronously; its rows are read only in the loop below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Lookup by name keeps the mapping independent of the column order in SELECT *.
            final int _cursorIndexOfRowKey = CursorUtil.getColumnIndexOrThrow(_cursor, "rowKey");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfTopicId_M = CursorUtil.getColumnIndexOrThrow(_cursor, "topicId_M");
            final int _cursorIndexOfMessageOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageOperationType");
            final int _cursorIndexOfMessageOperationData = CursorUtil.getColumnIndexOrThrow(_cursor, "messageOperationData");
            final int _cursorIndexOfCreatedTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimeStamp");
            final int _cursorIndexOfUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStamp");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topicId");
            final int _cursorIndexOfSubSystemType = CursorUtil.getColumnIndexOrThrow(_cursor, "subSystemType");
            final int _cursorIndexOfMessageStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStorageType");
            final int _cursorIndexOfTopicUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUpdateTimeStamp");
            final int _cursorIndexOfOldestPointer = CursorUtil.getColumnIndexOrThrow(_cursor, "oldestPointer");
            final int _cursorIndexOfLatestPointer = CursorUtil.getColumnIndexOrThrow(_cursor, "latestPointer");
            final int _cursorIndexOfLastMessageSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSyncTime");
            final int _cursorIndexOfRestoreSyncCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isRestoreSyncCompleted");
            // When k is negative, SQLite returns all matches, and the list is sized to that count.
            final List<MessageTopicView> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageTopicView _item;
                final String _tmpTopicId;
                if (_cursor.isNull(_cursorIndexOfTopicId)) {
                    _tmpTopicId = null;
                } else {
                    _tmpTopicId = _cursor.getString(_cursorIndexOfTopicId);
                }
                final String _tmpSubSystemType;
                if (_cursor.isNull(_cursorIndexOfSubSystemType)) {
                    _tmpSubSystemType = null;
                } else {
                    _tmpSubSystemType = _cursor.getString(_cursorIndexOfSubSystemType);
                }
                final String _tmpMessageStorageType;
                if (_cursor.isNull(_cursorIndexOfMessageStorageType)) {
                    _tmpMessageStorageType = null;
                } else {
                    _tmpMessageStorageType = _cursor.getString(_cursorIndexOfMessageStorageType);
                }
                final long _tmpTopicUpdateTimeStamp;
                // A NULL topic update time arrives as 0 here.
                _tmpTopicUpdateTimeStamp = _cursor.getLong(_cursorIndexOfTopicUpdateTimeStamp);
                final String _tmpOldestPointer;
                if (_cursor.isNull(_cursorIndexOfOldestPointer)) {
                    _tmpOldestPointer = null;
                } else {
                    _tmpOldestPointer = _cursor.getString(_cursorIndexOfOldestPointer);
                }
                final String _tmpLatestPointer;
                if (_cursor.isNull(_cursorIndexOfLatestPointer)) {
                    _tmpLatestPointer = null;
                } else {
                    _tmpLatestPointer = _cursor.getString(_cursorIndexOfLatestPointer);
                }
                final long _tmpLastMessageSyncTimeStamp;
                _tmpLastMessageSyncTimeStamp = _cursor.getLong(_cursorIndexOfLastMessageSyncTime);
                final byte _tmpRestoreSyncCompleted;
                // Values above 127 or below -128 wrap when narrowed to byte.
                _tmpRestoreSyncCompleted = (byte) _cursor.getShort(_cursorIndexOfRestoreSyncCompleted);
                final MessageEntity _tmpMessage;
                // The message is null only when every one of the nine columns is NULL, _id
                // included.
                if (_cursor.isNull(_cursorIndexOfRowKey) && _cursor.isNull(_cursorIndexOfMessageId)
                        && _cursor.isNull(_cursorIndexOfTopicId_M) && _cursor.isNull(_cursorIndexOfMessageOperationType)
                        && _cursor.isNull(_cursorIndexOfMessageOperationData) && _cursor.isNull(_cursorIndexOfCreatedTimeStamp)
                        && _cursor.isNull(_cursorIndexOfUpdateTimeStamp) && _cursor.isNull(_cursorIndexOfData)
                        && _cursor.isNull(_cursorIndexOfSequenceNumber)) {
                    _tmpMessage = null;
                } else {
                    final String _tmpRowKey;
                    if (_cursor.isNull(_cursorIndexOfRowKey)) {
                        _tmpRowKey = null;
                    } else {
                        _tmpRowKey = _cursor.getString(_cursorIndexOfRowKey);
                    }
                    final String _tmpMessageId;
                    if (_cursor.isNull(_cursorIndexOfMessageId)) {
                        _tmpMessageId = null;
                    } else {
                        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                    }
                    final String _tmpTopicId_M;
                    if (_cursor.isNull(_cursorIndexOfTopicId_M)) {
                        _tmpTopicId_M = null;
                    } else {
                        _tmpTopicId_M = _cursor.getString(_cursorIndexOfTopicId_M);
                    }
                    final String _tmpMessageOperationType;
                    if (_cursor.isNull(_cursorIndexOfMessageOperationType)) {
                        _tmpMessageOperationType = null;
                    } else {
                        _tmpMessageOperationType = _cursor.getString(_cursorIndexOfMessageOperationType);
                    }
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfMessageOperationData)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfMessageOperationData);
                    }
                    // A null operation string is still passed to the converter; its handling of
                    // null is the converter's.
                    final MessageOperation _tmpMessageOperation = typeConverter.toMessageOperation(_tmp);
                    final Long _tmpCreatedTimeStamp;
                    if (_cursor.isNull(_cursorIndexOfCreatedTimeStamp)) {
                        _tmpCreatedTimeStamp = null;
                    } else {
                        _tmpCreatedTimeStamp = _cursor.getLong(_cursorIndexOfCreatedTimeStamp);
                    }
                    final Long _tmpUpdateTimeStamp;
                    if (_cursor.isNull(_cursorIndexOfUpdateTimeStamp)) {
                        _tmpUpdateTimeStamp = null;
                    } else {
                        _tmpUpdateTimeStamp = _cursor.getLong(_cursorIndexOfUpdateTimeStamp);
                    }
                    final String _tmpOptionalData;
                    if (_cursor.isNull(_cursorIndexOfData)) {
                        _tmpOptionalData = null;
                    } else {
                        _tmpOptionalData = _cursor.getString(_cursorIndexOfData);
                    }
                    // Constructor order must match MessageEntity's, the same as in the other
                    // paging methods.
                    _tmpMessage = new MessageEntity(_tmpRowKey, _tmpMessageId, _tmpTopicId_M, _tmpMessageOperationType, _tmpMessageOperation, _tmpCreatedTimeStamp, _tmpUpdateTimeStamp, _tmpOptionalData);
                    // getLong returns 0 when _id is NULL.
                    _tmpMessage.setSequenceNumber(_cursor.getLong(_cursorIndexOfSequenceNumber));
                }
                // Argument order matches the other three paging methods.
                _item = new MessageTopicView(_tmpMessage, _tmpTopicId, _tmpSubSystemType, _tmpMessageStorageType, _tmpLastMessageSyncTimeStamp, _tmpOldestPointer, _tmpLatestPointer, _tmpTopicUpdateTimeStamp, _tmpRestoreSyncCompleted);
                _result.add(_item);
            }
            // Largest _id first; an empty list when the topic has no rows below _id.
            return _result;
        } finally {
            // Closing the cursor before releasing returns the statement to the pool only after the
            // cursor is done with it.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Topic counterpart of queryFirstPage: up to K rows of one topic with _id above the given one,
     * smallest first. Example: with ids 5, 12, 18 and 30, passing _id 5 and K 2 gives 12 then 18.
     * Passing _id 30 gives an empty list.
     */
    @Override
    public List<MessageTopicView> queryLastPage(final String topicId, final long _id, final int K) {
        // Strict greater-than, so the row whose _id equals the argument is never included. Passing
        // the last _id returned therefore does not repeat it.
        final String sql = "SELECT * FROM message_topic_view\n" +
                "                    WHERE\n" +
                "                    topicId =? AND _id > ?\n" +
                "                    ORDER BY _id ASC\n" +
                "                    LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 3);
        int _argIndex = 1;
        // A null topicId matches nothing, giving an empty list.
        if (topicId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, topicId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, _id);
        _argIndex = 3;
        // A K of 0 returns no rows, and a negative K returns every row above _id.
        _statement.bindLong(_argIndex, K);
        // Same transaction guard as the other queries.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfRowKey = CursorUtil.getColumnIndexOrThrow(_cursor, "rowKey");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfTopicId_M = CursorUtil.getColumnIndexOrThrow(_cursor, "topicId_M");
            final int _cursorIndexOfMessageOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageOperationType");
            final int _cursorIndexOfMessageOperationData = CursorUtil.getColumnIndexOrThrow(_cursor, "messageOperationData");
            final int _cursorIndexOfCreatedTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimeStamp");
            final int _cursorIndexOfUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeStamp");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topicId");
            final int _cursorIndexOfSubSystemType = CursorUtil.getColumnIndexOrThrow(_cursor, "subSystemType");
            final int _cursorIndexOfMessageStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStorageType");
            final int _cursorIndexOfTopicUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUpdateTimeStamp");
            final int _cursorIndexOfOldestPointer = CursorUtil.getColumnIndexOrThrow(_cursor, "oldestPointer");
            final int _cursorIndexOfLatestPointer = CursorUtil.getColumnIndexOrThrow(_cursor, "latestPointer");
            final int _cursorIndexOfLastMessageSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSyncTime");
            final int _cursorIndexOfRestoreSyncCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isRestoreSyncCompleted");
            // Sized to the number of matching rows, at most K when K is non-negative.
            final List<MessageTopicView> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageTopicView _item;
                final String _tmpTopicId;
                if (_cursor.isNull(_cursorIndexOfTopicId)) {
                    _tmpTopicId = null;
                } else {
                    _tmpTopicId = _cursor.getString(_cursorIndexOfTopicId);
                }
                final String _tmpSubSystemType;
                if (_cursor.isNull(_cursorIndexOfSubSystemType)) {
                    _tmpSubSystemType = null;
                } else {
                    _tmpSubSystemType = _cursor.getString(_cursorIndexOfSubSystemType);
                }
                final String _tmpMessageStorageType;
                if (_cursor.isNull(_cursorIndexOfMessageStorageType)) {
                    _tmpMessageStorageType = null;
                } else {
                    _tmpMessageStorageType = _cursor.getString(_cursorIndexOfMessageStorageType);
                }
                final long _tmpTopicUpdateTimeStamp;
                // Primitive read: a NULL value becomes 0.
                _tmpTopicUpdateTimeStamp = _cursor.getLong(_cursorIndexOfTopicUpdateTimeStamp);
                final String _tmpOldestPointer;
                if (_cursor.isNull(_cursorIndexOfOldestPointer)) {
                    _tmpOldestPointer = null;
                } else {
                    _tmpOldestPointer = _cursor.getString(_cursorIndexOfOldestPointer);
                }
                final String _tmpLatestPointer;
                if (_cursor.isNull(_cursorIndexOfLatestPointer)) {
                    _tmpLatestPointer = null;
                } else {
                    _tmpLatestPointer = _cursor.getString(_cursorIndexOfLatestPointer);
                }
                final long _tmpLastMessageSyncTimeStamp;
                _tmpLastMessageSyncTimeStamp = _cursor.getLong(_cursorIndexOfLastMessageSyncTime);
                final byte _tmpRestoreSyncCompleted;
                // Narrowing to byte keeps the low eight bits, so 1 stays 1 and 257 becomes 1.
                _tmpRestoreSyncCompleted = (byte) _cursor.getShort(_cursorIndexOfRestoreSyncCompleted);
                final MessageEntity _tmpMessage;
                // Null message only when all nine message columns are NULL.
                if (_cursor.isNull(_cursorIndexOfRowKey) && _cursor.isNull(_cursorIndexOfMessageId)
                        && _cursor.isNull(_cursorIndexOfTopicId_M) && _cursor.isNull(_cursorIndexOfMessageOperationType)
                        && _cursor.isNull(_cursorIndexOfMessageOperationData) && _cursor.isNull(_cursorIndexOfCreatedTimeStamp)
                        && _cursor.isNull(_cursorIndexOfUpdateTimeStamp) && _cursor.isNull(_cursorIndexOfData)
                        && _cursor.isNull(_cursorIndexOfSequenceNumber)) {
                    _tmpMessage = null;
                } else {
                    final String _tmpRowKey;
                    if (_cursor.isNull(_cursorIndexOfRowKey)) {
                        _tmpRowKey = null;
                    } else {
                        _tmpRowKey = _cursor.getString(_cursorIndexOfRowKey);
                    }
                    final String _tmpMessageId;
                    if (_cursor.isNull(_cursorIndexOfMessageId)) {
                        _tmpMessageId = null;
                    } else {
                        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                    }
                    final String _tmpTopicId_M;
                    if (_cursor.isNull(_cursorIndexOfTopicId_M)) {
                        _tmpTopicId_M = null;
                    } else {
                        _tmpTopicId_M = _cursor.getString(_cursorIndexOfTopicId_M);
                    }
                    final String _tmpMessageOperationType;
                    if (_cursor.isNull(_cursorIndexOfMessageOperationType)) {
                        _tmpMessageOperationType = null;
                    } else {
                        _tmpMessageOperationType = _cursor.getString(_cursorIndexOfMessageOperationType);
                    }
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfMessageOperationData)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfMessageOperationData);
                    }
                    // Decodes the stored operation text for each row that carries a message.
                    final MessageOperation _tmpMessageOperation = typeConverter.toMessageOperation(_tmp);
                    final Long _tmpCreatedTimeStamp;
                    if (_cursor.isNull(_cursorIndexOfCreatedTimeStamp)) {
                        _tmpCreatedTimeStamp = null;
                    } else {
                        _tmpCreatedTimeStamp = _cursor.getLong(_cursorIndexOfCreatedTimeStamp);
                    }
                    final Long _tmpUpdateTimeStamp;
                    if (_cursor.isNull(_cursorIndexOfUpdateTimeStamp)) {
                        _tmpUpdateTimeStamp = null;
                    } else {
                        _tmpUpdateTimeStamp = _cursor.getLong(_cursorIndexOfUpdateTimeStamp);
                    }
                    final String _tmpOptionalData;
                    if (_cursor.isNull(_cursorIndexOfData)) {
                        _tmpOptionalData = null;
                    } else {
                        _tmpOptionalData = _cursor.getString(_cursorIndexOfData);
                    }
                    _tmpMessage = new MessageEntity(_tmpRowKey, _tmpMessageId, _tmpTopicId_M, _tmpMessageOperationType, _tmpMessageOperation, _tmpCreatedTimeStamp, _tmpUpdateTimeStamp, _tmpOptionalData);
                    // Sequence number comes from _id, which is 0 if that column is NULL.
                    _tmpMessage.setSequenceNumber(_cursor.getLong(_cursorIndexOfSequenceNumber));
                }
                // Same argument order as the other paging methods.
                _item = new MessageTopicView(_tmpMessage, _tmpTopicId, _tmpSubSystemType, _tmpMessageStorageType, _tmpLastMessageSyncTimeStamp, _tmpOldestPointer, _tmpLatestPointer, _tmpTopicUpdateTimeStamp, _tmpRestoreSyncCompleted);
                _result.add(_item);
            }
            // Ascending _id order; an empty list when nothing lies above _id.
            return _result;
        } finally {
            // Cleanup runs even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists the topics of one subsystem that have at least one view row with _id strictly between
     * start and end. Example: with rows (A, 11), (A, 12) and (B, 13), start 10 and end 13 give
     * only A, since 13 is excluded. Start 10 and end 11 give an empty list.
     */
    @Override
    public List<String> queryRange(final String subSystemType, final long start, final long end) {
        // DISTINCT drops repeated topics, and SQLite counts NULLs as equal for DISTINCT, so at
        // most one null topicId appears. There is no ORDER BY, so the list order is not fixed.
        // Unless end exceeds start by at least 2, no integer _id can match.
        final String sql = "SELECT DISTINCT topicId from message_topic_view WHERE subSystemType = ? AND _id > ? AND _id < ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 3);
        int _argIndex = 1;
        // A null subsystem binds NULL and yields an empty list.
        if (subSystemType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, subSystemType);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, start);
        _argIndex = 3;
        // start and end bind to the lower and upper bounds in that order. Swapping them returns
        // nothing.
        _statement.bindLong(_argIndex, end);
        // Same transaction guard as the paging queries.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // There is no LIMIT, so the list holds every distinct topic in the range.
            final List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // Only one column is selected, so index 0 is read directly instead of being looked
                // up by name.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            // An empty list when nothing falls in the range, never null.
            return _result;
        } finally {
            // Cursor closed, then the pooled statement released, even on exception.
            _cursor.close();
            _statement.release();
        }
    }
}
