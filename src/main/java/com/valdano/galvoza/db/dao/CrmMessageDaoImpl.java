/*
 * Maps CRMMessage objects to and from the crm_message table through Room. The constructor builds
 * one adapter or shared statement for each SQL text. Row writes bind the message's columns by
 * position and run inside a transaction on the RoomDatabase passed in. Reads take a pooled
 * RoomSQLiteQuery, turn the cursor into result objects and release both cursor and query in
 * finally. insert, insertOrReplace and insertAll all write through the INSERT OR REPLACE adapter,
 * and all state sits in final fields set once in the constructor.
 */
package com.valdano.galvoza.db.dao;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.crm.CRMMessage;
import app.notification.data.MessageIdSentAt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the crm_message table. Writes follow assertNotSuspendingTransaction, beginTransaction,
 * work, setTransactionSuccessful, with endTransaction in a finally block so it runs on both success and exception.
 */
public final class CrmMessageDaoImpl extends MsgDao {
    /**
     * Every method runs its SQL against this instance. Each adapter and shared statement below is
     * built on the same instance, so their transactions and reusable statements belong to it.
     */
    private final RoomDatabase database;

    /**
     * Writes all ten columns with INSERT OR REPLACE and is used by insert, insertOrReplace and
     * insertAll. A row that conflicts with an existing one on a constraint therefore replaces it
     * instead of failing.
     */
    private final EntityInsertionAdapter insertReplaceAdapter;

    /**
     * Same ten-column binding as insertReplaceAdapter, but with INSERT OR ABORT. A constraint
     * conflict raises an error instead of replacing the existing row.
     */
    private final EntityInsertionAdapter insertAbortAdapter;

    /**
     * Same ten-column binding with INSERT OR IGNORE. A conflicting row is skipped and the existing
     * row is left as it was.
     */
    private final EntityInsertionAdapter insertIgnoreAdapter;

    /**
     * Deletes by message_id alone. The other fields of the message passed in play no part in
     * matching.
     */
    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    /**
     * Overwrites all ten columns of the row whose message_id equals the message's own message_id.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Reusable statement behind clear(). Each use runs between acquire and release.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Reusable statement behind deleteExpired. Its one parameter is the cutoff time.
     */
    private final SharedSQLiteStatement deleteExpiredStatement;

    /**
     * Reusable statement that deletes every row of one tenant. Its one parameter is the tenant
     * string.
     */
    private final SharedSQLiteStatement deleteByTenantStatement;

    /**
     * Only stores the database and builds the adapters and shared statements. Room prepares each
     * createQuery text when the statement is acquired, not here.
     */
    public CrmMessageDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertReplaceAdapter =
                new EntityInsertionAdapter(__db) {
                    @Override
                    public String createQuery() {
                        // The column list fixes the positions the bind method below must follow:
                        // message_id is 1 and expires_at is 10.
                        return "INSERT OR REPLACE INTO `crm_message` (`message_id`,`grouping_key`,`source`,`destination`,`properties`,`campaign_id`,`meta`,`tenant`,`sent_at`,`expires_at`) VALUES (?,?,?,?,?,?,?,?,?,?)";
                    }

                    // Room calls this untyped overload. The cast forwards it to the CRMMessage
                    // version, so any other entity type fails here with ClassCastException.
                    @Override
                    public void bind(SupportSQLiteStatement statement,
                                  Object entity) {
                        bind(statement, (CRMMessage) entity);
                    }

                    // Binds by position in the column order of createQuery: message_id to tenant
                    // as text at 1 to 8, then sent_at and expires_at as integers at 9 and 10. Each
                    // string is checked for null first because a null must go through bindNull.
                    // For example, a message with no campaign id stores NULL in column 6.
                    public void bind(SupportSQLiteStatement statement,
                                     CRMMessage value) {
                        if (value.getMessageId() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, value.getMessageId());
                        }
                        if (value.getGroupingKey() == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindString(2, value.getGroupingKey());
                        }
                        if (value.getSource() == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, value.getSource());
                        }
                        if (value.getDestination() == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindString(4, value.getDestination());
                        }
                        if (value.getProperties() == null) {
                            statement.bindNull(5);
                        } else {
                            statement.bindString(5, value.getProperties());
                        }
                        if (value.getCampaignId() == null) {
                            statement.bindNull(6);
                        } else {
                            statement.bindString(6, value.getCampaignId());
                        }
                        if (value.getMeta() == null) {
                            statement.bindNull(7);
                        } else {
                            statement.bindString(7, value.getMeta());
                        }
                        if (value.getTenant() == null) {
                            statement.bindNull(8);
                        } else {
                            statement.bindString(8, value.getTenant());
                        }
                        // The two timestamps are bound without a null check, unlike the eight text
                        // columns above.
                        statement.bindLong(9, value.getSentAt());
                        statement.bindLong(10, value.getExpiresAt());
                    }
                };
        this.insertAbortAdapter =
                new EntityInsertionAdapter(__db) {
                    @Override
                    public String createQuery() {
                        return "INSERT OR ABORT INTO `crm_message` (`message_id`,`grouping_key`,`source`,`destination`,`properties`,`campaign_id`,`meta`,`tenant`,`sent_at`,`expires_at`) VALUES (?,?,?,?,?,?,?,?,?,?)";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement statement,
                                  Object entity) {
                        bind(statement, (CRMMessage) entity);
                    }

                    // Positional binding identical to the replace adapter's. If a column is added
                    // to the column list in createQuery, each of these bind methods must bind it
                    // at the same position.
                    public void bind(SupportSQLiteStatement statement,
                                     CRMMessage value) {
                        if (value.getMessageId() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, value.getMessageId());
                        }
                        if (value.getGroupingKey() == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindString(2, value.getGroupingKey());
                        }
                        if (value.getSource() == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, value.getSource());
                        }
                        if (value.getDestination() == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindString(4, value.getDestination());
                        }
                        if (value.getProperties() == null) {
                            statement.bindNull(5);
                        } else {
                            statement.bindString(5, value.getProperties());
                        }
                        if (value.getCampaignId() == null) {
                            statement.bindNull(6);
                        } else {
                            statement.bindString(6, value.getCampaignId());
                        }
                        if (value.getMeta() == null) {
                            statement.bindNull(7);
                        } else {
                            statement.bindString(7, value.getMeta());
                        }
                        if (value.getTenant() == null) {
                            statement.bindNull(8);
                        } else {
                            statement.bindString(8, value.getTenant());
                        }
                        statement.bindLong(9, value.getSentAt());
                        statement.bindLong(10, value.getExpiresAt());
                    }
                };
        this.insertIgnoreAdapter =
                new EntityInsertionAdapter(__db) {
                    @Override
                    public String createQuery() {
                        return "INSERT OR IGNORE INTO `crm_message` (`message_id`,`grouping_key`,`source`,`destination`,`properties`,`campaign_id`,`meta`,`tenant`,`sent_at`,`expires_at`) VALUES (?,?,?,?,?,?,?,?,?,?)";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement statement,
                                  Object entity) {
                        bind(statement, (CRMMessage) entity);
                    }

                    // Same positional binding again. The only difference is the IGNORE conflict
                    // clause in createQuery.
                    public void bind(SupportSQLiteStatement statement,
                                     CRMMessage value) {
                        if (value.getMessageId() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, value.getMessageId());
                        }
                        if (value.getGroupingKey() == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindString(2, value.getGroupingKey());
                        }
                        if (value.getSource() == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, value.getSource());
                        }
                        if (value.getDestination() == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindString(4, value.getDestination());
                        }
                        if (value.getProperties() == null) {
                            statement.bindNull(5);
                        } else {
                            statement.bindString(5, value.getProperties());
                        }
                        if (value.getCampaignId() == null) {
                            statement.bindNull(6);
                        } else {
                            statement.bindString(6, value.getCampaignId());
                        }
                        if (value.getMeta() == null) {
                            statement.bindNull(7);
                        } else {
                            statement.bindString(7, value.getMeta());
                        }
                        if (value.getTenant() == null) {
                            statement.bindNull(8);
                        } else {
                            statement.bindString(8, value.getTenant());
                        }
                        statement.bindLong(9, value.getSentAt());
                        statement.bindLong(10, value.getExpiresAt());
                    }
                };
        this.deleteAdapter =
                new EntityDeletionOrUpdateAdapter(__db) {
                    @Override
                    public String createQuery() {
                        return "DELETE FROM `crm_message` WHERE `message_id` = ?";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement statement,
                                  Object entity) {
                        bind(statement, (CRMMessage) entity);
                    }

                    // Only the key is bound. A message whose id is null binds NULL, and since
                    // message_id = NULL is never true in SQL, nothing is deleted.
                    public void bind(SupportSQLiteStatement statement,
                                     CRMMessage value) {
                        if (value.getMessageId() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, value.getMessageId());
                        }
                    }
                };
        this.updateAdapter =
                new EntityDeletionOrUpdateAdapter(__db) {
                    @Override
                    public String createQuery() {
                        return "UPDATE OR ABORT `crm_message` SET `message_id` = ?,`grouping_key` = ?,`source` = ?,`destination` = ?,`properties` = ?,`campaign_id` = ?,`meta` = ?,`tenant` = ?,`sent_at` = ?,`expires_at` = ? WHERE `message_id` = ?";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement statement,
                                  Object entity) {
                        bind(statement, (CRMMessage) entity);
                    }

                    // Parameters 1 to 10 fill the SET list in the same order as the insert
                    // adapters. Parameter 11 fills the WHERE clause.
                    public void bind(SupportSQLiteStatement statement,
                                     CRMMessage value) {
                        if (value.getMessageId() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, value.getMessageId());
                        }
                        if (value.getGroupingKey() == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindString(2, value.getGroupingKey());
                        }
                        if (value.getSource() == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, value.getSource());
                        }
                        if (value.getDestination() == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindString(4, value.getDestination());
                        }
                        if (value.getProperties() == null) {
                            statement.bindNull(5);
                        } else {
                            statement.bindString(5, value.getProperties());
                        }
                        if (value.getCampaignId() == null) {
                            statement.bindNull(6);
                        } else {
                            statement.bindString(6, value.getCampaignId());
                        }
                        if (value.getMeta() == null) {
                            statement.bindNull(7);
                        } else {
                            statement.bindString(7, value.getMeta());
                        }
                        if (value.getTenant() == null) {
                            statement.bindNull(8);
                        } else {
                            statement.bindString(8, value.getTenant());
                        }
                        statement.bindLong(9, value.getSentAt());
                        statement.bindLong(10, value.getExpiresAt());
                        // Parameter 11 comes from the same getter as parameter 1. The update can
                        // rewrite every other column but never moves a row to a different
                        // message_id.
                        if (value.getMessageId() == null) {
                            statement.bindNull(11);
                        } else {
                            statement.bindString(11, value.getMessageId());
                        }
                    }
                };
        this.deleteAllStatement =
                new SharedSQLiteStatement(__db) {
                    @Override
                    public String createQuery() {
                        // WHERE 1 is true for every row, so this statement empties the table.
                        final String _query =
                                "Delete from crm_message where 1";
                        return _query;
                    }
                };
        this.deleteExpiredStatement =
                new SharedSQLiteStatement(__db) {
                    @Override
                    public String createQuery() {
                        // A row is removed when its expiry is at or before the bound time. With ts
                        // = 1000, rows with expires_at 999 and 1000 are deleted and a row with
                        // 1001 stays.
                        final String _query =
                                "Delete from crm_message WHERE expires_at <= ?";
                        return _query;
                    }
                };
        this.deleteByTenantStatement =
                new SharedSQLiteStatement(__db) {
                    @Override
                    public String createQuery() {
                        final String _query =
                                "Delete from crm_message WHERE tenant = ?";
                        return _query;
                    }
                };
    }

    // No type converters are needed by this DAO.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Empties crm_message in one transaction. The shared statement is released in finally after
     * endTransaction, so the next clear call can reuse it even if this delete throws.
     */
    @Override
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt =
                this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Returns how many rows the delete removed. See the statement built in the constructor for the
     * inclusive cutoff.
     */
    @Override
    public int deleteExpired(long ts) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt =
                this.deleteExpiredStatement.acquire();
        // The cutoff is bound on the borrowed shared statement before the transaction opens. This
        // overwrites any value left from an earlier call.
        _stmt.bindLong(1, ts);
        this.database.beginTransaction();
        try {
            // The value from executeUpdateDelete is returned only after setTransactionSuccessful has run. If it throws,
            // nothing is returned, setTransactionSuccessful is skipped, and endTransaction and release still run.
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteExpiredStatement.release(_stmt);
        }
    }

    /**
     * Returns one MessageIdSentAt per row. The query has no ORDER BY, so rows come in whatever
     * order SQLite yields, and an empty table gives an empty list, not null.
     */
    @Override
    public List getAll() {
        final String _sql =
                "Select message_id, sent_at from crm_message";
        // The second argument is 0 because this SQL has no placeholders.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor =
                DBUtil.query(this.database, _statement, false, null);
        try {
            // Fixed indexes work because the SELECT names exactly message_id and then sent_at.
            // Reordering that column list requires changing these two constants.
            final int _cursorIndexOfMessageId = 0;
            final int _cursorIndexOfSentAt = 1;
            final List<MessageIdSentAt> _result = new ArrayList<MessageIdSentAt>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageIdSentAt _item;
                final String _tmpMessageId;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                    _tmpMessageId = null;
                } else {
                    _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                }
                final long _tmpSentAt;
                _tmpSentAt = _cursor.getLong(_cursorIndexOfSentAt);
                _item = new MessageIdSentAt(_tmpMessageId, _tmpSentAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the full row for the id, or null when no row matches. A null messageId also gives
     * null, because message_id = NULL matches nothing.
     */
    @Override
    public CRMMessage getByMessageId(String messageId) {
        final String _sql =
                "Select * from crm_message WHERE message_id = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (messageId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, messageId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor =
                DBUtil.query(this.database, _statement, false, null);
        try {
            // SELECT * gives no fixed column order, so each index is looked up by name. A missing
            // column makes getColumnIndexOrThrow throw before any row is read.
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
            final int _cursorIndexOfGroupingKey = CursorUtil.getColumnIndexOrThrow(_cursor, "grouping_key");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "destination");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
            final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_id");
            final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
            final int _cursorIndexOfTenant = CursorUtil.getColumnIndexOrThrow(_cursor, "tenant");
            final int _cursorIndexOfSentAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_at");
            final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
            final CRMMessage _result;
            // Only the first row of the cursor is read. Any further rows with the same message_id
            // are ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpMessageId;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                    _tmpMessageId = null;
                } else {
                    _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                }
                final String _tmpGroupingKey;
                if (_cursor.isNull(_cursorIndexOfGroupingKey)) {
                    _tmpGroupingKey = null;
                } else {
                    _tmpGroupingKey = _cursor.getString(_cursorIndexOfGroupingKey);
                }
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                final String _tmpDestination;
                if (_cursor.isNull(_cursorIndexOfDestination)) {
                    _tmpDestination = null;
                } else {
                    _tmpDestination = _cursor.getString(_cursorIndexOfDestination);
                }
                final String _tmpProperties;
                if (_cursor.isNull(_cursorIndexOfProperties)) {
                    _tmpProperties = null;
                } else {
                    _tmpProperties = _cursor.getString(_cursorIndexOfProperties);
                }
                final String _tmpCampaignId;
                if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                    _tmpCampaignId = null;
                } else {
                    _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
                }
                final String _tmpMeta;
                if (_cursor.isNull(_cursorIndexOfMeta)) {
                    _tmpMeta = null;
                } else {
                    _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
                }
                final String _tmpTenant;
                if (_cursor.isNull(_cursorIndexOfTenant)) {
                    _tmpTenant = null;
                } else {
                    _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
                }
                final long _tmpSentAt;
                _tmpSentAt = _cursor.getLong(_cursorIndexOfSentAt);
                final long _tmpExpiresAt;
                _tmpExpiresAt = _cursor.getLong(_cursorIndexOfExpiresAt);
                // The constructor arguments follow the table's column order, from message_id to
                // expires_at.
                _result = new CRMMessage(_tmpMessageId,_tmpGroupingKey,_tmpSource,_tmpDestination,_tmpProperties,_tmpCampaignId,_tmpMeta,_tmpTenant,_tmpSentAt,_tmpExpiresAt);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the message_id of every row whose campaign_id equals the argument, one entry per
     * row. A null campaignId binds NULL and so returns an empty list.
     */
    @Override
    public List getByCampaignId(String campaignId) {
        final String _sql =
                "Select message_id from crm_message WHERE campaign_id = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (campaignId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, campaignId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor =
                DBUtil.query(this.database, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // A row whose message_id is NULL adds a null element instead of being skipped, so
                // the list size always equals the matched row count.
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
     * Returns the row id SQLite reports for the written row, through the REPLACE adapter.
     */
    @Override
    public long insert(CRMMessage message) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The value from insertAndReturnId is returned only after setTransactionSuccessful has run. On an
            // exception, setTransactionSuccessful is skipped and endTransaction still runs.
            final long _result = this.insertReplaceAdapter.insertAndReturnId(message);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the tenant column of the row with the given message_id. The result is null both when
     * no row matches and when that row's tenant is NULL, so callers cannot tell the two cases
     * apart.
     */
    @Override
    public String getStatus(String id) {
        final String _sql =
                "Select tenant from crm_message WHERE message_id = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor =
                DBUtil.query(this.database, _statement, false, null);
        try {
            String result;
            // moveToFirst is checked before isNull, so an empty cursor is never read at column 0.
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                result = _cursor.getString(0);
            } else {
                result = null;
            }
            return result;
        } finally {
            // The cursor is closed, then release runs on the statement, on every exit path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts every element with INSERT OR REPLACE inside one transaction and returns the row ids
     * in list order. If any insert throws, setTransactionSuccessful is skipped and endTransaction
     * discards the whole batch.
     */
    @Override
    public List insertAll(List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final List _result = this.insertReplaceAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Delegates to insert, so it behaves exactly like insert and uses the same REPLACE adapter.
     */
    @Override
    public long insertOrReplace(CRMMessage obj) {
        return insert(obj);
    }

    /**
     * Removes the row whose message_id matches obj's. The deleted-row count from handle is not
     * returned.
     */
    @Override
    public void delete(CRMMessage obj) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handle(obj);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Compiles the caller's SQL, lets the query bind its own arguments, and runs the statement in
     * a transaction. It returns the number of rows changed as reported by executeUpdateDelete. A
     * new statement is compiled on every call instead of using a shared statement.
     */
    @Override
    public int executeRawUpdate(SupportSQLiteQuery query) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(query.getSql());
        // Binding happens before beginTransaction, so if bindTo throws, no transaction has been
        // opened.
        query.bindTo(_stmt);
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }
}
