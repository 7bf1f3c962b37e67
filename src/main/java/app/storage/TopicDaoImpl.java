/*
 * Stores and reads topic rows in the SQLite table `topic` through Room and supplies the database
 * side of the TopicSubscriptionSync methods it overrides. The constructor prepares reusable
 * writers: an insert-or-replace adapter, a delete adapter and an update adapter keyed on topicId,
 * and shared statements for a status/data update and a full-table delete. Each read method
 * acquires a pooled RoomSQLiteQuery, binds its arguments in the order the placeholders appear,
 * maps the cursor rows into TopicEntity objects or single column values, and closes the cursor and
 * releases the query in a finally block. Writes run between beginTransaction,
 * setTransactionSuccessful and endTransaction, so a failure part-way rolls back the whole call.
 * Two overrides add only a transaction around the inherited implementation. The topicFlags set
 * passes through DataConverter, and the nullable singleUse flag is stored as 1, 0 or NULL.
 */
package app.storage;

import android.database.Cursor;

import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageSyncType;
import com.valdano.bullhorn.api.typeConverter.DataConverter;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import messaging.entity.TopicEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Beyond the final fields set once in the constructor, instances keep no state of their own
 * between calls; each query method opens and frees its own cursor and statement.
 */
public final class TopicDaoImpl extends TopicSubscriptionSync {

    /**
     * Shared by the insert and update binders, which turn the topicFlags set into a string, and by
     * the three full-row mappers, which turn that string back into a set; the field initializer
     * runs before the constructor body, so it is ready before any adapter can bind.
     */
    private final DataConverter typeConverter = new DataConverter();
    /**
     * Source of every statement and transaction in this class; all adapters and shared statements
     * are built against this same instance.
     */
    private final RoomDatabase database;

    /**
     * Writes whole TopicEntity rows with the 16-column INSERT OR REPLACE; fetch drives it for a
     * list of entities.
     */
    private final EntityInsertionAdapter insertAdapter;
    /**
     * Removes the row whose topicId equals the entity's topicId; only that one column is bound.
     */
    private final EntityDeletionOrUpdateAdapter deleteAdapter;
    /**
     * Rewrites all 16 columns of the row found by the entity's own topicId.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Compiled once and reused by countMessages to set subscription status and data for one
     * topicId.
     */
    private final SharedSQLiteStatement updateSubscriptionStatement;
    /**
     * Compiled once and reused by refreshSubscriptions to empty the table.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement updatePointersBySubSystemStatement;
    private final SharedSQLiteStatement updatePointersByTopicIdStatement;

    /**
     * Builds every adapter and shared statement up front; each one only supplies SQL text and
     * binding code here, and the query is compiled when a statement is first acquired.
     */
    public TopicDaoImpl(RoomDatabase database) {
        super();
        this.database = database;
        // Binds the sixteen placeholders in the exact column order of the INSERT text, so a column
        // added or moved in the SQL must be moved in bind as well.
        insertAdapter = new EntityInsertionAdapter<TopicEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert that conflicts with a unique constraint delete the
                // old row and write the new one instead of throwing, which lets the same entity be
                // stored again to overwrite it.
                return "INSERT OR REPLACE INTO `topic` (`topicId`,`subSystemType`,`messageStorageType`,`messageStorageAddress`,`topicMetadata`,`topicCreatedTimeStamp`,`topicUpdateTimeStamp`,`oldestPointer`,`latestPointer`,`topicFlags`,`topicSubscriptionStatus`,`lastMessageSyncTime`,`isRestoreSyncCompleted`,`messageExpiry`,`singleUse`,`data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TopicEntity entity) {
                if (entity.getTopicId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTopicId());
                }
                if (entity.getSubSystemType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSubSystemType());
                }
                if (entity.getMessageStorageType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getMessageStorageType());
                }
                if (entity.getMessageStorageAddress() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getMessageStorageAddress());
                }
                if (entity.getTopicMetadata() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getTopicMetadata());
                }
                // Created and updated timestamps are primitive longs, so they are always bound as
                // numbers, never as NULL.
                statement.bindLong(6, entity.getCreatedTimeStamp());
                statement.bindLong(7, entity.getUpdateTimeStamp());
                if (entity.getOldestPointer() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getOldestPointer());
                }
                if (entity.getLatestPointer() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getLatestPointer());
                }
                // The flag set is serialised by the converter first; when the converter yields
                // null, the column gets NULL rather than an empty string.
                final String _tmp = typeConverter.convertToString(entity.getTopicFlags());
                if (_tmp == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp);
                }
                if (entity.getTopicSubscriptionStatus() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getTopicSubscriptionStatus());
                }
                statement.bindLong(12, entity.getLastMessageSyncTime());
                // The byte value is widened to long for binding, so the column holds a plain
                // integer such as 0 or 1, which the read paths later narrow back to a byte.
                statement.bindLong(13, entity.isRestoreSyncCompleted());
                // messageExpiry is a boxed Long, so absence of an expiry is kept as NULL instead
                // of being turned into 0.
                if (entity.getMessageExpiry() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.getMessageExpiry());
                }
                // The three-state Boolean maps to null, 1 or 0, for example TRUE stores 1 and
                // FALSE stores 0; the mappers invert this by treating any non-zero value as true.
                final Integer _tmp_1 = entity.getSingleUse() == null ? null : (entity.getSingleUse() ? 1 : 0);
                if (_tmp_1 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, _tmp_1);
                }
                if (entity.getData() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getData());
                }
            }
        };
        // Only the key column is bound, so every other field of the passed entity is ignored when
        // deleting.
        deleteAdapter = new EntityDeletionOrUpdateAdapter<TopicEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `topic` WHERE `topicId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TopicEntity entity) {
                if (entity.getTopicId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTopicId());
                }
            }
        };
        // Binds 17 arguments: the 16 SET values in column order and then the topicId again for the
        // WHERE clause.
        updateAdapter = new EntityDeletionOrUpdateAdapter<TopicEntity>(database) {
            @Override
            public String createQuery() {
                // REPLACE is the conflict policy here too: if the new values collide with another
                // row on a unique constraint, that other row is removed instead of the update
                // failing.
                return "UPDATE OR REPLACE `topic` SET `topicId` = ?,`subSystemType` = ?,`messageStorageType` = ?,`messageStorageAddress` = ?,`topicMetadata` = ?,`topicCreatedTimeStamp` = ?,`topicUpdateTimeStamp` = ?,`oldestPointer` = ?,`latestPointer` = ?,`topicFlags` = ?,`topicSubscriptionStatus` = ?,`lastMessageSyncTime` = ?,`isRestoreSyncCompleted` = ?,`messageExpiry` = ?,`singleUse` = ?,`data` = ? WHERE `topicId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TopicEntity entity) {
                // Positions 1 to 16 repeat the insert binding exactly, including the flag
                // conversion and the 1/0/NULL singleUse encoding.
                if (entity.getTopicId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTopicId());
                }
                if (entity.getSubSystemType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSubSystemType());
                }
                if (entity.getMessageStorageType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getMessageStorageType());
                }
                if (entity.getMessageStorageAddress() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getMessageStorageAddress());
                }
                if (entity.getTopicMetadata() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getTopicMetadata());
                }
                statement.bindLong(6, entity.getCreatedTimeStamp());
                statement.bindLong(7, entity.getUpdateTimeStamp());
                if (entity.getOldestPointer() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getOldestPointer());
                }
                if (entity.getLatestPointer() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getLatestPointer());
                }
                final String _tmp = typeConverter.convertToString(entity.getTopicFlags());
                if (_tmp == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp);
                }
                if (entity.getTopicSubscriptionStatus() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getTopicSubscriptionStatus());
                }
                statement.bindLong(12, entity.getLastMessageSyncTime());
                statement.bindLong(13, entity.isRestoreSyncCompleted());
                if (entity.getMessageExpiry() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.getMessageExpiry());
                }
                final Integer _tmp_1 = entity.getSingleUse() == null ? null : (entity.getSingleUse() ? 1 : 0);
                if (_tmp_1 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, _tmp_1);
                }
                if (entity.getData() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getData());
                }
                // Position 17 feeds the WHERE clause; since it is the same topicId bound at
                // position 1, the row keeps its key while its other columns are rewritten.
                if (entity.getTopicId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getTopicId());
                }
            }
        };
        // A SharedSQLiteStatement hands out one compiled statement per acquire and takes it back
        // on release, so callers must pair the two even when execution throws.
        this.updateSubscriptionStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholder order is status, data, topicId, which differs from the parameter
                // order of countMessages; the binding there follows this SQL order.
                final String _query = " UPDATE topic SET topicSubscriptionStatus =?, data =? WHERE topicId =? ";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every topic row is deleted when this runs.
                final String _query = " DELETE FROM topic";
                return _query;
            }
        };
        this.updatePointersBySubSystemStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = " UPDATE topic SET oldestPointer = ? AND latestPointer = ? WHERE subSystemType = ?";
                return _query;
            }
        };
        this.updatePointersByTopicIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = " UPDATE topic SET oldestPointer = ? AND latestPointer = ? WHERE topicId = ?";
                return _query;
            }
        };
    }

    /**
     * Returns the shared immutable empty list from Collections; callers that try to add to it get
     * an UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    /**
     * Inserts every TopicEntity in the list through insertAdapter inside one transaction and
     * returns the new row IDs in the same order as the input; an empty list yields an empty
     * result.
     */
    @Override
    public List fetch(ArrayList entityList) {
        // Room's guard that throws if this blocking call is made from inside a suspending
        // transaction, before any transaction is opened here.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The raw ArrayList is passed straight to the adapter, which binds each element as a
            // TopicEntity; with OR REPLACE, an entity that overwrites an existing row still gets a
            // row ID in the result.
            final List<Long> _result = insertAdapter.insertAndReturnIdsList(entityList);
            // Marking success before endTransaction is what commits the batch; if an insert
            // throws, this line is skipped and endTransaction rolls back all rows of the call, not
            // just the failing one.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes every row of the topic table in one transaction.
     */
    @Override
    public void refreshSubscriptions() {
        database.assertNotSuspendingTransaction();
        // The statement is taken before the transaction begins, and the finally block returns it
        // after the transaction ends, so it is released on both success and failure.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // The count of deleted rows returned here is discarded; the method reports nothing
            // back.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    // Runs the base implementation inside a single transaction.
    @Override
    public void updateSubscriptions(HashMap map, ArrayList metadataList) {
        // Opens the transaction without the suspending-transaction check used by the other write
        // methods, then delegates; every write the inherited code performs through this database
        // joins this transaction.
        database.beginTransaction();
        try {
            super.updateSubscriptions(map, metadataList);
            // Reached only if the inherited call returns normally; if it throws, endTransaction in
            // finally rolls back every change it made.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Reads the isRestoreSyncCompleted column of one topic and returns it as a byte; a topicId
     * with no row gives 0, the same value as a row whose column holds 0.
     */
    @Override
    public byte getSubscriptionStatus(String topicId) {
        final String _sql = "SELECT isRestoreSyncCompleted FROM topic WHERE topicId =?";
        // Takes a pooled query sized for one argument; it must be handed back with release, which
        // the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null topicId is bound as NULL, and because `topicId = NULL` is never true in SQL, the
        // lookup finds no row and the method returns 0.
        if (topicId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, topicId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final byte _result;
            // Only the first row is read; with no row the fallback 0 is returned.
            if (_cursor.moveToFirst()) {
                // The integer is read as a short and narrowed to byte, matching how bind widened
                // the byte field on the way in.
                _result = (byte) (_cursor.getShort(0));
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // Closing the cursor before releasing the query returns both resources even when
            // reading the row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Collects the distinct messageStorageType values used by topics of one subSystemType; a null
     * argument matches no rows and gives an empty list.
     */
    @Override
    public List getSubscriptionsForTopic(String subSystemType) {
        // DISTINCT means two topics with the same storage type add one entry, for example rows
        // with types A, A, B yield [A, B] in whatever order SQLite returns them.
        final String _sql = " SELECT DISTINCT messageStorageType FROM topic Where subSystemType =? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (subSystemType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, subSystemType);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // The cursor's row count only sizes the list up front; the loop below still adds
            // exactly one entry per row.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // A NULL storage type is kept as a null element instead of being skipped, so
                // callers may receive null entries.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Runs the base implementation inside a single transaction.
    @Override
    public Map fetchMessagePages(List messageTypes, String pageId, int pageLimit, String category, MessageSyncType syncType) {
        database.beginTransaction();
        try {
            final Map _result = super.fetchMessagePages(messageTypes, pageId, pageLimit, category, syncType);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the topicId of every topic in the given subSystemType whose isRestoreSyncCompleted
     * column equals 0; a null argument matches nothing.
     */
    @Override
    public List getSubscribedTopics(String subSystemType) {
        // `==` is SQLite's equality operator here, so rows holding 1 or any other non-zero value
        // are left out.
        final String _sql = "SELECT topicId FROM topic WHERE subSystemType =? AND isRestoreSyncCompleted == 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (subSystemType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, subSystemType);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            // One entry is added per matching row in cursor order; a NULL topicId becomes a null
            // element.
            while (_cursor.moveToNext()) {
                final String _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads full TopicEntity rows for the given topicIds; ids with no matching row are simply
     * absent from the result, and duplicates in the input do not duplicate rows.
     */
    @Override
    public List findSubscriptions(List topicIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The IN list is built at run time because its length depends on the input: three ids give
        // `SELECT * FROM topic WHERE topicId IN (?,?,?) ` with three arguments, and an empty list
        // gives no placeholders and no arguments.
        _stringBuilder.append("SELECT * FROM topic WHERE topicId IN (");
        // A null list throws a NullPointerException here, before any query is prepared.
        final int _inputSize = topicIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // The raw list is cast to List<String>, so an element that is not a String throws
        // ClassCastException during this loop; null elements are bound as NULL and match no row.
        for (String _item : (List<String>) topicIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Checked just before the query runs, after all arguments are bound.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop; a missing column throws
            // immediately instead of producing wrong values.
            final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topicId");
            final int _cursorIndexOfSubSystemType = CursorUtil.getColumnIndexOrThrow(_cursor, "subSystemType");
            final int _cursorIndexOfMessageStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStorageType");
            final int _cursorIndexOfMessageStorageAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStorageAddress");
            final int _cursorIndexOfTopicMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "topicMetadata");
            final int _cursorIndexOfCreatedTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "topicCreatedTimeStamp");
            final int _cursorIndexOfUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUpdateTimeStamp");
            final int _cursorIndexOfOldestPointer = CursorUtil.getColumnIndexOrThrow(_cursor, "oldestPointer");
            final int _cursorIndexOfLatestPointer = CursorUtil.getColumnIndexOrThrow(_cursor, "latestPointer");
            final int _cursorIndexOfTopicFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "topicFlags");
            final int _cursorIndexOfTopicSubscriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "topicSubscriptionStatus");
            final int _cursorIndexOfLastMessageSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSyncTime");
            final int _cursorIndexOfRestoreSyncCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isRestoreSyncCompleted");
            final int _cursorIndexOfMessageExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "messageExpiry");
            final int _cursorIndexOfSingleUse = CursorUtil.getColumnIndexOrThrow(_cursor, "singleUse");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            // The list is sized from the cursor count, and each row below becomes one TopicEntity
            // built from all sixteen columns.
            final List<TopicEntity> _result = new ArrayList<TopicEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TopicEntity _item_1;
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
                final String _tmpMessageStorageAddress;
                if (_cursor.isNull(_cursorIndexOfMessageStorageAddress)) {
                    _tmpMessageStorageAddress = null;
                } else {
                    _tmpMessageStorageAddress = _cursor.getString(_cursorIndexOfMessageStorageAddress);
                }
                final String _tmpTopicMetadata;
                if (_cursor.isNull(_cursorIndexOfTopicMetadata)) {
                    _tmpTopicMetadata = null;
                } else {
                    _tmpTopicMetadata = _cursor.getString(_cursorIndexOfTopicMetadata);
                }
                final long _tmpCreatedTimeStamp;
                // Timestamps are read straight into primitive longs without a null check,
                // mirroring how bind always writes them as numbers.
                _tmpCreatedTimeStamp = _cursor.getLong(_cursorIndexOfCreatedTimeStamp);
                final long _tmpUpdateTimeStamp;
                _tmpUpdateTimeStamp = _cursor.getLong(_cursorIndexOfUpdateTimeStamp);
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
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfTopicFlags)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfTopicFlags);
                }
                final Set<String> _tmpTopicFlags;
                // The stored flag string, possibly null, is handed to the converter to rebuild the
                // Set; the converter decides what a null string becomes.
                _tmpTopicFlags = typeConverter.convertToSet(_tmp);
                final String _tmpTopicSubscriptionStatus;
                if (_cursor.isNull(_cursorIndexOfTopicSubscriptionStatus)) {
                    _tmpTopicSubscriptionStatus = null;
                } else {
                    _tmpTopicSubscriptionStatus = _cursor.getString(_cursorIndexOfTopicSubscriptionStatus);
                }
                final long _tmpLastMessageSyncTime;
                _tmpLastMessageSyncTime = _cursor.getLong(_cursorIndexOfLastMessageSyncTime);
                final byte _tmpRestoreSyncCompleted;
                // Read as short and narrowed to byte, the reverse of the widening done during
                // bind.
                _tmpRestoreSyncCompleted = (byte) (_cursor.getShort(_cursorIndexOfRestoreSyncCompleted));
                final Long _tmpMessageExpiry;
                if (_cursor.isNull(_cursorIndexOfMessageExpiry)) {
                    _tmpMessageExpiry = null;
                } else {
                    _tmpMessageExpiry = _cursor.getLong(_cursorIndexOfMessageExpiry);
                }
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSingleUse)) {
                    _tmp_1 = null;
                } else {
                    // The int is held boxed so a NULL column can stay null rather than collapsing
                    // to 0.
                    _tmp_1 = _cursor.getInt(_cursorIndexOfSingleUse);
                }
                final Boolean _tmpSingleUse;
                if (_tmp_1 == null) {
                    _tmpSingleUse = null;
                } else {
                    // Any non-zero value counts as true, so 1 and also 2 become TRUE, and only 0
                    // becomes FALSE.
                    _tmpSingleUse = _tmp_1 != 0;
                }
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                // Arguments follow the constructor's parameter order, which is the same order as
                // the table columns in the INSERT statement.
                _item_1 = new TopicEntity(_tmpTopicId, _tmpSubSystemType, _tmpMessageStorageType, _tmpMessageStorageAddress, _tmpTopicMetadata, _tmpCreatedTimeStamp, _tmpUpdateTimeStamp, _tmpOldestPointer, _tmpLatestPointer, _tmpTopicFlags, _tmpTopicSubscriptionStatus, _tmpLastMessageSyncTime, _tmpRestoreSyncCompleted, _tmpMessageExpiry, _tmpSingleUse, _tmpData);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like findSubscriptions, but keeps only rows whose isRestoreSyncCompleted is at most
     * syncStatus, for example syncStatus 1 keeps rows holding 0 or 1 and drops rows holding 2.
     */
    @Override
    public List filterSubscriptions(List topicIds, byte syncStatus) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM topic WHERE topicId IN (");
        final int _inputSize = topicIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The IN list comes first in the SQL, so its placeholders take the lower argument indexes
        // and the status placeholder comes last.
        _stringBuilder.append(") AND isRestoreSyncCompleted <= ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // One extra argument for the status: two ids give 3 arguments, with the ids at indexes 1
        // and 2.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : (List<String>) topicIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The status goes just past the id list; with two ids that is index 3.
        _argIndex = 1 + _inputSize;
        // The byte is widened to long for binding, so a negative syncStatus compares as a negative
        // integer.
        _statement.bindLong(_argIndex, syncStatus);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Everything from here on resolves column positions and maps rows exactly as
            // findSubscriptions does, including the flag set conversion and the 1/0/NULL singleUse
            // decoding.
            final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topicId");
            final int _cursorIndexOfSubSystemType = CursorUtil.getColumnIndexOrThrow(_cursor, "subSystemType");
            final int _cursorIndexOfMessageStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStorageType");
            final int _cursorIndexOfMessageStorageAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStorageAddress");
            final int _cursorIndexOfTopicMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "topicMetadata");
            final int _cursorIndexOfCreatedTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "topicCreatedTimeStamp");
            final int _cursorIndexOfUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUpdateTimeStamp");
            final int _cursorIndexOfOldestPointer = CursorUtil.getColumnIndexOrThrow(_cursor, "oldestPointer");
            final int _cursorIndexOfLatestPointer = CursorUtil.getColumnIndexOrThrow(_cursor, "latestPointer");
            final int _cursorIndexOfTopicFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "topicFlags");
            final int _cursorIndexOfTopicSubscriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "topicSubscriptionStatus");
            final int _cursorIndexOfLastMessageSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSyncTime");
            final int _cursorIndexOfRestoreSyncCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isRestoreSyncCompleted");
            final int _cursorIndexOfMessageExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "messageExpiry");
            final int _cursorIndexOfSingleUse = CursorUtil.getColumnIndexOrThrow(_cursor, "singleUse");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final List<TopicEntity> _result = new ArrayList<TopicEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TopicEntity _item_1;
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
                final String _tmpMessageStorageAddress;
                if (_cursor.isNull(_cursorIndexOfMessageStorageAddress)) {
                    _tmpMessageStorageAddress = null;
                } else {
                    _tmpMessageStorageAddress = _cursor.getString(_cursorIndexOfMessageStorageAddress);
                }
                final String _tmpTopicMetadata;
                if (_cursor.isNull(_cursorIndexOfTopicMetadata)) {
                    _tmpTopicMetadata = null;
                } else {
                    _tmpTopicMetadata = _cursor.getString(_cursorIndexOfTopicMetadata);
                }
                final long _tmpCreatedTimeStamp;
                _tmpCreatedTimeStamp = _cursor.getLong(_cursorIndexOfCreatedTimeStamp);
                final long _tmpUpdateTimeStamp;
                _tmpUpdateTimeStamp = _cursor.getLong(_cursorIndexOfUpdateTimeStamp);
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
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfTopicFlags)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfTopicFlags);
                }
                final Set<String> _tmpTopicFlags;
                _tmpTopicFlags = typeConverter.convertToSet(_tmp);
                final String _tmpTopicSubscriptionStatus;
                if (_cursor.isNull(_cursorIndexOfTopicSubscriptionStatus)) {
                    _tmpTopicSubscriptionStatus = null;
                } else {
                    _tmpTopicSubscriptionStatus = _cursor.getString(_cursorIndexOfTopicSubscriptionStatus);
                }
                final long _tmpLastMessageSyncTime;
                _tmpLastMessageSyncTime = _cursor.getLong(_cursorIndexOfLastMessageSyncTime);
                final byte _tmpRestoreSyncCompleted;
                // Narrowed to byte the same way as in findSubscriptions, so the value read back
                // matches what the filter compared against.
                _tmpRestoreSyncCompleted = (byte) (_cursor.getShort(_cursorIndexOfRestoreSyncCompleted));
                final Long _tmpMessageExpiry;
                if (_cursor.isNull(_cursorIndexOfMessageExpiry)) {
                    _tmpMessageExpiry = null;
                } else {
                    _tmpMessageExpiry = _cursor.getLong(_cursorIndexOfMessageExpiry);
                }
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSingleUse)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfSingleUse);
                }
                final Boolean _tmpSingleUse;
                if (_tmp_1 == null) {
                    _tmpSingleUse = null;
                } else {
                    _tmpSingleUse = _tmp_1 != 0;
                }
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _item_1 = new TopicEntity(_tmpTopicId, _tmpSubSystemType, _tmpMessageStorageType, _tmpMessageStorageAddress, _tmpTopicMetadata, _tmpCreatedTimeStamp, _tmpUpdateTimeStamp, _tmpOldestPointer, _tmpLatestPointer, _tmpTopicFlags, _tmpTopicSubscriptionStatus, _tmpLastMessageSyncTime, _tmpRestoreSyncCompleted, _tmpMessageExpiry, _tmpSingleUse, _tmpData);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one page of topics whose messageStorageType is in messageTypes, whose
     * lastMessageSyncTime is strictly before syncTime and whose isRestoreSyncCompleted is at most
     * restoreStatus, newest sync time first, skipping offset rows and returning at most limit
     * rows.
     */
    @Override
    public List queryMessages(List messageTypes, long syncTime, int limit, int offset, byte restoreStatus) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The text is assembled piece by piece because the IN list length varies; the line breaks
        // and spaces are only whitespace inside the SQL.
        _stringBuilder.append(" SELECT * FROM topic WHERE");
        _stringBuilder.append("\n");
        _stringBuilder.append("    messageStorageType IN(");
        final int _inputSize = messageTypes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND");
        _stringBuilder.append("\n");
        // A strict less-than, so a topic whose lastMessageSyncTime equals syncTime is left out;
        // passing the previous page's last sync time therefore excludes that row on the next call.
        _stringBuilder.append("    lastMessageSyncTime < ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND");
        _stringBuilder.append("\n");
        _stringBuilder.append("    isRestoreSyncCompleted <= ");
        _stringBuilder.append("?");
        _stringBuilder.append("\n");
        // Sorting by sync time descending is what makes LIMIT and OFFSET select consecutive pages
        // from the most recently synced topics downward.
        _stringBuilder.append("    ORDER BY lastMessageSyncTime DESC");
        _stringBuilder.append("\n");
        _stringBuilder.append("    LIMIT ");
        _stringBuilder.append("?");
        _stringBuilder.append("\n");
        _stringBuilder.append("    OFFSET ");
        _stringBuilder.append("?");
        _stringBuilder.append(" ");
        final String _sql = _stringBuilder.toString();
        // Four fixed placeholders follow the IN list: syncTime, restoreStatus, limit and offset.
        // With two message types that is 6 arguments.
        final int _argCount = 3 + _inputSize + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : (List<String>) messageTypes) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Each fixed argument is placed by absolute index after the list; with two types, syncTime
        // goes to 3, restoreStatus to 4, limit to 5 and offset to 6, matching their order in the
        // SQL.
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, syncTime);
        _argIndex = 1 + _inputSize + 1;
        _statement.bindLong(_argIndex, restoreStatus);
        _argIndex = 1 + _inputSize + 2;
        // The int limit and offset are widened to long for binding; SQLite treats a negative LIMIT
        // as no limit.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 1 + _inputSize + 3;
        _statement.bindLong(_argIndex, offset);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column lookup and row mapping below are identical to findSubscriptions.
            final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topicId");
            final int _cursorIndexOfSubSystemType = CursorUtil.getColumnIndexOrThrow(_cursor, "subSystemType");
            final int _cursorIndexOfMessageStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStorageType");
            final int _cursorIndexOfMessageStorageAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStorageAddress");
            final int _cursorIndexOfTopicMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "topicMetadata");
            final int _cursorIndexOfCreatedTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "topicCreatedTimeStamp");
            final int _cursorIndexOfUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUpdateTimeStamp");
            final int _cursorIndexOfOldestPointer = CursorUtil.getColumnIndexOrThrow(_cursor, "oldestPointer");
            final int _cursorIndexOfLatestPointer = CursorUtil.getColumnIndexOrThrow(_cursor, "latestPointer");
            final int _cursorIndexOfTopicFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "topicFlags");
            final int _cursorIndexOfTopicSubscriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "topicSubscriptionStatus");
            final int _cursorIndexOfLastMessageSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSyncTime");
            final int _cursorIndexOfRestoreSyncCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isRestoreSyncCompleted");
            final int _cursorIndexOfMessageExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "messageExpiry");
            final int _cursorIndexOfSingleUse = CursorUtil.getColumnIndexOrThrow(_cursor, "singleUse");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final List<TopicEntity> _result = new ArrayList<TopicEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TopicEntity _item_1;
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
                final String _tmpMessageStorageAddress;
                if (_cursor.isNull(_cursorIndexOfMessageStorageAddress)) {
                    _tmpMessageStorageAddress = null;
                } else {
                    _tmpMessageStorageAddress = _cursor.getString(_cursorIndexOfMessageStorageAddress);
                }
                final String _tmpTopicMetadata;
                if (_cursor.isNull(_cursorIndexOfTopicMetadata)) {
                    _tmpTopicMetadata = null;
                } else {
                    _tmpTopicMetadata = _cursor.getString(_cursorIndexOfTopicMetadata);
                }
                final long _tmpCreatedTimeStamp;
                _tmpCreatedTimeStamp = _cursor.getLong(_cursorIndexOfCreatedTimeStamp);
                final long _tmpUpdateTimeStamp;
                _tmpUpdateTimeStamp = _cursor.getLong(_cursorIndexOfUpdateTimeStamp);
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
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfTopicFlags)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfTopicFlags);
                }
                final Set<String> _tmpTopicFlags;
                _tmpTopicFlags = typeConverter.convertToSet(_tmp);
                final String _tmpTopicSubscriptionStatus;
                if (_cursor.isNull(_cursorIndexOfTopicSubscriptionStatus)) {
                    _tmpTopicSubscriptionStatus = null;
                } else {
                    _tmpTopicSubscriptionStatus = _cursor.getString(_cursorIndexOfTopicSubscriptionStatus);
                }
                final long _tmpLastMessageSyncTime;
                _tmpLastMessageSyncTime = _cursor.getLong(_cursorIndexOfLastMessageSyncTime);
                final byte _tmpRestoreSyncCompleted;
                _tmpRestoreSyncCompleted = (byte) (_cursor.getShort(_cursorIndexOfRestoreSyncCompleted));
                final Long _tmpMessageExpiry;
                if (_cursor.isNull(_cursorIndexOfMessageExpiry)) {
                    _tmpMessageExpiry = null;
                } else {
                    _tmpMessageExpiry = _cursor.getLong(_cursorIndexOfMessageExpiry);
                }
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSingleUse)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfSingleUse);
                }
                final Boolean _tmpSingleUse;
                if (_tmp_1 == null) {
                    _tmpSingleUse = null;
                } else {
                    _tmpSingleUse = _tmp_1 != 0;
                }
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _item_1 = new TopicEntity(_tmpTopicId, _tmpSubSystemType, _tmpMessageStorageType, _tmpMessageStorageAddress, _tmpTopicMetadata, _tmpCreatedTimeStamp, _tmpUpdateTimeStamp, _tmpOldestPointer, _tmpLatestPointer, _tmpTopicFlags, _tmpTopicSubscriptionStatus, _tmpLastMessageSyncTime, _tmpRestoreSyncCompleted, _tmpMessageExpiry, _tmpSingleUse, _tmpData);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same query as queryMessages but also restricted to one subSystemType; a null subSystemType
     * makes that condition match nothing, so the page is empty.
     */
    @Override
    public List queryMessagesByTopic(List messageTypes, long syncTime, int pageSize, int pageNumber, String subSystemType, byte restoreStatus) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM topic WHERE");
        _stringBuilder.append("\n");
        _stringBuilder.append("    messageStorageType IN(");
        final int _inputSize = messageTypes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND");
        _stringBuilder.append("\n");
        _stringBuilder.append("    lastMessageSyncTime < ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND");
        _stringBuilder.append("\n");
        // The subsystem placeholder sits between the sync time and restore status placeholders,
        // which sets the binding order below.
        _stringBuilder.append("    subSystemType = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND");
        _stringBuilder.append("\n");
        _stringBuilder.append("    isRestoreSyncCompleted <= ");
        _stringBuilder.append("?");
        _stringBuilder.append("\n");
        // The same descending sync-time order as queryMessages, so pages are taken from the most
        // recently synced topic downward.
        _stringBuilder.append("    ORDER BY lastMessageSyncTime DESC");
        _stringBuilder.append("\n");
        _stringBuilder.append("    LIMIT ");
        _stringBuilder.append("?");
        _stringBuilder.append("\n");
        _stringBuilder.append("    OFFSET ");
        _stringBuilder.append("?");
        _stringBuilder.append(" ");
        final String _sql = _stringBuilder.toString();
        // Five fixed placeholders follow the IN list: syncTime, subSystemType, restoreStatus,
        // pageSize and pageNumber. With three message types that is 8 arguments.
        final int _argCount = 4 + _inputSize + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : (List<String>) messageTypes) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // With three types, syncTime goes to index 4, subSystemType to 5, restoreStatus to 6,
        // pageSize to 7 and pageNumber to 8.
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, syncTime);
        _argIndex = 1 + _inputSize + 1;
        if (subSystemType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, subSystemType);
        }
        _argIndex = 1 + _inputSize + 2;
        _statement.bindLong(_argIndex, restoreStatus);
        _argIndex = 1 + _inputSize + 3;
        // pageSize is bound to LIMIT, capping the number of rows returned.
        _statement.bindLong(_argIndex, pageSize);
        _argIndex = 1 + _inputSize + 4;
        // pageNumber is bound unchanged to OFFSET, so it is the number of rows skipped: pageSize
        // 20 with pageNumber 40 returns rows 41 to 60 of the ordered result.
        _statement.bindLong(_argIndex, pageNumber);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column lookup and row mapping below are identical to findSubscriptions.
            final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topicId");
            final int _cursorIndexOfSubSystemType = CursorUtil.getColumnIndexOrThrow(_cursor, "subSystemType");
            final int _cursorIndexOfMessageStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStorageType");
            final int _cursorIndexOfMessageStorageAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStorageAddress");
            final int _cursorIndexOfTopicMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "topicMetadata");
            final int _cursorIndexOfCreatedTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "topicCreatedTimeStamp");
            final int _cursorIndexOfUpdateTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUpdateTimeStamp");
            final int _cursorIndexOfOldestPointer = CursorUtil.getColumnIndexOrThrow(_cursor, "oldestPointer");
            final int _cursorIndexOfLatestPointer = CursorUtil.getColumnIndexOrThrow(_cursor, "latestPointer");
            final int _cursorIndexOfTopicFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "topicFlags");
            final int _cursorIndexOfTopicSubscriptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "topicSubscriptionStatus");
            final int _cursorIndexOfLastMessageSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageSyncTime");
            final int _cursorIndexOfRestoreSyncCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isRestoreSyncCompleted");
            final int _cursorIndexOfMessageExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "messageExpiry");
            final int _cursorIndexOfSingleUse = CursorUtil.getColumnIndexOrThrow(_cursor, "singleUse");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final List<TopicEntity> _result = new ArrayList<TopicEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TopicEntity _item_1;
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
                final String _tmpMessageStorageAddress;
                if (_cursor.isNull(_cursorIndexOfMessageStorageAddress)) {
                    _tmpMessageStorageAddress = null;
                } else {
                    _tmpMessageStorageAddress = _cursor.getString(_cursorIndexOfMessageStorageAddress);
                }
                final String _tmpTopicMetadata;
                if (_cursor.isNull(_cursorIndexOfTopicMetadata)) {
                    _tmpTopicMetadata = null;
                } else {
                    _tmpTopicMetadata = _cursor.getString(_cursorIndexOfTopicMetadata);
                }
                final long _tmpCreatedTimeStamp;
                _tmpCreatedTimeStamp = _cursor.getLong(_cursorIndexOfCreatedTimeStamp);
                final long _tmpUpdateTimeStamp;
                _tmpUpdateTimeStamp = _cursor.getLong(_cursorIndexOfUpdateTimeStamp);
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
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfTopicFlags)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfTopicFlags);
                }
                final Set<String> _tmpTopicFlags;
                _tmpTopicFlags = typeConverter.convertToSet(_tmp);
                final String _tmpTopicSubscriptionStatus;
                if (_cursor.isNull(_cursorIndexOfTopicSubscriptionStatus)) {
                    _tmpTopicSubscriptionStatus = null;
                } else {
                    _tmpTopicSubscriptionStatus = _cursor.getString(_cursorIndexOfTopicSubscriptionStatus);
                }
                final long _tmpLastMessageSyncTime;
                _tmpLastMessageSyncTime = _cursor.getLong(_cursorIndexOfLastMessageSyncTime);
                final byte _tmpRestoreSyncCompleted;
                _tmpRestoreSyncCompleted = (byte) (_cursor.getShort(_cursorIndexOfRestoreSyncCompleted));
                final Long _tmpMessageExpiry;
                if (_cursor.isNull(_cursorIndexOfMessageExpiry)) {
                    _tmpMessageExpiry = null;
                } else {
                    _tmpMessageExpiry = _cursor.getLong(_cursorIndexOfMessageExpiry);
                }
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSingleUse)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfSingleUse);
                }
                final Boolean _tmpSingleUse;
                if (_tmp_1 == null) {
                    _tmpSingleUse = null;
                } else {
                    _tmpSingleUse = _tmp_1 != 0;
                }
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _item_1 = new TopicEntity(_tmpTopicId, _tmpSubSystemType, _tmpMessageStorageType, _tmpMessageStorageAddress, _tmpTopicMetadata, _tmpCreatedTimeStamp, _tmpUpdateTimeStamp, _tmpOldestPointer, _tmpLatestPointer, _tmpTopicFlags, _tmpTopicSubscriptionStatus, _tmpLastMessageSyncTime, _tmpRestoreSyncCompleted, _tmpMessageExpiry, _tmpSingleUse, _tmpData);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Updates subscription status and data of one topic; returns the number of changed rows.
    @Override
    public int countMessages(String topicId, String subscriptionStatus, String data) {
        // The guard runs before the shared statement is acquired, so a failed check leaves nothing
        // to release.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateSubscriptionStatement.acquire();
        // Arguments are bound in SQL placeholder order, status then data then topicId, not in
        // parameter order; swapping them would write the topicId into a data column.
        if (subscriptionStatus == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, subscriptionStatus);
        }
        if (data == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, data);
        }
        // A null topicId is bound as NULL, which matches no row, so nothing is updated and the
        // result is 0.
        if (topicId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, topicId);
        }
        // Binding happens before the transaction opens; only the execution itself runs inside it.
        database.beginTransaction();
        try {
            // The value returned is the number of changed rows: 1 when the topicId exists, 0 when
            // it does not.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            // Released after endTransaction in the finally block, so the shared statement goes
            // back for reuse whether the update committed or threw.
            updateSubscriptionStatement.release(_stmt);
        }
    }
}
