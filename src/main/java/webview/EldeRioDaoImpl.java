/*
 * Persists BridgeConfig rows with Room: insertAll writes a batch through an INSERT OR REPLACE
 * adapter inside one transaction, and getAll runs a SELECT on a coroutine and rebuilds each row
 * into a BridgeConfig. Both list columns pass through the same converter on the way in and out, so
 * stored strings must decode back into the lists they came from.
 */
package webview;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.valdano.database.converters.ListConverter;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

import webbridge.BridgeConfig;

/**
 * DAO for the EldeRio table. The two list fields are stored as JSON strings through
 * ListConverter.
 */
public final class EldeRioDaoImpl implements EldeRioDao {
    /**
     * One converter instance serves both the bind step and the row reader, so encoding and
     * decoding always use the same rules.
     */
    private final ListConverter converter = new ListConverter();
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;

    public EldeRioDaoImpl(RoomDatabase database) {
        this.database = database;
        // The query lists four columns and bindEntity fills placeholders 1 to 4 in that same
        // order; reordering columns in the SQL requires renumbering the binds. A row colliding on
        // a unique or primary key replaces the stored one.
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `EldeRio` (`applicationId`,`baseUrl`,`blacklistedUrl`,`supportedBridgeIntents`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                // Room hands items as Object; anything other than a BridgeConfig fails here with
                // ClassCastException.
                bindEntity(statement, (BridgeConfig) item);
            }

            public void bindEntity(SupportSQLiteStatement statement, BridgeConfig entity) {
                // Android's bindString rejects null, so each nullable value is routed to bindNull
                // instead; the same pattern repeats for all four columns.
                if (entity.getApplicationId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getApplicationId());
                }
                if (entity.getBaseUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getBaseUrl());
                }
                // Whatever list toJson turns into null is stored as SQL NULL rather than a string.
                String blacklistedJson = EldeRioDaoImpl.this.converter.toJson(entity.getBlacklistedUrl());
                if (blacklistedJson == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, blacklistedJson);
                }
                String intentsJson = EldeRioDaoImpl.this.converter.toJson(entity.getSupportedBridgeIntents());
                if (intentsJson == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, intentsJson);
                }
            }
        };
    }

    @Override
    public void insertAll(List list) {
        // Room check that fails if this blocking insert is called from inside a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        // If insert throws partway, setTransactionSuccessful is skipped and endTransaction in
        // finally rolls back, so a three-item list failing on its third item stores none of them.
        // An empty list commits an empty transaction.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object getAll(Continuation continuation) {
        // The table name differs in case from `EldeRio` in the INSERT. SQLite table names
        // are case-insensitive, so both statements reach the same table.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM eldeRio", 0);
        // Lets cancelling the calling coroutine abort the running query.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // Runs the Callable off the caller's thread without a wrapping transaction and resumes the
        // continuation with the resulting list.
        return CoroutinesRoom.execute(this.database, false, signal, new Callable() {
            public List call() {
                Cursor cursor = DBUtil.query(EldeRioDaoImpl.this.database, statement, false, null);
                List list;
                try {
                    // Column positions are looked up once by name before the loop; a missing
                    // column throws, which the catch block handles by closing and releasing before
                    // rethrowing.
                    int applicationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "applicationId");
                    int baseUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "baseUrl");
                    int blacklistedUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blacklistedUrl");
                    int intentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "supportedBridgeIntents");
                    // Preallocates for the row count; zero rows yields an empty ArrayList, not
                    // null.
                    list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each column is checked with isNull first so SQL NULL becomes a Java null
                        // instead of a string.
                        String applicationId = cursor.isNull(applicationIdIndex) ? null : cursor.getString(applicationIdIndex);
                        String baseUrl = cursor.isNull(baseUrlIndex) ? null : cursor.getString(baseUrlIndex);
                        String blacklistedJson = cursor.isNull(blacklistedUrlIndex) ? null : cursor.getString(blacklistedUrlIndex);
                        // A null JSON string is passed to toArray as is; the list the entity gets
                        // then depends on the converter.
                        List blacklistedUrls = EldeRioDaoImpl.this.converter.toArray(blacklistedJson);
                        String intentsJson = cursor.isNull(intentsIndex) ? null : cursor.getString(intentsIndex);
                        list.add(new BridgeConfig(applicationId, baseUrl, blacklistedUrls, (List) EldeRioDaoImpl.this.converter.toArray(intentsJson)));
                    }
                    // Cursor and pooled query are released on both the success path and the
                    // failure path, so neither leaks when mapping throws.
                    cursor.close();
                    statement.release();
                    return list;
                } catch (Throwable th) {
                    cursor.close();
                    statement.release();
                    throw th;
                }
            }
        }, continuation);
    }

    /**
     * Returns the JDK's shared immutable empty list; adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }
}
