package webview;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.valdano.database.converters.ListConverter;

import g4.a0_2;
import g4.f_2;
import g4.k_2;
import g4.w_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import m4.m_2;

import webbridge.BridgeConfig;

/**
 * DAO for the EldeRio table. The two list fields are stored as JSON strings through
 * ListConverter.
 */
public final class EldeRioDaoImpl implements EldeRioDao {
    private final ListConverter converter = new ListConverter();
    private final w_2 database;
    private final k_2 insertionAdapter;

    public EldeRioDaoImpl(w_2 database) {
        this.database = database;
        this.insertionAdapter = new k_2(database) {
            @Override
            public String e() {
                // INSERT OR REPLACE overwrites a row that conflicts on a unique key instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `EldeRio` (`applicationId`,`baseUrl`,`blacklistedUrl`,`supportedBridgeIntents`) VALUES (?,?,?,?)";
            }

            @Override
            public void i(m_2 statement, Object item) {
                bindEntity(statement, (BridgeConfig) item);
            }

            public void bindEntity(m_2 statement, BridgeConfig entity) {
                // Null fields are bound as SQL NULL. Parameter indexes 1 to 4 must follow the
                // column order in the INSERT above.
                if (entity.getApplicationId() == null) {
                    statement.G0(1);
                } else {
                    statement.G(1, entity.getApplicationId());
                }
                if (entity.getBaseUrl() == null) {
                    statement.G0(2);
                } else {
                    statement.G(2, entity.getBaseUrl());
                }
                // If the converter yields null for a list, the column is stored as NULL.
                String blacklistedJson = EldeRioDaoImpl.this.converter.toJson(entity.getBlacklistedUrls());
                if (blacklistedJson == null) {
                    statement.G0(3);
                } else {
                    statement.G(3, blacklistedJson);
                }
                String intentsJson = EldeRioDaoImpl.this.converter.toJson(entity.getSupportedBridgeIntents());
                if (intentsJson == null) {
                    statement.G0(4);
                } else {
                    statement.G(4, intentsJson);
                }
            }
        };
    }

    @Override
    public void insertAll(List list) {
        // The call after the inserts runs only if no insert throws; the finally call runs either
        // way.
        this.database.z();
        this.database.A();
        try {
            this.insertionAdapter.j(list);
            this.database.b0();
        } finally {
            this.database.F();
        }
    }

    @Override
    public Object getAll(Continuation continuation) {
        // The table name differs in case from `EldeRio` in the INSERT. SQLite table names
        // are case-insensitive, so both statements reach the same table.
        final a0_2 statement = a0_2.e("SELECT * FROM eldeRio", 0);
        CancellationSignal signal = j4.b_2.a();
        // The result is delivered through the continuation; the Callable below does all the cursor
        // work.
        return f_2.b(this.database, false, signal, new Callable() {
            public List call() {
                Cursor cursor = j4.b_2.c(EldeRioDaoImpl.this.database, statement, false, null);
                List list;
                try {
                    // Columns are looked up by name, so the row mapping does not depend on the
                    // column order of SELECT *.
                    int applicationIdIndex = j4.a_2.d(cursor, "applicationId");
                    int baseUrlIndex = j4.a_2.d(cursor, "baseUrl");
                    int blacklistedUrlIndex = j4.a_2.d(cursor, "blacklistedUrl");
                    int intentsIndex = j4.a_2.d(cursor, "supportedBridgeIntents");
                    // Presized to the row count; an empty table yields an empty list, never null.
                    list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String applicationId = cursor.isNull(applicationIdIndex) ? null : cursor.getString(applicationIdIndex);
                        String baseUrl = cursor.isNull(baseUrlIndex) ? null : cursor.getString(baseUrlIndex);
                        String blacklistedJson = cursor.isNull(blacklistedUrlIndex) ? null : cursor.getString(blacklistedUrlIndex);
                        // A NULL column is handed to fromJson as null.
                        List blacklistedUrls = EldeRioDaoImpl.this.converter.fromJson(blacklistedJson);
                        String intentsJson = cursor.isNull(intentsIndex) ? null : cursor.getString(intentsIndex);
                        list.add(new BridgeConfig(applicationId, baseUrl, blacklistedUrls, EldeRioDaoImpl.this.converter.fromJson(intentsJson)));
                    }
                    // The cursor and statement are released on both the normal and the error path,
                    // and the error is rethrown unchanged.
                    cursor.close();
                    statement.h();
                    return list;
                } catch (Throwable th) {
                    cursor.close();
                    statement.h();
                    throw th;
                }
            }
        }, continuation);
    }

    public static List emptyList() {
        return Collections.emptyList();
    }
}
