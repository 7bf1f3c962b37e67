package app.marketwatch3;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.watchlist2.MarketWatchEntity;

import g4.a0_2;
import g4.d0_2;
import g4.f_2;
import g4.j_2;
import g4.k_2;
import g4.w_2;

import j4.a_2;
import j4.b_2;
import j4.d_2;

import m4.m_2;

import mu0.m0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MarketWatchDaoImpl implements MarketWatchDao {
    private final j_2 __deletionAdapterOfMarketWatchEntity;
    private final d0_2 __preparedStmtOfDeleteAll;
    private final d0_2 __preparedStmtOfDeleteById;
    private final k_2 __insertionAdapterOfMarketWatchEntity;
    private final j_2 __updateAdapterOfMarketWatchEntity;
    private final d0_2 __preparedStmtOfUpdateName;
    private final w_2 __db;

    public MarketWatchDaoImpl(w_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfMarketWatchEntity = new k_2(__db) {
            @Override
            public String e() {
                // With OR REPLACE, a row that conflicts on a unique key is replaced rather than
                // failing the insert.
                return "INSERT OR REPLACE INTO `market_watch` (`id`,`name`) VALUES (?,?)";
            }

            @Override
            public void i(m_2 statement, Object entity) {
                bind(statement, (MarketWatchEntity) entity);
            }

            public void bind(m_2 statement, MarketWatchEntity entity) {
                // Parameter 1 is the id and 2 the name, matching the column list in the SQL.
                if (entity.getId() == null) {
                    statement.G0(1);
                } else {
                    statement.G(1, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.G0(2);
                } else {
                    statement.G(2, entity.getName());
                }
            }
        };
        this.__deletionAdapterOfMarketWatchEntity = new j_2(__db) {
            @Override
            public String e() {
                // Matches on id only; the entity's name plays no part.
                return "DELETE FROM `market_watch` WHERE `id` = ?";
            }

            @Override
            public void i(m_2 statement, Object entity) {
                bind(statement, (MarketWatchEntity) entity);
            }

            public void bind(m_2 statement, MarketWatchEntity entity) {
                if (entity.getId() == null) {
                    statement.G0(1);
                } else {
                    statement.G(1, entity.getId());
                }
            }
        };
        this.__updateAdapterOfMarketWatchEntity = new j_2(__db) {
            @Override
            public String e() {
                // OR ABORT stops the statement on a constraint violation. The id is bound both as
                // the new value and in WHERE, so this update never changes an id.
                return "UPDATE OR ABORT `market_watch` SET `id` = ?,`name` = ? WHERE `id` = ?";
            }

            @Override
            public void i(m_2 statement, Object entity) {
                bind(statement, (MarketWatchEntity) entity);
            }

            public void bind(m_2 statement, MarketWatchEntity entity) {
                if (entity.getId() == null) {
                    statement.G0(1);
                } else {
                    statement.G(1, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.G0(2);
                } else {
                    statement.G(2, entity.getName());
                }
                // Parameter 3 is the WHERE id, taken from the same getId() as parameter 1.
                if (entity.getId() == null) {
                    statement.G0(3);
                } else {
                    statement.G(3, entity.getId());
                }
            }
        };
        this.__preparedStmtOfUpdateName = new d0_2(__db) {
            @Override
            public String e() {
                // The name comes first and the id second, the reverse of updateName's argument
                // order. The binding in updateName follows the SQL.
                return "UPDATE market_watch SET name=? WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new d0_2(__db) {
            @Override
            public String e() {
                return "DELETE FROM market_watch";
            }
        };
        this.__preparedStmtOfDeleteById = new d0_2(__db) {
            @Override
            public String e() {
                return "DELETE FROM market_watch WHERE id=?";
            }
        };
    }

    // this DAO uses no type converters
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertAll(final List<MarketWatchEntity> marketWatchEntities, qu0.d_2 continuation) {
        return f_2.c(this.__db, true, new Callable<m0_2>() {
            @Override
            public m0_2 call() throws Exception {
                // F() in finally runs even when j() or b0() throws; b0() is reached only if j()
                // returns normally.
                __db.A();
                try {
                    __insertionAdapterOfMarketWatchEntity.j(marketWatchEntities);
                    __db.b0();
                    return m0_2.a;
                } finally {
                    __db.F();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAllReplacing(final List<MarketWatchEntity> list, qu0.d_2 continuation) {
        // Same adapter and statement as insertAll, so the two behave identically.
        return f_2.c(this.__db, true, new Callable<m0_2>() {
            @Override
            public m0_2 call() throws Exception {
                __db.A();
                try {
                    __insertionAdapterOfMarketWatchEntity.j(list);
                    __db.b0();
                    return m0_2.a;
                } finally {
                    __db.F();
                }
            }
        }, continuation);
    }

    @Override
    public yx0.d_2 observeAll() {
        // Created once per observeAll call and shared by every run of call(). It is released only
        // in finalize, not after each query.
        final a0_2 _statement = a0_2.e("SELECT * FROM market_watch", 0);
        return f_2.a(this.__db, false, new String[]{"market_watch"}, new Callable<List<MarketWatchEntity>>() {
            @Override
            public List<MarketWatchEntity> call() throws Exception {
                final Cursor _cursor = b_2.c(__db, _statement, false, null);
                try {
                    // Each index is obtained from the column name, so the column order of SELECT *
                    // does not matter.
                    final int _cursorIndexOfId = a_2.d(_cursor, "id");
                    final int _cursorIndexOfName = a_2.d(_cursor, "name");
                    // Sized from the row count; an empty table yields an empty list, never null.
                    final List<MarketWatchEntity> _result = new ArrayList<MarketWatchEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MarketWatchEntity _item;
                        final String _tmpId;
                        // A NULL column gives a null field instead of being read with getString.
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
                }
            }

            @Override
            protected void finalize() {
                _statement.h();
            }
        });
    }

    @Override
    public Object updateName(final String marketWatchId, final String marketWatchName,
                             qu0.d_2 continuation) {
        return f_2.c(this.__db, true, new Callable<m0_2>() {
            @Override
            public m0_2 call() throws Exception {
                // All binding happens before A(). The statement goes back through h(_stmt) after
                // F(), even on failure.
                final m_2 _stmt = __preparedStmtOfUpdateName.b();
                // Parameter 1 is the name and 2 the id, per the SQL.
                if (marketWatchName == null) {
                    _stmt.G0(1);
                } else {
                    _stmt.G(1, marketWatchName);
                }
                if (marketWatchId == null) {
                    _stmt.G0(2);
                } else {
                    _stmt.G(2, marketWatchId);
                }
                __db.A();
                try {
                    _stmt.N();
                    __db.b0();
                    return m0_2.a;
                } finally {
                    __db.F();
                    __preparedStmtOfUpdateName.h(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(qu0.d_2 continuation) {
        final a0_2 _statement = a0_2.e("SELECT * FROM market_watch", 0);
        final CancellationSignal _cancellationSignal = b_2.a();
        return f_2.b(this.__db, false, _cancellationSignal, new Callable<List<MarketWatchEntity>>() {
            @Override
            public List<MarketWatchEntity> call() throws Exception {
                final Cursor _cursor = b_2.c(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = a_2.d(_cursor, "id");
                    final int _cursorIndexOfName = a_2.d(_cursor, "name");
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
                    // Released right after the query, so unlike in observeAll this statement
                    // serves a single run.
                    _statement.h();
                }
            }
        }, continuation);
    }

    @Override
    public yx0.d_2 observeById(final String marketWatchId) {
        final a0_2 _statement = a0_2.e("SELECT * FROM market_watch WHERE id=?", 1);
        // Bound once here, so every run of the query uses the id given to observeById.
        if (marketWatchId == null) {
            _statement.G0(1);
        } else {
            _statement.G(1, marketWatchId);
        }
        return f_2.a(this.__db, false, new String[]{"market_watch"}, new Callable<MarketWatchEntity>() {
            @Override
            public MarketWatchEntity call() throws Exception {
                final Cursor _cursor = b_2.c(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = a_2.d(_cursor, "id");
                    final int _cursorIndexOfName = a_2.d(_cursor, "name");
                    final MarketWatchEntity _result;
                    // Only the first row is read; when nothing matches the result is null.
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
                _statement.h();
            }
        });
    }

    @Override
    public Object deleteByIds(final List<String> ids, qu0.d_2 continuation) {
        return f_2.c(this.__db, true, new Callable<m0_2>() {
            @Override
            public m0_2 call() throws Exception {
                // The SQL is built inside call() because the placeholder count depends on
                // ids.size(). For example, 3 ids give three placeholders bound as arguments 1 to
                // 3. A null ids list throws NullPointerException at ids.size().
                final StringBuilder _stringBuilder = d_2.b();
                _stringBuilder.append("DELETE FROM market_watch WHERE id IN (");
                // one placeholder per id
                d_2.a(_stringBuilder, ids.size());
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final m_2 _stmt = __db.C(_sql);
                // SQL parameter indexes start at 1.
                int _argIndex = 1;
                for (String _item : ids) {
                    if (_item == null) {
                        _stmt.G0(_argIndex);
                    } else {
                        _stmt.G(_argIndex, _item);
                    }
                    _argIndex++;
                }
                __db.A();
                try {
                    _stmt.N();
                    __db.b0();
                    return m0_2.a;
                } finally {
                    __db.F();
                }
            }
        }, continuation);
    }
}
