/*
 * Reads and writes MarketWatchEntity rows in the market_watch table, whose id and name columns map
 * to the entity's two string fields. The constructor builds the insert, delete and update adapters
 * and the shared statements once against the RoomDatabase. Suspend methods hand a Callable to
 * CoroutinesRoom.execute and deliver the result through the Continuation, while observeAll and
 * observeById return a Flow from CoroutinesRoom.createFlow that re-runs its query whenever
 * market_watch changes. Every write runs between beginTransaction and endTransaction and commits
 * only after setTransactionSuccessful, so an exception rolls it back. Null fields and arguments
 * are bound as SQL NULL.
 */
package app.marketwatch3;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.watchlist2.MarketWatchEntity;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class MarketWatchDaoImpl implements MarketWatchDao {
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMarketWatchEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;
    /**
     * Shared by insertAll and insertAllReplacing.
     */
    private final EntityInsertionAdapter __insertionAdapterOfMarketWatchEntity;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfMarketWatchEntity;
    private final SharedSQLiteStatement __preparedStmtOfUpdateName;
    /**
     * Database that every statement here compiles against and every transaction runs on.
     */
    private final RoomDatabase __db;

    public MarketWatchDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // With INSERT OR REPLACE, an insert that conflicts with a unique or primary key constraint
        // replaces the existing row instead of failing.
        this.__insertionAdapterOfMarketWatchEntity = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `market_watch` (`id`,`name`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                // Bridges the untyped adapter call to the typed overload; anything other than a
                // MarketWatchEntity throws ClassCastException.
                bind(statement, (MarketWatchEntity) entity);
            }

            public void bind(SupportSQLiteStatement statement, MarketWatchEntity entity) {
                // Placeholder 1 takes the id and 2 the name; a null field is bound with bindNull,
                // so the column gets SQL NULL.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
            }
        };
        // Matches rows on id alone; the entity's name plays no part in a delete.
        this.__deletionAdapterOfMarketWatchEntity = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `market_watch` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bind(statement, (MarketWatchEntity) entity);
            }

            public void bind(SupportSQLiteStatement statement, MarketWatchEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
            }
        };
        // OR ABORT makes a constraint conflict fail the statement and undo its changes; the id
        // fills both the SET and WHERE placeholders, so the row keeps its id.
        this.__updateAdapterOfMarketWatchEntity = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `market_watch` SET `id` = ?,`name` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bind(statement, (MarketWatchEntity) entity);
            }

            public void bind(SupportSQLiteStatement statement, MarketWatchEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                // Placeholder 3 is the WHERE id; with a null id the test id = NULL is never true,
                // so no row is updated.
                if (entity.getId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getId());
                }
            }
        };
        // Placeholder 1 is the new name and 2 the id, the reverse of updateName's parameter order.
        this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE market_watch SET name=? WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM market_watch";
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM market_watch WHERE id=?";
            }
        };
    }

    // this DAO uses no type converters
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Inserts the whole list in one transaction, so either every row is written or, if one insert
     * throws, none is; an empty list commits with no change.
     */
    @Override
    public Object insertAll(final List<MarketWatchEntity> marketWatchEntities, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfMarketWatchEntity.insert(marketWatchEntities);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Runs the same insertion adapter and transaction as insertAll, so both methods write rows
     * identically.
     */
    @Override
    public Object insertAllReplacing(final List<MarketWatchEntity> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfMarketWatchEntity.insert(list);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Flow observeAll() {
        // The query is acquired once, outside the Callable, because the flow re-runs the same
        // statement on each invalidation; it is released only in the Callable's finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM market_watch", 0);
        // inTransaction is false, and the table array names market_watch as the table whose
        // changes re-trigger the query.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"market_watch"}, new Callable<List<MarketWatchEntity>>() {
            @Override
            public List<MarketWatchEntity> call() throws Exception {
                // Passes no cancellation signal and asks for no cursor copy.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are found by name, so the order SELECT * returns them in does not
                    // matter; a missing column throws.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    // Sized to the row count; an empty table gives an empty list, never null.
                    final List<MarketWatchEntity> _result = new ArrayList<MarketWatchEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MarketWatchEntity _item;
                        final String _tmpId;
                        // A NULL column becomes a null field rather than being skipped.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item = new MarketWatchEntity(_tmpId, _tmpName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when reading a row throws; the
                    // statement stays open for the next emission.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Worked example: updateName("w1", "Tech") binds 1 = "Tech" and 2 = "w1", running UPDATE
     * market_watch SET name='Tech' WHERE id='w1'; an unknown id changes no row and raises no
     * error.
     */
    @Override
    public Object updateName(final String marketWatchId, final String marketWatchName,
                             Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire takes the shared compiled statement, and the finally block hands it back
                // with release so the next call can reuse it.
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
                if (marketWatchName == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, marketWatchName);
                }
                if (marketWatchId == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, marketWatchId);
                }
                // If executeUpdateDelete throws, endTransaction rolls the update back and the
                // finally block still releases the statement.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfUpdateName.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * One-shot read: unlike observeAll it runs once, so the query is released in the finally block
     * right after the cursor closes.
     */
    @Override
    public Object getAll(Continuation<? super List<MarketWatchEntity>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM market_watch", 0);
        // The signal lets Room cancel the running query when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<MarketWatchEntity>>() {
            @Override
            public List<MarketWatchEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final List<MarketWatchEntity> _result = new ArrayList<MarketWatchEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MarketWatchEntity _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item = new MarketWatchEntity(_tmpId, _tmpName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * The id is bound once, when the flow is created, so every re-run queries the same id.
     */
    @Override
    public Flow observeById(final String marketWatchId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM market_watch WHERE id=?", 1);
        if (marketWatchId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, marketWatchId);
        }
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"market_watch"}, new Callable<MarketWatchEntity>() {
            @Override
            public MarketWatchEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final MarketWatchEntity _result;
                    // Only the first row is read; when none matches, including for a null id whose
                    // = NULL test is never true, the flow emits null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _result = new MarketWatchEntity(_tmpId, _tmpName);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Worked example: ids ["a", "b", "c"] build DELETE FROM market_watch WHERE id IN (?,?,?) and
     * bind 1 = "a", 2 = "b", 3 = "c"; null ids are bound as NULL and never match.
     */
    @Override
    public Object deleteByIds(final List<String> ids, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The SQL is rebuilt on every call because the placeholder count follows the list
                // size, so a shared statement cannot be used.
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM market_watch WHERE id IN (");
                // one placeholder per id
                StringUtil.appendPlaceholders(_stringBuilder, ids.size());
                // An empty list yields IN (), which SQLite accepts and which deletes nothing.
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
                int _argIndex = 1;
                for (String _item : ids) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // Binding happens before the transaction opens; only executeUpdateDelete runs
                // inside it.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
