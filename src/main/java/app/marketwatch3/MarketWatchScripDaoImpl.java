/*
 * Stores and reads watch-list scrip rows in the market_watch_scrip table through Room, and serves
 * as the WatchListRepository. Writes go through one shared INSERT OR REPLACE adapter or through
 * DELETE statements built with one ? per list element, and each write runs between
 * beginTransaction and endTransaction, so a failing statement leaves no partial change. One-shot
 * reads run a pooled RoomSQLiteQuery through CoroutinesRoom.execute and release it after a single
 * cursor pass. The observe methods wrap the same kind of query in a Flow that runs again whenever
 * market_watch_scrip changes, and they release the query only in finalize. The suspending methods
 * take a Continuation, the observe methods return a Flow, and cacheScrips blocks on the caller's
 * thread.
 */
package app.marketwatch3;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import app.watchlist2.WatchScripInfo;

/**
 * Holds one RoomDatabase plus statement objects built from it in the constructor. Every method
 * runs its SQL against that one database, so reads here see writes made by the others.
 */
public final class MarketWatchScripDaoImpl implements WatchListRepository {
    /**
     * Source of every query, transaction and compiled statement in this class. It is also handed
     * to the insertion adapter, so the adapter's inserts join the transactions opened on it.
     */
    private final RoomDatabase database;
    /**
     * Built once and shared by saveWatchList, replaceWatchLists and applyBookmarkChange. Room's
     * EntityInsertionAdapter compiles its INSERT lazily and reuses the compiled statement across
     * calls instead of preparing it each time.
     */
    private final EntityInsertionAdapter insertAdapter;
    private final SharedSQLiteStatement deleteAllStatement;
    /**
     * Only creates the adapter and statement wrappers. No SQL is compiled or run until a method
     * first uses them.
     */
    public MarketWatchScripDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that collides with an existing one on the primary
                // key or a unique constraint replaces it instead of failing. Inserting the same
                // scrip again therefore updates it. The seven ? are filled by bind, in the same
                // order as the column list.
                return "INSERT OR REPLACE INTO `market_watch_scrip` (`market_watch_id`,`scrip_id`,`name`,`symbol`,`exchange`,`bolt_id`,`ppref_id`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object value) {
                // Room passes entities in as Object. The cast routes them to the typed overload
                // below, so passing anything other than a WatchScripInfo throws
                // ClassCastException.
                this.bind(statement, (WatchScripInfo)value);
            }

            // Fills parameters 1 to 7 in the order of the column list in createQuery, since SQLite
            // parameter indexes start at 1. Each string getter is null-checked because bindString
            // rejects null, so NULL is bound explicitly instead.
            public void bind(final SupportSQLiteStatement statement, final WatchScripInfo entity) {
                if (entity.getMarketWatchId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMarketWatchId());
                }
                if (entity.getScripId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getScripId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                if (entity.getSymbol() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getSymbol());
                }
                if (entity.getExchange() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getExchange());
                }
                // bolt_id gets no null check and is bound with bindLong, so it is always stored as
                // an integer. The readers below take it back with getInt, by column name.
                statement.bindLong(6, entity.getBoltId());
                if (entity.getPpRefId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getPpRefId());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM market_watch_scrip";
            }
        };
    }

    /**
     * Returns an immutable empty list. Every column here is bound and read as a plain string or
     * integer, so no type converter takes part.
     */
    public static List getTypeConverters() {
        return Collections.emptyList();
    }

    /**
     * Delegates to WatchListRepository's default implementation of updateAllScrips and passes this
     * instance as the repository it works on. It is called only from updateAllScrips, so it runs
     * inside the transaction opened there.
     */
    private Object updateAllScripsInTransaction(final Map map, final Continuation continuation) {
        return WatchListRepository.DefaultImpls.updateAllScrips(this, map, continuation);
    }

    /**
     * Reads, and deletes nothing. It returns one WatchListBookmarkView per market_watch row,
     * giving the row's id and name, the number of scrip rows that point to it, and whether any of
     * them carries the given ppref_id.
     */
    @Override
    public Object removeWatchList(final String ppRefId, final Continuation<? super List<WatchListBookmarkView>> $completion) {
        // Both correlated subqueries are evaluated for each market_watch row, and count(scrip_id)
        // skips NULL scrip_id values. Example: list A holds three scrips, one with ppref_id "p1".
        // Queried with "p1", A gives scripCount 3 and isBookmarked 1, while a list with no scrips
        // gives 0 and 0.
        final String _sql = "SELECT market_watch.id , market_watch.name, (SELECT count(scrip_id) FROM market_watch_scrip WHERE market_watch_scrip.market_watch_id = market_watch.id ) AS scripCount, (SELECT EXISTS(SELECT * FROM market_watch_scrip WHERE market_watch_scrip.market_watch_id = market_watch.id AND market_watch_scrip.ppref_id = ?)) AS isBookmarked FROM market_watch";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null ppRefId binds NULL. Because ppref_id = NULL is never true in SQL, isBookmarked
        // then comes out false for every list.
        if (ppRefId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, ppRefId);
        }
        // Passed to execute so that cancelling the calling coroutine also interrupts the running
        // SQLite query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false marks a plain read that is not run in a transaction. The Callable runs off the
        // caller's thread, and its return value resumes $completion.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<WatchListBookmarkView>>() {
            @Override
            public List<WatchListBookmarkView> call() {
                // This is a one-shot query, so statement.release() is called in finally right after the
                // single read. The Flow methods call it from finalize instead.
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                ArrayList _list;
                try {
                    // Sized from getCount so the list does not grow while rows are added. A query
                    // with no rows yields an empty list, never null.
                    final ArrayList _result = new ArrayList(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        String _tmpId;
                        // Columns are read by position rather than by name because the SELECT
                        // fixes their order: 0 is id, 1 is name, 2 is scripCount and 3 is
                        // isBookmarked.
                        if (_cursor.isNull(0)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(0);
                        }

                        String _tmpName;
                        if (_cursor.isNull(1)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(1);
                        }

                        // Needs no null check, because count(...) always yields a number, 0 when
                        // nothing matches.
                        final int _tmpScripCount = _cursor.getInt(2);
                        final boolean _tmpIsBookmarked;
                        // SQLite has no boolean type. EXISTS yields 1 or 0, and any non-zero value
                        // maps to true.
                        if (_cursor.getInt(3) != 0) {
                            _tmpIsBookmarked = true;
                        } else {
                            _tmpIsBookmarked = false;
                        }

                        // Rows are appended in cursor order. With no ORDER BY in the query, SQL
                        // promises no particular order of watch lists.
                        _result.add(new WatchListBookmarkView(_tmpId, _tmpName, _tmpScripCount, _tmpIsBookmarked));
                    }

                    _list = _result;
                } finally {
                    _cursor.close();
                    statement.release();
                }

                return _list;
            }
        }, $completion);
    }

    /**
     * Inserts the whole list inside one transaction. If any row fails, endTransaction runs without
     * setTransactionSuccessful and rolls every row back, so either all the scrips are written or
     * none are. An empty list commits an empty transaction.
     */
    @Override
    public Object saveWatchList(final List<WatchScripInfo> scrips,
            final Continuation<? super Unit> $completion) {
        // true marks this Callable as a write that Room dispatches for transaction use, not on the
        // plain query path.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The insert and its surrounding calls must stay in this order. Without the
                // finally, an exception from the insert would skip database.endTransaction().
                database.beginTransaction();
                try {
                    // The adapter executes its shared INSERT OR REPLACE once per entity in the
                    // list's iteration order, so a later duplicate in the same list overwrites an
                    // earlier one.
                    insertAdapter.insert(scrips);
                    // Must come after the insert and before endTransaction. Without it,
                    // endTransaction rolls back everything done inside the transaction.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Deletes every row whose market_watch_id is one of the given ids, whatever its scrip_id,
     * using a single DELETE statement.
     */
    @Override
    public Object removeWatchLists(final List<String> watchListIds,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The IN list gets one ? per id, so the SQL text changes with the list length and
                // is compiled fresh on each call. Example: three ids give "DELETE FROM
                // market_watch_scrip WHERE market_watch_id in(?,?,?)".
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM market_watch_scrip WHERE market_watch_id in(");
                StringUtil.appendPlaceholders(_stringBuilder, watchListIds.size());
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                // Placeholders are bound from 1 to n in the list's iteration order. A null id
                // binds NULL, which matches no row, because NULL never compares equal under IN.
                for (final String _item : watchListIds) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // Only the execution needs the transaction. Compiling and binding above change no
                // data, so a failure there leaves nothing to roll back.
                database.beginTransaction();
                try {
                    // The count of deleted rows is not used, so ids that match nothing are not an
                    // error.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns a Flow that runs the query when collected and again each time Room reports a write
     * to market_watch_scrip. Each run emits the current rows of one watch list.
     */
    @Override
    public Flow<List<WatchScripInfo>> observeWatchList(final String watchListId) {
        final String _sql = "SELECT * FROM market_watch_scrip where market_watch_id = ?";
        // Acquired and bound once, outside the Callable, so every re-run of the flow reuses these
        // bindings. The watchListId is fixed for the lifetime of the returned Flow.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (watchListId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, watchListId);
        }
        // The table-name array is the invalidation set. Only writes to market_watch_scrip trigger
        // a re-query, so a change to market_watch alone does not.
        return CoroutinesRoom.createFlow(this.database, false, new String[] {
                "market_watch_scrip"
        }, new Callable<List<WatchScripInfo>>() {
            @Override
            public List<WatchScripInfo> call() {
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    // SELECT * leaves the column order to the table schema, so each index is
                    // looked up by name once per run. getColumnIndexOrThrow throws
                    // IllegalArgumentException if a column is missing.
                    final int _cursorIndexOfMarketWatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "market_watch_id");
                    final int _cursorIndexOfScripId = CursorUtil.getColumnIndexOrThrow(_cursor, "scrip_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
                    final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
                    final int _cursorIndexOfBoltId = CursorUtil.getColumnIndexOrThrow(_cursor, "bolt_id");
                    final int _cursorIndexOfPpRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppref_id");
                    final ArrayList _result = new ArrayList(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final String _tmpMarketWatchId;
                        if (_cursor.isNull(_cursorIndexOfMarketWatchId)) {
                            _tmpMarketWatchId = null;
                        } else {
                            _tmpMarketWatchId = _cursor.getString(_cursorIndexOfMarketWatchId);
                        }
                        final String _tmpScripId;
                        if (_cursor.isNull(_cursorIndexOfScripId)) {
                            _tmpScripId = null;
                        } else {
                            _tmpScripId = _cursor.getString(_cursorIndexOfScripId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpSymbol;
                        if (_cursor.isNull(_cursorIndexOfSymbol)) {
                            _tmpSymbol = null;
                        } else {
                            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
                        }
                        final String _tmpExchange;
                        if (_cursor.isNull(_cursorIndexOfExchange)) {
                            _tmpExchange = null;
                        } else {
                            _tmpExchange = _cursor.getString(_cursorIndexOfExchange);
                        }
                        final int _tmpBoltId;
                        // Read without a null check, which matches bind writing bolt_id as an
                        // integer on every insert.
                        _tmpBoltId = _cursor.getInt(_cursorIndexOfBoltId);
                        final String _tmpPpRefId;
                        if (_cursor.isNull(_cursorIndexOfPpRefId)) {
                            _tmpPpRefId = null;
                        } else {
                            _tmpPpRefId = _cursor.getString(_cursorIndexOfPpRefId);
                        }
                        // The constructor arguments follow the insert's column order:
                        // market_watch_id, scrip_id, name, symbol, exchange, bolt_id, ppref_id.
                        _result.add(new WatchScripInfo(_tmpMarketWatchId, _tmpScripId, _tmpName, _tmpSymbol, _tmpExchange, _tmpBoltId, _tmpPpRefId));
                    }
                    // Returned from inside try. The finally still closes the cursor, while the
                    // query stays acquired for the next re-run.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // statement.release() is deferred to finalize instead of following each query. The same
            // bound statement is needed again each time the table changes.
            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    /**
     * Deletes only the given scrips from one watch list. A row is removed when its scrip_id is in
     * scripIds and its market_watch_id equals watchListId, so rows for the same scrip in other
     * lists stay.
     */
    @Override
    public Object updateScrips(final String watchListId, final List<String> scripIds,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM market_watch_scrip WHERE scrip_id in(");
                StringUtil.appendPlaceholders(_stringBuilder, scripIds.size());
                // The placeholder for watchListId follows the IN list, so its index depends on how
                // many scrip ids there are.
                _stringBuilder.append(")  AND market_watch_id = ");
                _stringBuilder.append("?");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                for (final String _item : scripIds) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // Example: scripIds ["a","b"] bind at 1 and 2, so watchListId binds at 1 + 2 = 3.
                // The loop has already left _argIndex at 3, and this line sets the same value.
                _argIndex = 1 + scripIds.size();
                if (watchListId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, watchListId);
                }
                database.beginTransaction();
                try {
                    // Runs as one statement inside the transaction, so either all the matching
                    // rows go or, on failure, none do.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * One-shot read of every row belonging to one watch list. It returns an empty list when the id
     * has no rows or is null, since NULL matches no market_watch_id.
     */
    @Override
    public Object fetchWatchList(final String watchListId,
            final Continuation<? super List<WatchScripInfo>> $completion) {
        final String _sql = "SELECT * FROM market_watch_scrip Where market_watch_id = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (watchListId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, watchListId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The cancellation signal ties the query to the caller's coroutine, so a cancelled call
        // ends with cancellation instead of a list.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<WatchScripInfo>>() {
            @Override
            public List<WatchScripInfo> call() {
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                ArrayList _list;
                try {
                    final int _cursorIndexOfMarketWatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "market_watch_id");
                    final int _cursorIndexOfScripId = CursorUtil.getColumnIndexOrThrow(_cursor, "scrip_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
                    final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
                    final int _cursorIndexOfBoltId = CursorUtil.getColumnIndexOrThrow(_cursor, "bolt_id");
                    final int _cursorIndexOfPpRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppref_id");
                    // Starts empty and is filled in cursor order. With no ORDER BY, the row order
                    // is whatever SQLite returns.
                    final ArrayList _result = new ArrayList(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        String _tmpMarketWatchId;
                        if (_cursor.isNull(_cursorIndexOfMarketWatchId)) {
                            _tmpMarketWatchId = null;
                        } else {
                            _tmpMarketWatchId = _cursor.getString(_cursorIndexOfMarketWatchId);
                        }

                        String _tmpScripId;
                        if (_cursor.isNull(_cursorIndexOfScripId)) {
                            _tmpScripId = null;
                        } else {
                            _tmpScripId = _cursor.getString(_cursorIndexOfScripId);
                        }

                        String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }

                        String _tmpSymbol;
                        if (_cursor.isNull(_cursorIndexOfSymbol)) {
                            _tmpSymbol = null;
                        } else {
                            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
                        }

                        String _tmpExchange;
                        if (_cursor.isNull(_cursorIndexOfExchange)) {
                            _tmpExchange = null;
                        } else {
                            _tmpExchange = _cursor.getString(_cursorIndexOfExchange);
                        }

                        // bolt_id is the only column read without isNull, in line with bind always
                        // writing it with bindLong.
                        final int _tmpBoltId = _cursor.getInt(_cursorIndexOfBoltId);
                        String _tmpPpRefId;
                        if (_cursor.isNull(_cursorIndexOfPpRefId)) {
                            _tmpPpRefId = null;
                        } else {
                            _tmpPpRefId = _cursor.getString(_cursorIndexOfPpRefId);
                        }

                        _result.add(new WatchScripInfo(_tmpMarketWatchId, _tmpScripId, _tmpName, _tmpSymbol, _tmpExchange, _tmpBoltId, _tmpPpRefId));
                    }

                    _list = _result;
                } finally {
                    _cursor.close();
                    statement.release();
                }

                return _list;
            }
        }, $completion);
    }

    /**
     * Flow of every row whose ppref_id is one of ppRefIds, emitted again after each write to
     * market_watch_scrip. The list is turned into placeholders when this method is called, so
     * later changes to ppRefIds are not seen.
     */
    @Override
    public Flow<List<WatchScripInfo>> observeWatchLists(final List<String> ppRefIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM market_watch_scrip WHERE ppref_id in(");
        final int _inputSize = ppRefIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The pooled query is sized for exactly the IN placeholders. Example: four ids acquire a
        // query with four argument slots, bound 1 to 4 below.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
        int _argIndex = 1;
        for (final String _item : ppRefIds) {
            if (_item == null) {
                statement.bindNull(_argIndex);
            } else {
                statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[] {
                "market_watch_scrip"
        }, new Callable<List<WatchScripInfo>>() {
            @Override
            public List<WatchScripInfo> call() {
                // Runs once per emission. The statement keeps the bindings made above across every
                // run.
                final Cursor _cursor = DBUtil.query(database, statement, false, null);

                ArrayList _list;
                try {
                    final int _cursorIndexOfMarketWatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "market_watch_id");
                    final int _cursorIndexOfScripId = CursorUtil.getColumnIndexOrThrow(_cursor, "scrip_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
                    final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
                    final int _cursorIndexOfBoltId = CursorUtil.getColumnIndexOrThrow(_cursor, "bolt_id");
                    final int _cursorIndexOfPpRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppref_id");
                    final ArrayList _result = new ArrayList(_cursor.getCount());

                    // The loop ends only through the moveToNext check, which also assigns _list.
                    // With zero rows, _list is the empty list.
                    while(true) {
                        if (!_cursor.moveToNext()) {
                            _list = _result;
                            break;
                        }

                        String _tmpMarketWatchId;
                        if (_cursor.isNull(_cursorIndexOfMarketWatchId)) {
                            _tmpMarketWatchId = null;
                        } else {
                            _tmpMarketWatchId = _cursor.getString(_cursorIndexOfMarketWatchId);
                        }

                        String _tmpScripId;
                        if (_cursor.isNull(_cursorIndexOfScripId)) {
                            _tmpScripId = null;
                        } else {
                            _tmpScripId = _cursor.getString(_cursorIndexOfScripId);
                        }

                        String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }

                        String _tmpSymbol;
                        if (_cursor.isNull(_cursorIndexOfSymbol)) {
                            _tmpSymbol = null;
                        } else {
                            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
                        }

                        String _tmpExchange;
                        if (_cursor.isNull(_cursorIndexOfExchange)) {
                            _tmpExchange = null;
                        } else {
                            _tmpExchange = _cursor.getString(_cursorIndexOfExchange);
                        }

                        final int _tmpBoltId = _cursor.getInt(_cursorIndexOfBoltId);
                        String _tmpPpRefId;
                        if (_cursor.isNull(_cursorIndexOfPpRefId)) {
                            _tmpPpRefId = null;
                        } else {
                            _tmpPpRefId = _cursor.getString(_cursorIndexOfPpRefId);
                        }

                        _result.add(new WatchScripInfo(_tmpMarketWatchId, _tmpScripId, _tmpName, _tmpSymbol, _tmpExchange, _tmpBoltId, _tmpPpRefId));
                    }
                } finally {
                    _cursor.close();
                }

                // Returned after the finally has closed the cursor. The statement itself is not
                // released here, because the next re-run needs it.
                return _list;
            }

            // Each call to observeWatchLists acquires its own query, so each returned Flow owns
            // exactly one pooled statement and frees it here.
            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    /**
     * Reads, and writes nothing. It returns every row whose market_watch_id is in watchListIds,
     * across all those lists, in a single query.
     */
    @Override
    public Object insertWatchLists(final List<String> watchListIds,
            final Continuation<? super List<WatchScripInfo>> $completion) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM market_watch_scrip WHERE market_watch_id in (");
        final int _inputSize = watchListIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the number of ids. A null id binds NULL and contributes no
        // rows.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
        int _argIndex = 1;
        for (final String _item : watchListIds) {
            if (_item == null) {
                statement.bindNull(_argIndex);
            } else {
                statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false marks a read outside any transaction. The cancellation signal lets a cancelled
        // caller abort the query.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<WatchScripInfo>>() {
            @Override
            public List<WatchScripInfo> call() {
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                ArrayList _list;
                try {
                    final int _cursorIndexOfMarketWatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "market_watch_id");
                    final int _cursorIndexOfScripId = CursorUtil.getColumnIndexOrThrow(_cursor, "scrip_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
                    final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
                    final int _cursorIndexOfBoltId = CursorUtil.getColumnIndexOrThrow(_cursor, "bolt_id");
                    final int _cursorIndexOfPpRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppref_id");
                    // Rows from all the requested lists are mixed in cursor order, and no ORDER BY
                    // groups them by list.
                    final ArrayList _result = new ArrayList(_cursor.getCount());

                    while(true) {
                        if (!_cursor.moveToNext()) {
                            _list = _result;
                            break;
                        }

                        String _tmpMarketWatchId;
                        if (_cursor.isNull(_cursorIndexOfMarketWatchId)) {
                            _tmpMarketWatchId = null;
                        } else {
                            _tmpMarketWatchId = _cursor.getString(_cursorIndexOfMarketWatchId);
                        }

                        String _tmpScripId;
                        if (_cursor.isNull(_cursorIndexOfScripId)) {
                            _tmpScripId = null;
                        } else {
                            _tmpScripId = _cursor.getString(_cursorIndexOfScripId);
                        }

                        String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }

                        String _tmpSymbol;
                        if (_cursor.isNull(_cursorIndexOfSymbol)) {
                            _tmpSymbol = null;
                        } else {
                            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
                        }

                        String _tmpExchange;
                        if (_cursor.isNull(_cursorIndexOfExchange)) {
                            _tmpExchange = null;
                        } else {
                            _tmpExchange = _cursor.getString(_cursorIndexOfExchange);
                        }

                        final int _tmpBoltId = _cursor.getInt(_cursorIndexOfBoltId);
                        String _tmpPpRefId;
                        if (_cursor.isNull(_cursorIndexOfPpRefId)) {
                            _tmpPpRefId = null;
                        } else {
                            _tmpPpRefId = _cursor.getString(_cursorIndexOfPpRefId);
                        }

                        _result.add(new WatchScripInfo(_tmpMarketWatchId, _tmpScripId, _tmpName, _tmpSymbol, _tmpExchange, _tmpBoltId, _tmpPpRefId));
                    }
                } finally {
                    _cursor.close();
                    // statement.release() is called in finally, so it also happens when reading a row
                    // throws.
                    statement.release();
                }

                return _list;
            }
        }, $completion);
    }

    /**
     * Runs the interface's default update logic inside one suspending transaction. withTransaction
     * begins it, runs the block and commits only if the block completes normally, so an exception
     * or cancellation partway leaves the table as it was.
     */
    @Override
    public Object updateAllScrips(final Map<String, ? extends List<String>> scrips,
            final Continuation<? super Unit> $completion) {
        // The lambda receives the transaction's continuation and passes it on, so the delegated
        // body suspends within the transaction's context rather than the caller's.
        return RoomDatabaseKt.withTransaction(database, (transactionContinuation) -> updateAllScripsInTransaction(scrips, (Continuation) transactionContinuation), $completion);
    }

    /**
     * Flow of every row whose scrip_id is in scripIds, across all watch lists. As with the other
     * flows, any write to market_watch_scrip runs it again.
     */
    @Override
    public Flow<List<WatchScripInfo>> observeScrips(final List<String> scripIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM market_watch_scrip WHERE scrip_id in(");
        final int _inputSize = scripIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The bindings are fixed when the flow is created, so every re-run queries the same scrip
        // ids.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
        int _argIndex = 1;
        for (final String _item : scripIds) {
            if (_item == null) {
                statement.bindNull(_argIndex);
            } else {
                statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[] {
                "market_watch_scrip"
        }, new Callable<List<WatchScripInfo>>() {
            @Override
            public List<WatchScripInfo> call() {
                // The cursor is closed in finally after each run, but the statement stays acquired
                // for the next one.
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                ArrayList _list;
                try {
                    final int _cursorIndexOfMarketWatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "market_watch_id");
                    final int _cursorIndexOfScripId = CursorUtil.getColumnIndexOrThrow(_cursor, "scrip_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
                    final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
                    final int _cursorIndexOfBoltId = CursorUtil.getColumnIndexOrThrow(_cursor, "bolt_id");
                    final int _cursorIndexOfPpRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppref_id");
                    final ArrayList _result = new ArrayList(_cursor.getCount());

                    while(true) {
                        if (!_cursor.moveToNext()) {
                            _list = _result;
                            break;
                        }

                        String _tmpMarketWatchId;
                        if (_cursor.isNull(_cursorIndexOfMarketWatchId)) {
                            _tmpMarketWatchId = null;
                        } else {
                            _tmpMarketWatchId = _cursor.getString(_cursorIndexOfMarketWatchId);
                        }

                        String _tmpScripId;
                        if (_cursor.isNull(_cursorIndexOfScripId)) {
                            _tmpScripId = null;
                        } else {
                            _tmpScripId = _cursor.getString(_cursorIndexOfScripId);
                        }

                        String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }

                        String _tmpSymbol;
                        if (_cursor.isNull(_cursorIndexOfSymbol)) {
                            _tmpSymbol = null;
                        } else {
                            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
                        }

                        String _tmpExchange;
                        if (_cursor.isNull(_cursorIndexOfExchange)) {
                            _tmpExchange = null;
                        } else {
                            _tmpExchange = _cursor.getString(_cursorIndexOfExchange);
                        }

                        final int _tmpBoltId = _cursor.getInt(_cursorIndexOfBoltId);
                        String _tmpPpRefId;
                        if (_cursor.isNull(_cursorIndexOfPpRefId)) {
                            _tmpPpRefId = null;
                        } else {
                            _tmpPpRefId = _cursor.getString(_cursorIndexOfPpRefId);
                        }

                        _result.add(new WatchScripInfo(_tmpMarketWatchId, _tmpScripId, _tmpName, _tmpSymbol, _tmpExchange, _tmpBoltId, _tmpPpRefId));
                    }
                } finally {
                    _cursor.close();
                }

                return _list;
            }

            // Until this runs, the pooled query stays checked out for this flow rather than
            // returning to RoomSQLiteQuery's pool.
            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    /**
     * Returns, as an Integer, how many rows of one watch list have a non-null scrip_id.
     */
    @Override
    public Object fetchScrips(final String watchListId, final Continuation<? super Integer> $completion) {
        // Example: a list with rows for scrips "a" and "b" and one row with a NULL scrip_id gives
        // 2.
        final String _sql = "SELECT count(scrip_id) FROM market_watch_scrip WHERE market_watch_scrip.market_watch_id = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (watchListId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, watchListId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                final Integer _count;
                try {
                    Integer _result = null;
                    // An aggregate without GROUP BY returns exactly one row, so moveToFirst
                    // succeeds and a list with no rows yields 0. The null branches apply only if
                    // the cursor were empty or the value NULL.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    }
                    // Assigned inside try so that the cursor and statement are both released in
                    // finally before the value is returned.
                    _count = _result;
                } finally {
                    _cursor.close();
                    statement.release();
                }

                return _count;
            }
        }, $completion);
    }

    /**
     * Does the same as saveWatchList. The whole list is inserted with INSERT OR REPLACE in one
     * transaction, so existing rows with the same key are overwritten and a failure rolls back the
     * entire batch.
     */
    @Override
    public Object replaceWatchLists(final List<WatchScripInfo> scrips,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    insertAdapter.insert(scrips);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Emits the full row list of one watch list, not a number, so the count is the size of each
     * emitted list. Its query selects the same rows as observeWatchList's.
     */
    @Override
    public Flow<List<WatchScripInfo>> observeScripCount(final String watchListId) {
        final String _sql = "SELECT * FROM market_watch_scrip WHERE market_watch_id = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (watchListId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, watchListId);
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[] {
                "market_watch_scrip"
        }, new Callable<List<WatchScripInfo>>() {
            @Override
            public List<WatchScripInfo> call() {
                // Runs again on every change to market_watch_scrip, each time with the watchListId
                // bound when the flow was created.
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    final int _cursorIndexOfMarketWatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "market_watch_id");
                    final int _cursorIndexOfScripId = CursorUtil.getColumnIndexOrThrow(_cursor, "scrip_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
                    final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
                    final int _cursorIndexOfBoltId = CursorUtil.getColumnIndexOrThrow(_cursor, "bolt_id");
                    final int _cursorIndexOfPpRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppref_id");
                    final ArrayList _result = new ArrayList(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        String _tmpMarketWatchId;
                        if (_cursor.isNull(_cursorIndexOfMarketWatchId)) {
                            _tmpMarketWatchId = null;
                        } else {
                            _tmpMarketWatchId = _cursor.getString(_cursorIndexOfMarketWatchId);
                        }

                        String _tmpScripId;
                        if (_cursor.isNull(_cursorIndexOfScripId)) {
                            _tmpScripId = null;
                        } else {
                            _tmpScripId = _cursor.getString(_cursorIndexOfScripId);
                        }

                        String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }

                        String _tmpSymbol;
                        if (_cursor.isNull(_cursorIndexOfSymbol)) {
                            _tmpSymbol = null;
                        } else {
                            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
                        }

                        String _tmpExchange;
                        if (_cursor.isNull(_cursorIndexOfExchange)) {
                            _tmpExchange = null;
                        } else {
                            _tmpExchange = _cursor.getString(_cursorIndexOfExchange);
                        }

                        final int _tmpBoltId = _cursor.getInt(_cursorIndexOfBoltId);
                        String _tmpPpRefId;
                        if (_cursor.isNull(_cursorIndexOfPpRefId)) {
                            _tmpPpRefId = null;
                        } else {
                            _tmpPpRefId = _cursor.getString(_cursorIndexOfPpRefId);
                        }

                        _result.add(new WatchScripInfo(_tmpMarketWatchId, _tmpScripId, _tmpName, _tmpSymbol, _tmpExchange, _tmpBoltId, _tmpPpRefId));
                    }

                    // Returning from try still runs the finally, which closes the cursor of this
                    // run.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    /**
     * Blocking delete that removes one scrip from each of the given watch lists. It runs entirely
     * on the caller's thread, because nothing here hands it to another executor.
     */
    @Override
    public void cacheScrips(final String scripId, final List<String> watchListIds) {
        // Room's guard for blocking calls. It throws IllegalStateException when the call comes
        // from a coroutine context inherited from a suspending transaction instead of from inside
        // that transaction.
        this.database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The scrip's placeholder comes before the IN list, which is the reverse of the order in
        // updateScrips.
        _stringBuilder.append("DELETE FROM market_watch_scrip WHERE scrip_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND market_watch_id in (");
        StringUtil.appendPlaceholders(_stringBuilder, watchListIds.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        if (scripId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, scripId);
        }
        // Example: scripId "s1" with watch lists ["w1","w2"] binds s1 at 1, w1 at 2 and w2 at 3.
        _argIndex = 2;
        for (final String _item : watchListIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Only the DELETE runs between database.beginTransaction() and database.endTransaction(). Building and binding the
        // statement happens before it.
        this.database.beginTransaction();
        try {
            // Deletes at most one row per listed watch list for this scrip, unless the table holds
            // duplicates for the same scrip and list pair. Matching nothing is not an error.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // Runs whether or not the delete threw. Without setTransactionSuccessful having run,
            // it rolls the delete back.
            this.database.endTransaction();
        }
    }

    /**
     * Writes a single scrip row with INSERT OR REPLACE in its own transaction, so an existing row
     * with the same key is replaced by it.
     */
    @Override
    public Object applyBookmarkChange(final WatchScripInfo scrip,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // The adapter's single-entity insert uses the same shared INSERT OR REPLACE
                    // statement as the list inserts.
                    insertAdapter.insert(scrip);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }
}
