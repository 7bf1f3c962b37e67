/*
 * Maps CRMKillswitch objects to and from the crm_killswitch table through Room. The constructor
 * builds one adapter or shared statement for each SQL text. Row writes bind the six columns,
 * storing the three nullable Boolean flags as 1, 0 or NULL, and run inside a transaction on the
 * given RoomDatabase. getAll reads campaign_id and last_updated pairs back through a pooled query.
 * The delete and update adapters match rows by campaign_id, not by scope, and insert,
 * insertOrReplace and insertAll all write through the INSERT OR REPLACE adapter.
 */
package com.valdano.galvoza.db.dao;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.crm.CRMKillswitch;
import app.notification.data.CampaignIdTimestamp;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the crm_killswitch table. Each write runs assertNotSuspendingTransaction, then beginTransaction, then its
 * work, then setTransactionSuccessful, with endTransaction in a finally block so it runs whether the work returns or throws.
 */
public final class KillSwitchDaoImpl extends KillSwitchDao {
    /**
     * Every method runs its SQL against this instance. Each adapter and shared statement below is
     * built on the same instance.
     */
    private final RoomDatabase database;

    /**
     * Writes a full row with INSERT OR REPLACE and is used by insert, insertOrReplace and
     * insertAll. A constraint conflict replaces the existing row.
     */
    private final EntityInsertionAdapter insertReplaceAdapter;

    /**
     * Same six-column binding, with INSERT OR ABORT. A conflict raises an error instead of
     * replacing the existing row.
     */
    private final EntityInsertionAdapter insertAbortAdapter;

    /**
     * Same six-column binding, with INSERT OR IGNORE. A conflicting row is skipped and the
     * existing row stays.
     */
    private final EntityInsertionAdapter insertIgnoreAdapter;

    /**
     * Deletes every row whose campaign_id equals the entity's campaign_id, whatever its scope.
     */
    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    /**
     * Overwrites all six columns of the rows whose campaign_id equals the entity's campaign_id.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Reusable statement behind clear().
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Reusable statement behind deleteOlderThan. Its parameter is the cutoff time.
     */
    private final SharedSQLiteStatement deleteOlderStatement;

    public KillSwitchDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertReplaceAdapter =
                new EntityInsertionAdapter(__db) {
                    @Override
                    public String createQuery() {
                        return "INSERT OR REPLACE INTO `crm_killswitch` (`scope`,`last_updated`,`campaign_id`,`inbox`,`drawer`,`drop`) VALUES (?,?,?,?,?,?)";
                    }

                    // Room calls this untyped overload. The cast forwards it to the CRMKillswitch
                    // version, so any other entity type fails here with ClassCastException.
                    @Override
                    public void bind(SupportSQLiteStatement statement,
                                  Object entity) {
                        bind(statement, (CRMKillswitch) entity);
                    }

                    // Binds in the createQuery column order: scope at 1 and campaign_id at 3 as
                    // text, last_updated at 2 as an integer, and the inbox, drawer and drop flags
                    // at 4 to 6.
                    public void bind(SupportSQLiteStatement statement,
                                     CRMKillswitch value) {
                        if (value.getScope() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, value.getScope());
                        }
                        // last_updated is bound without a null check, unlike scope and
                        // campaign_id.
                        statement.bindLong(2, value.getLastUpdated());
                        if (value.getCampaignId() == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, value.getCampaignId());
                        }
                        // Each Boolean flag passes through an Integer so that three states
                        // survive: TRUE binds 1, FALSE binds 0 and null binds NULL. For example,
                        // inbox TRUE, drawer null and drop FALSE write 1, NULL and 0 into columns
                        // 4 to 6.
                        final Integer _tmp;
                        if (value.getInbox() == null) {
                            _tmp = null;
                        } else {
                            _tmp = value.getInbox() ? 1 : 0;
                        }
                        if (_tmp == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindLong(4, _tmp.intValue());
                        }
                        final Integer _tmp_1;
                        if (value.getDrawer() == null) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = value.getDrawer() ? 1 : 0;
                        }
                        if (_tmp_1 == null) {
                            statement.bindNull(5);
                        } else {
                            statement.bindLong(5, _tmp_1.intValue());
                        }
                        final Integer _tmp_2;
                        if (value.getDrop() == null) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = value.getDrop() ? 1 : 0;
                        }
                        if (_tmp_2 == null) {
                            statement.bindNull(6);
                        } else {
                            statement.bindLong(6, _tmp_2.intValue());
                        }
                    }
                };
        this.insertAbortAdapter =
                new EntityInsertionAdapter(__db) {
                    @Override
                    public String createQuery() {
                        return "INSERT OR ABORT INTO `crm_killswitch` (`scope`,`last_updated`,`campaign_id`,`inbox`,`drawer`,`drop`) VALUES (?,?,?,?,?,?)";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement statement,
                                  Object entity) {
                        bind(statement, (CRMKillswitch) entity);
                    }

                    // Binding identical to the replace adapter's, including the 1/0/NULL flag
                    // mapping. A new column must be added at the same position in each of these
                    // bind methods.
                    public void bind(SupportSQLiteStatement statement,
                                     CRMKillswitch value) {
                        if (value.getScope() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, value.getScope());
                        }
                        statement.bindLong(2, value.getLastUpdated());
                        if (value.getCampaignId() == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, value.getCampaignId());
                        }
                        final Integer _tmp;
                        if (value.getInbox() == null) {
                            _tmp = null;
                        } else {
                            _tmp = value.getInbox() ? 1 : 0;
                        }
                        if (_tmp == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindLong(4, _tmp.intValue());
                        }
                        final Integer _tmp_1;
                        if (value.getDrawer() == null) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = value.getDrawer() ? 1 : 0;
                        }
                        if (_tmp_1 == null) {
                            statement.bindNull(5);
                        } else {
                            statement.bindLong(5, _tmp_1.intValue());
                        }
                        final Integer _tmp_2;
                        if (value.getDrop() == null) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = value.getDrop() ? 1 : 0;
                        }
                        if (_tmp_2 == null) {
                            statement.bindNull(6);
                        } else {
                            statement.bindLong(6, _tmp_2.intValue());
                        }
                    }
                };
        this.insertIgnoreAdapter =
                new EntityInsertionAdapter(__db) {
                    @Override
                    public String createQuery() {
                        return "INSERT OR IGNORE INTO `crm_killswitch` (`scope`,`last_updated`,`campaign_id`,`inbox`,`drawer`,`drop`) VALUES (?,?,?,?,?,?)";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement statement,
                                  Object entity) {
                        bind(statement, (CRMKillswitch) entity);
                    }

                    // Same positional binding again. Only the IGNORE conflict clause in
                    // createQuery differs.
                    public void bind(SupportSQLiteStatement statement,
                                     CRMKillswitch value) {
                        if (value.getScope() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, value.getScope());
                        }
                        statement.bindLong(2, value.getLastUpdated());
                        if (value.getCampaignId() == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, value.getCampaignId());
                        }
                        final Integer _tmp;
                        if (value.getInbox() == null) {
                            _tmp = null;
                        } else {
                            _tmp = value.getInbox() ? 1 : 0;
                        }
                        if (_tmp == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindLong(4, _tmp.intValue());
                        }
                        final Integer _tmp_1;
                        if (value.getDrawer() == null) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = value.getDrawer() ? 1 : 0;
                        }
                        if (_tmp_1 == null) {
                            statement.bindNull(5);
                        } else {
                            statement.bindLong(5, _tmp_1.intValue());
                        }
                        final Integer _tmp_2;
                        if (value.getDrop() == null) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = value.getDrop() ? 1 : 0;
                        }
                        if (_tmp_2 == null) {
                            statement.bindNull(6);
                        } else {
                            statement.bindLong(6, _tmp_2.intValue());
                        }
                    }
                };
        this.deleteAdapter =
                new EntityDeletionOrUpdateAdapter(__db) {
                    @Override
                    public String createQuery() {
                        return "DELETE FROM `crm_killswitch` WHERE `campaign_id` = ?";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement statement,
                                  Object entity) {
                        bind(statement, (CRMKillswitch) entity);
                    }

                    // Only campaign_id is bound. A null campaign id deletes nothing, because
                    // campaign_id = NULL is never true in SQL.
                    public void bind(SupportSQLiteStatement statement,
                                     CRMKillswitch value) {
                        if (value.getCampaignId() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, value.getCampaignId());
                        }
                    }
                };
        this.updateAdapter =
                new EntityDeletionOrUpdateAdapter(__db) {
                    @Override
                    public String createQuery() {
                        return "UPDATE OR ABORT `crm_killswitch` SET `scope` = ?,`last_updated` = ?,`campaign_id` = ?,`inbox` = ?,`drawer` = ?,`drop` = ? WHERE `campaign_id` = ?";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement statement,
                                  Object entity) {
                        bind(statement, (CRMKillswitch) entity);
                    }

                    public void bind(SupportSQLiteStatement statement,
                                     CRMKillswitch value) {
                        if (value.getScope() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, value.getScope());
                        }
                        statement.bindLong(2, value.getLastUpdated());
                        if (value.getCampaignId() == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, value.getCampaignId());
                        }
                        final Integer _tmp;
                        if (value.getInbox() == null) {
                            _tmp = null;
                        } else {
                            _tmp = value.getInbox() ? 1 : 0;
                        }
                        if (_tmp == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindLong(4, _tmp.intValue());
                        }
                        final Integer _tmp_1;
                        if (value.getDrawer() == null) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = value.getDrawer() ? 1 : 0;
                        }
                        if (_tmp_1 == null) {
                            statement.bindNull(5);
                        } else {
                            statement.bindLong(5, _tmp_1.intValue());
                        }
                        final Integer _tmp_2;
                        if (value.getDrop() == null) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = value.getDrop() ? 1 : 0;
                        }
                        if (_tmp_2 == null) {
                            statement.bindNull(6);
                        } else {
                            statement.bindLong(6, _tmp_2.intValue());
                        }
                        // Parameter 7 fills the WHERE clause from the same getter as parameter 3,
                        // so campaign_id itself is never changed by this update.
                        if (value.getCampaignId() == null) {
                            statement.bindNull(7);
                        } else {
                            statement.bindString(7, value.getCampaignId());
                        }
                    }
                };
        this.deleteAllStatement =
                new SharedSQLiteStatement(__db) {
                    @Override
                    public String createQuery() {
                        // WHERE 1 holds for every row, so this statement empties the table.
                        final String _query =
                                "Delete from crm_killswitch WHERE 1";
                        return _query;
                    }
                };
        this.deleteOlderStatement =
                new SharedSQLiteStatement(__db) {
                    @Override
                    public String createQuery() {
                        // The comparison is strict. With ts = 1000, a row updated at 999 is
                        // removed and a row updated at exactly 1000 stays, unlike the crm_message
                        // expiry delete, which uses <=.
                        final String _query =
                                "Delete from crm_killswitch WHERE last_updated < ?";
                        return _query;
                    }
                };
    }

    // No type converters are needed by this DAO.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Inserts the whole list with INSERT OR REPLACE in one transaction and returns the row ids in
     * list order.
     */
    @Override
    public List insertAll(List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The result of insertAndReturnIdsList is returned only after setTransactionSuccessful has run. If it throws,
            // setTransactionSuccessful is skipped and endTransaction still runs in the finally block.
            final List _result = this.insertReplaceAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        // The statement is obtained before beginTransaction and passed to release in the finally block after
        // endTransaction, so it reaches release even when executeUpdateDelete throws.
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
     * The cutoff is bound before the transaction opens. Unlike deleteExpired on the message table,
     * the deleted-row count is not returned.
     */
    @Override
    public void deleteOlderThan(long ts) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt =
                this.deleteOlderStatement.acquire();
        _stmt.bindLong(1, ts);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteOlderStatement.release(_stmt);
        }
    }

    /**
     * Returns one CampaignIdTimestamp per row. An empty table yields an empty list, and rows come
     * in whatever order SQLite returns, since there is no ORDER BY.
     */
    @Override
    public List getAll() {
        final String _sql =
                "Select campaign_id, last_updated from crm_killswitch";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor =
                DBUtil.query(this.database, _statement, false, null);
        try {
            // Fixed indexes work because the SELECT names exactly campaign_id and then
            // last_updated. Reordering those columns requires changing these constants.
            final int _cursorIndexOfCampaignId = 0;
            final int _cursorIndexOfLastUpdated = 1;
            final List<CampaignIdTimestamp> _result = new ArrayList<CampaignIdTimestamp>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CampaignIdTimestamp _item;
                final String _tmpCampaignId;
                // A NULL campaign_id becomes a null field in the pair instead of skipping the row.
                if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                    _tmpCampaignId = null;
                } else {
                    _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
                }
                final long _tmpLastUpdated;
                _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                _item = new CampaignIdTimestamp(_tmpCampaignId, _tmpLastUpdated);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes through the REPLACE adapter and returns the SQLite row id of the written row.
     */
    @Override
    public long insert(CRMKillswitch obj) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final long _result = this.insertReplaceAdapter.insertAndReturnId(obj);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Delegates to insert, so it behaves exactly like insert.
     */
    @Override
    public long insertOrReplace(CRMKillswitch obj) {
        return insert(obj);
    }

    /**
     * Removes every row whose campaign_id matches obj's. The deleted-row count from handle is not
     * returned.
     */
    @Override
    public void delete(CRMKillswitch obj) {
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
     * Compiles the caller's SQL on every call and lets the query bind its own arguments before the
     * transaction opens. It returns the changed-row count from executeUpdateDelete.
     */
    @Override
    public int executeRawUpdate(SupportSQLiteQuery query) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(query.getSql());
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
