package chimera.keyvalue.dao;

import android.database.Cursor;

import chimera.ChimeraKeyValue;

import g4.a0_2;
import g4.d0_2;
import g4.k_2;
import g4.w_2;

import j4.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import m4.m_2;

public final class ChimeraKeyValueDaoImpl implements ChimeraKeyValueDao {
    private final w_2 __db;
    private final k_2 __insertionAdapterOfChimeraKeyValue;
    private final d0_2 __preparedStmtOfdeleteAllKeys;

    public ChimeraKeyValueDaoImpl(w_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfChimeraKeyValue = new k_2(__db) {
            @Override
            public String e() {
                // A row that conflicts with an existing one on a unique or primary key replaces it
                // instead of failing.
                return "INSERT OR REPLACE INTO `chimera_key_value` (`keyId`,`response`,`crisp`,`version`) VALUES (?,?,?,?)";
            }

            @Override
            public void i(m_2 statement, Object chimeraKeyValue) {
                bindEntity(statement, (ChimeraKeyValue) chimeraKeyValue);
            }

            // Positions 1 to 4 follow the INSERT column order: getCrux fills crisp and
            // getMaxVersion fills version. Each null goes through G0.
            public void bindEntity(m_2 supportSQLiteStatement, ChimeraKeyValue chimeraKeyValue) {
                if (chimeraKeyValue.getKeyId() == null) {
                    supportSQLiteStatement.G0(1);
                } else {
                    supportSQLiteStatement.G(1, chimeraKeyValue.getKeyId());
                }
                if (chimeraKeyValue.getResponse() == null) {
                    supportSQLiteStatement.G0(2);
                } else {
                    supportSQLiteStatement.G(2, chimeraKeyValue.getResponse());
                }
                if (chimeraKeyValue.getCrux() == null) {
                    supportSQLiteStatement.G0(3);
                } else {
                    supportSQLiteStatement.G(3, chimeraKeyValue.getCrux());
                }
                if (chimeraKeyValue.getMaxVersion() == null) {
                    supportSQLiteStatement.G0(4);
                } else {
                    supportSQLiteStatement.e0(4, chimeraKeyValue.getMaxVersion().longValue());
                }
            }
        };
        this.__preparedStmtOfdeleteAllKeys = new d0_2(__db) {
            @Override
            public String e() {
                return "DELETE from chimera_key_value WHERE keyId = ?";
            }
        };
    }

    @Override
    public void upsertAll(List<ChimeraKeyValue> list) {
        this.__db.z();
        this.__db.A();
        try {
            this.__insertionAdapterOfChimeraKeyValue.j(list);
            // b0() is reached only if every row was written. F() sits in finally, so it runs even
            // when j throws.
            this.__db.b0();
        } finally {
            this.__db.F();
        }
    }

    @Override
    public List<ChimeraKeyValue> findByKeyIds(List<String> list) {
        StringBuilder builder = d_2.b();
        builder.append("SELECT * from chimera_key_value WHERE keyId IN (");
        // The statement is created for size arguments, and the loop binds the keys at positions 1
        // to size in list order.
        int size = list.size();
        d_2.a(builder, size);
        builder.append(")");
        a0_2 statement = a0_2.e(builder.toString(), 0 + size);
        int i = 1;
        for (String str : list) {
            // A null key never matches, because keyId IN (NULL) is never true in SQL.
            if (str == null) {
                statement.G0(i);
            } else {
                statement.G(i, str);
            }
            i++;
        }
        this.__db.z();
        Cursor cursor = j4.b_2.c(this.__db, statement, false, null);
        try {
            // Columns are found by name, so the order of columns from SELECT * does not matter.
            int keyIdIndex = j4.a_2.d(cursor, "keyId");
            int responseIndex = j4.a_2.d(cursor, "response");
            int crispIndex = j4.a_2.d(cursor, "crisp");
            int versionIndex = j4.a_2.d(cursor, "version");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // With no ORDER BY, rows need not follow the keyIds order. A key listed twice still
            // returns its row only once.
            while (cursor.moveToNext()) {
                // Null columns stay null, and version is read as a long and boxed.
                arrayList.add(new ChimeraKeyValue(cursor.isNull(keyIdIndex) ? null : cursor.getString(keyIdIndex), cursor.isNull(responseIndex) ? null : cursor.getString(responseIndex), cursor.isNull(crispIndex) ? null : cursor.getString(crispIndex), cursor.isNull(versionIndex) ? null : Long.valueOf(cursor.getLong(versionIndex))));
            }
            return arrayList;
        } finally {
            // The cursor is closed and h() is called even when reading a row throws.
            cursor.close();
            statement.h();
        }
    }

    /**
     * Collections.emptyList is immutable, so callers cannot add to the returned list.
     */
    public static List<Class<?>> emptyKeyList() {
        return Collections.emptyList();
    }

}
