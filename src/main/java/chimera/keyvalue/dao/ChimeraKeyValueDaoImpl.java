/*
 * Stores and reads ChimeraKeyValue rows in the chimera_key_value table through Room. The
 * constructor prepares an insertion adapter that writes keyId, response, crisp and version with
 * INSERT OR REPLACE, and a shared statement that deletes by keyId. upsertAll runs the adapter over
 * a whole list inside one transaction. findByKeyIds builds an IN query with one placeholder per
 * id, binds the ids, and maps each cursor row back into a ChimeraKeyValue. Both DAO methods work
 * on the RoomDatabase passed to the constructor.
 */
package chimera.keyvalue.dao;

import android.database.Cursor;

import chimera.ChimeraKeyValue;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


public final class ChimeraKeyValueDaoImpl implements ChimeraKeyValueDao {
    /**
     * Database used for every transaction and query here; set once in the constructor.
     */
    private final RoomDatabase __db;
    /**
     * Writes entities with INSERT OR REPLACE. Under SQLite rules, a row that clashes with an
     * existing row on a unique or primary key replaces that row instead of failing.
     */
    private final EntityInsertionAdapter<ChimeraKeyValue> __insertionAdapterOfChimeraKeyValue;
    /**
     * Reusable compiled statement that deletes the rows whose keyId equals its single bound value.
     */
    private final SharedSQLiteStatement __preparedStmtOfdeleteAllKeys;

    public ChimeraKeyValueDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChimeraKeyValue = new EntityInsertionAdapter<ChimeraKeyValue>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes bind positions 1 to 4 used in bindEntity.
                return "INSERT OR REPLACE INTO `chimera_key_value` (`keyId`,`response`,`crisp`,`version`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChimeraKeyValue chimeraKeyValue) {
                bindEntity(statement, chimeraKeyValue);
            }

            // Positions 1 to 4 follow the INSERT column order: getCrux fills crisp and
            // getMaxVersion fills version. Each null goes through bindNull.
            public void bindEntity(SupportSQLiteStatement supportSQLiteStatement, ChimeraKeyValue chimeraKeyValue) {
                if (chimeraKeyValue.getKeyId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, chimeraKeyValue.getKeyId());
                }
                if (chimeraKeyValue.getResponse() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, chimeraKeyValue.getResponse());
                }
                if (chimeraKeyValue.getCrux() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, chimeraKeyValue.getCrux());
                }
                // getMaxVersion is unboxed with longValue only after this null check, which avoids
                // a NullPointerException on a missing version.
                if (chimeraKeyValue.getMaxVersion() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, chimeraKeyValue.getMaxVersion().longValue());
                }
            }
        };
        this.__preparedStmtOfdeleteAllKeys = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE from chimera_key_value WHERE keyId = ?";
            }
        };
    }

    @Override
    public void upsertAll(List<ChimeraKeyValue> list) {
        // Room guard that throws IllegalStateException if this blocking call runs inside a
        // suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        // The whole list is one unit: if the third of five rows fails, the first two are rolled
        // back as well. An empty list commits an empty transaction.
        this.__db.beginTransaction();
        try {
            // The adapter binds and executes its INSERT statement once per element, in list order.
            this.__insertionAdapterOfChimeraKeyValue.insert(list);
            // setTransactionSuccessful() is reached only if every row was written. endTransaction() sits in
            // finally, so it runs even when insert throws.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ChimeraKeyValue> findByKeyIds(List<String> list) {
        StringBuilder builder = StringUtil.newStringBuilder();
        // For ids ["a","b"] this builds "SELECT * from chimera_key_value WHERE keyId IN (?,?)"
        // with two bind slots; an empty list adds no placeholders and no bindings.
        builder.append("SELECT * from chimera_key_value WHERE keyId IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // Takes a query object from Room's pool sized for size arguments; release() in finally
        // returns it.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.toString(), 0 + size);
        // Bind indexes start at 1, as SQLite requires, so the i-th id goes to placeholder i.
        int i = 1;
        for (String str : list) {
            if (str == null) {
                // A null id is bound as SQL NULL, which under SQL comparison rules matches no row
                // in an IN list.
                statement.bindNull(i);
            } else {
                statement.bindString(i, str);
            }
            i++;
        }
        this.__db.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor, and null passes no cancellation signal.
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            // Column positions are looked up once before the loop; a missing column throws
            // IllegalArgumentException instead of reading the wrong data.
            int keyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "keyId");
            int responseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "response");
            int crispIndex = CursorUtil.getColumnIndexOrThrow(cursor, "crisp");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each column is checked with isNull, so SQL NULL becomes Java null rather than an
                // empty string or 0; version is boxed into a Long.
                arrayList.add(new ChimeraKeyValue(cursor.isNull(keyIdIndex) ? null : cursor.getString(keyIdIndex), cursor.isNull(responseIndex) ? null : cursor.getString(responseIndex), cursor.isNull(crispIndex) ? null : cursor.getString(crispIndex), cursor.isNull(versionIndex) ? null : Long.valueOf(cursor.getLong(versionIndex))));
            }
            // Rows come back in the order SQLite returns them, not the order of the ids. Ids
            // without a row are absent, and an id repeated in the input still yields its row only
            // once.
            return arrayList;
        } finally {
            // The cursor is closed and release() is called even when reading a row throws.
            cursor.close();
            statement.release();
        }
    }

    public static List<Class<?>> emptyKeyList() {
        // Returns the shared immutable empty list, so adding to it throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

}
