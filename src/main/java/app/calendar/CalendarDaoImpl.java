/*
 * Implements the calendar DAO on a Room database, mapping each CalendarData to the four columns
 * id, calendarType, date and data. Writes run synchronously inside a database transaction and must
 * not be called from a suspending transaction. The two observe methods return Flows that re-run
 * their query whenever the calendar table changes, keeping one bound statement for the Flow's
 * lifetime. The three lookups run once through CoroutinesRoom.execute and release their statement
 * after reading. All reads build CalendarData rows from the cursor the same way, turning SQL NULL
 * text into Java null.
 */
package app.calendar;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import calendar.CalendarData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class CalendarDaoImpl implements CalendarDao {
    /**
     * Binds one CalendarData per inserted row; it is created once in the constructor and reused by
     * every insertAll call.
     */
    private final EntityInsertionAdapter<CalendarData> __insertionAdapterOfCalendarData;

    /**
     * Holds one compiled DELETE that is acquired and released around each deleteBefore call, so
     * the SQL is not recompiled every time.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

    public CalendarDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCalendarData = new EntityInsertionAdapter<CalendarData>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row whose key clashes with an existing one overwrite it
                // rather than abort the batch; placeholders are filled in the column order listed
                // here.
                return "INSERT OR REPLACE INTO `calendar` (`id`,`calendarType`,`date`,`data`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CalendarData value) {
                // The entity's code goes into the id column and getTimeMillis into date, and the
                // read paths map them back the same way.
                statement.bindLong(1, value.getCode());
                // Null text fields are bound as SQL NULL so reads get them back as null; data in
                // slot 4 follows the same rule.
                if (value.getCalendarType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getCalendarType());
                }
                statement.bindLong(3, value.getTimeMillis());
                if (value.getData() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getData());
                }
            }
        };
        this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Strict less-than keeps rows dated exactly at the cutoff: with dates 100, 200 and
                // 300, deleteBefore(200) removes only the row at 100.
                final String query = "DELETE FROM calendar WHERE date < ?";
                return query;
            }
        };
    }

    @Override
    public void insertAll(final List<CalendarData> calendarDataList) {
        // Throws if called from inside a suspending transaction, because this method opens its own
        // blocking transaction on the calling thread.
        this.__db.assertNotSuspendingTransaction();
        // One transaction makes the batch all-or-nothing: if any row throws, endTransaction runs
        // without the success flag and every row of the batch is rolled back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCalendarData.insert(calendarDataList);
            this.__db.setTransactionSuccessful();
        } finally {
            // Running endTransaction in finally closes the transaction even on failure; it commits
            // only if setTransactionSuccessful was reached.
            this.__db.endTransaction();
        }
    }

    @Override
    public Flow<List<CalendarData>> observeByType(final String calendarType) {
        // Ascending date order means the emitted list runs from oldest to newest.
        final String query = "SELECT * FROM calendar WHERE calendarType = ? ORDER BY date ASC";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 1);
        // A null type is bound as NULL, and since calendarType = NULL is never true in SQL, the
        // query then yields an empty list.
        if (calendarType == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, calendarType);
        }
        // The Flow watches the calendar table and re-runs call after each change there, so writes
        // through insertAll or deleteBefore make it emit a fresh list.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"calendar"}, new Callable<List<CalendarData>>() {
            @Override
            protected void finalize() {
                // The bound statement is reused by every re-run of call, so it is released only
                // when this callable is finalized rather than after each query.
                statement.release();
            }

            @Override
            public List<CalendarData> call() {
                // Each run opens a new cursor on the shared bound statement; the finally block
                // closes it even if mapping throws.
                final Cursor cursor = DBUtil.query(CalendarDaoImpl.this.__db, statement, false, null);
                try {
                    // Column indexes are looked up by name, and a missing column raises an
                    // exception instead of reading the wrong field.
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int calendarTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "calendarType");
                    final int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    final int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    // The list is presized from the cursor's row count, and an empty result still
                    // gives an empty, non-null list.
                    final List<CalendarData> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final int code;
                        code = cursor.getInt(idIndex);
                        final String calendarType;
                        // isNull is checked before getString so a NULL column becomes a Java null.
                        if (cursor.isNull(calendarTypeIndex)) {
                            calendarType = null;
                        } else {
                            calendarType = cursor.getString(calendarTypeIndex);
                        }
                        final long timeMillis;
                        timeMillis = cursor.getLong(dateIndex);
                        final String data;
                        if (cursor.isNull(dataIndex)) {
                            data = null;
                        } else {
                            data = cursor.getString(dataIndex);
                        }
                        // Fields are passed in the order the insert adapter wrote them: id as
                        // code, then type, date as timeMillis, then data.
                        final CalendarData item = new CalendarData(code, calendarType, timeMillis, data);
                        list.add(item);
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Flow<List<CalendarData>> observeByTypeAndDate(final String calendarType, final long date) {
        // Date is compared for exact equality, so a timestamp one millisecond off, such as 1000
        // versus 1001, matches nothing and the Flow emits an empty list.
        final String query = "SELECT * FROM calendar WHERE calendarType = ? AND date = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 2);
        if (calendarType == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, calendarType);
        }
        statement.bindLong(2, date);
        // As in observeByType, the Flow re-queries on each calendar-table change and keeps both
        // bound arguments for its whole lifetime.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"calendar"}, new Callable<List<CalendarData>>() {
            @Override
            protected void finalize() {
                statement.release();
            }

            @Override
            public List<CalendarData> call() {
                final Cursor cursor = DBUtil.query(CalendarDaoImpl.this.__db, statement, false, null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int calendarTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "calendarType");
                    final int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    final int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    final List<CalendarData> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final int code;
                        code = cursor.getInt(idIndex);
                        final String calendarType;
                        if (cursor.isNull(calendarTypeIndex)) {
                            calendarType = null;
                        } else {
                            calendarType = cursor.getString(calendarTypeIndex);
                        }
                        final long timeMillis;
                        timeMillis = cursor.getLong(dateIndex);
                        final String data;
                        if (cursor.isNull(dataIndex)) {
                            data = null;
                        } else {
                            data = cursor.getString(dataIndex);
                        }
                        final CalendarData item = new CalendarData(code, calendarType, timeMillis, data);
                        list.add(item);
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Object getLatestByType(final String calendarType,
                                  final Continuation<? super List<CalendarData>> continuation) {
        // Returns every row of the type at its newest date, not just one: with dates 100, 200 and
        // 200 the subquery gives 200 and two rows come back; with no rows of the type MAX is NULL
        // and the list is empty.
        final String query = "SELECT * FROM calendar WHERE calendarType = ? AND date = (SELECT MAX(date) FROM calendar WHERE calendarType = ?)";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 2);
        if (calendarType == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, calendarType);
        }
        // The same type is bound twice because the outer filter and the MAX subquery each have
        // their own placeholder.
        if (calendarType == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, calendarType);
        }
        // The cancellation signal lets the running query be stopped when the calling coroutine is
        // cancelled.
        final CancellationSignal __cancellationSignal = DBUtil.createCancellationSignal();
        // CoroutinesRoom.execute runs call once and resumes the continuation with its list, so the
        // returned Object is either that result or the coroutine suspension marker.
        return CoroutinesRoom.execute(this.__db, false, __cancellationSignal, new Callable<List<CalendarData>>() {
            @Override
            public List<CalendarData> call() {
                final Cursor cursor = DBUtil.query(CalendarDaoImpl.this.__db, statement, false, null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int calendarTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "calendarType");
                    final int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    final int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    final List<CalendarData> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final int code;
                        code = cursor.getInt(idIndex);
                        final String calendarType;
                        if (cursor.isNull(calendarTypeIndex)) {
                            calendarType = null;
                        } else {
                            calendarType = cursor.getString(calendarTypeIndex);
                        }
                        final long timeMillis;
                        timeMillis = cursor.getLong(dateIndex);
                        final String data;
                        if (cursor.isNull(dataIndex)) {
                            data = null;
                        } else {
                            data = cursor.getString(dataIndex);
                        }
                        final CalendarData item = new CalendarData(code, calendarType, timeMillis, data);
                        list.add(item);
                    }
                    return list;
                } finally {
                    cursor.close();
                    // Because this query runs only once, the statement is released right after the
                    // cursor closes instead of at finalization.
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByTypeAndDate(final String calendarType, final long date,
                                   final Continuation<? super List<CalendarData>> continuation) {
        // Same exact-date filter as observeByTypeAndDate, but read once through the suspending
        // path instead of observed.
        final String query = "SELECT * FROM calendar WHERE calendarType = ? AND date = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 2);
        if (calendarType == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, calendarType);
        }
        statement.bindLong(2, date);
        final CancellationSignal __cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, __cancellationSignal, new Callable<List<CalendarData>>() {
            @Override
            public List<CalendarData> call() {
                final Cursor cursor = DBUtil.query(CalendarDaoImpl.this.__db, statement, false, null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int calendarTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "calendarType");
                    final int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    final int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    final List<CalendarData> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final int code;
                        code = cursor.getInt(idIndex);
                        final String calendarType;
                        if (cursor.isNull(calendarTypeIndex)) {
                            calendarType = null;
                        } else {
                            calendarType = cursor.getString(calendarTypeIndex);
                        }
                        final long timeMillis;
                        timeMillis = cursor.getLong(dateIndex);
                        final String data;
                        if (cursor.isNull(dataIndex)) {
                            data = null;
                        } else {
                            data = cursor.getString(dataIndex);
                        }
                        final CalendarData item = new CalendarData(code, calendarType, timeMillis, data);
                        list.add(item);
                    }
                    return list;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public void deleteBefore(final long date) {
        // As in insertAll, this must run outside a suspending transaction because it blocks on its
        // own transaction.
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteBefore.acquire();
        // The cutoff is bound on each call because the shared statement keeps its compiled SQL but
        // no fixed argument.
        stmt.bindLong(1, date);
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Releasing in finally returns the shared statement even when the delete throws, so a
            // later deleteBefore can acquire it again.
            this.__preparedStmtOfDeleteBefore.release(stmt);
        }
    }

    @Override
    public Object getSecondLatestByType(final String calendarType,
                                        final Continuation<? super List<CalendarData>> continuation) {
        // The innermost subquery finds the newest date and the middle one the newest date left
        // after excluding it: with dates 100, 200, 300 and 300 it picks 200 and returns that row;
        // with only one distinct date the middle MAX is NULL and the list is empty.
        final String query = "SELECT * FROM calendar WHERE calendarType = ? AND date = (SELECT MAX(date) FROM calendar WHERE calendarType = ? AND date NOT IN (SELECT MAX(date) FROM calendar  WHERE calendarType = ?))";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 3);
        if (calendarType == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, calendarType);
        }
        if (calendarType == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, calendarType);
        }
        // Three placeholders, one per nesting level, all take the same type so each level filters
        // the same rows.
        if (calendarType == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, calendarType);
        }
        final CancellationSignal __cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, __cancellationSignal, new Callable<List<CalendarData>>() {
            @Override
            public List<CalendarData> call() {
                final Cursor cursor = DBUtil.query(CalendarDaoImpl.this.__db, statement, false, null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int calendarTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "calendarType");
                    final int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    final int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    final List<CalendarData> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final int code;
                        code = cursor.getInt(idIndex);
                        final String calendarType;
                        if (cursor.isNull(calendarTypeIndex)) {
                            calendarType = null;
                        } else {
                            calendarType = cursor.getString(calendarTypeIndex);
                        }
                        final long timeMillis;
                        timeMillis = cursor.getLong(dateIndex);
                        final String data;
                        if (cursor.isNull(dataIndex)) {
                            data = null;
                        } else {
                            data = cursor.getString(dataIndex);
                        }
                        final CalendarData item = new CalendarData(code, calendarType, timeMillis, data);
                        list.add(item);
                    }
                    return list;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Shared by every method for transactions and queries, and by the prepared statements built in
     * the constructor.
     */
    private final RoomDatabase __db;

    /**
     * Collections.emptyList returns a shared immutable list, so callers must not add to the
     * result.
     */
    public static List<CalendarData> getEmptyList() {
        return Collections.emptyList();
    }
}
