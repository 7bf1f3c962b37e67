/*
 * Stores TradeOrder rows in the SQLite table table_orders_book through Room and reads them back,
 * implementing ZennoVioDao. Three write statements are created once per instance and reused. Each
 * read builds a pooled RoomSQLiteQuery, binds its arguments by position and copies every cursor
 * row, column by column, into a new TradeOrder. The blocking methods (insert, deleteBefore,
 * deleteAll, findById, findByFilters, findByStatusIn) run on the calling thread, and the writes
 * among them are wrapped in a transaction. The observe methods return Flows that Room runs again
 * whenever table_orders_book is invalidated. All of them share the one RoomDatabase passed to the
 * constructor.
 */
package app.order2;

import android.database.Cursor;

import app.payment.model2.TradeOrder;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * No per-call state is kept in fields. Everything a read needs is built locally in its method, and
 * only the three write statements live across calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderDao_Impl implements ZennoVioDao {
  // Every method works through this database: transactions, statement compilation, raw queries,
  // and the invalidation tracker that the returned Flows listen to.
  private final RoomDatabase __db;

  // Builds and binds the 17-column upsert. It acquires and releases its compiled statement inside
  // each insert call, so callers never handle the statement themselves.
  private final EntityInsertionAdapter<TradeOrder> insertAdapter;

  // Shared compiled DELETE with one placeholder for the cutoff. deleteBefore acquires it, binds
  // it, executes it and releases it, in that order. If a second caller acquires while it is held,
  // Room compiles a separate statement instead of handing out the shared one.
  private final SharedSQLiteStatement deleteBeforeAdapter;

  // Parameterless DELETE that clears the whole table. Like the other two statements, its SQL is
  // compiled on the first acquire and reused after that.
  private final SharedSQLiteStatement deleteAllStatement;

  // Only wraps the database in three statement objects. No SQL is compiled until a statement is
  // first acquired.
  public OrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.insertAdapter = new EntityInsertionAdapter<TradeOrder>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 17 placeholders match the bind indices below by position: index
        // 1 is orderId and index 17 is amo. Reordering a column here without renumbering bind()
        // would put values in the wrong columns. With OR REPLACE, SQLite removes any row that
        // conflicts on a unique constraint and inserts the new one, so inserting a stored order
        // again overwrites it.
        return "INSERT OR REPLACE INTO `table_orders_book` (`orderId`,`orderStatus`,`ppRefId`,`averagePrice`,`filledQuantity`,`quantity`,`orderType`,`instrumentId`,`symbol`,`productType`,`exchange`,`transactionType`,`priceType`,`createdAt`,`updatedAt`,`data`,`amo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final TradeOrder entity) {
        // Every nullable String field follows this pattern: a null value binds SQL NULL, otherwise
        // the text is bound. The Android statement binder rejects a null passed to bindString.
        if (entity.getOrderId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getOrderId());
        }
        if (entity.getOrderStatus() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getOrderStatus());
        }
        if (entity.getPpRefId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPpRefId());
        }
        // Primitive fields need no null check. averagePrice is bound as a double, but every reader
        // below reads it back with getFloat.
        statement.bindDouble(4, entity.getAveragePrice());
        statement.bindLong(5, entity.getFilledQuantity());
        statement.bindLong(6, entity.getQuantity());
        if (entity.getOrderType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOrderType());
        }
        if (entity.getInstrumentId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getInstrumentId());
        }
        if (entity.getSymbol() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSymbol());
        }
        if (entity.getProductType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getProductType());
        }
        if (entity.getExchange() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getExchange());
        }
        if (entity.getTransactionType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getTransactionType());
        }
        if (entity.getPriceType() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getPriceType());
        }
        // Position 15 is the updatedAt column, which is filled from getModifiedAt. The readers put
        // that column into the fifteenth constructor argument.
        statement.bindLong(14, entity.getCreatedAt());
        statement.bindLong(15, entity.getModifiedAt());
        if (entity.getData() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getData());
        }
        // SQLite has no boolean storage class, so amo is written as 1 for true and 0 for false.
        final int _tmp = entity.isAmo() ? 1 : 0;
        statement.bindLong(17, _tmp);
      }
    };
    // The cutoff is strict. With timestamp 1000, a row created at 999 is deleted and a row created
    // at exactly 1000 survives.
    this.deleteBeforeAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_orders_book WHERE createdAt <?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_orders_book";
        return _query;
      }
    };
  }

  // Returns the shared immutable empty list from Collections. Adding to it throws
  // UnsupportedOperationException.
  public static List<?> getEmptyList() {
    return Collections.emptyList();
  }

  // The insert and the call to __db.setTransactionSuccessful() sit inside try, so b0 is reached only when the insert
  // returns normally. The call to __db.endTransaction() in finally runs either way.
  @Override
  public void insert(final TradeOrder order) {
    // Room's guard for blocking calls. It throws IllegalStateException when the call runs in a
    // coroutine context inherited from a suspending transaction but is not inside that transaction
    // on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter compiles or reuses its statement, binds the order through bind() above and
      // executes it. If this throws, the transaction is never marked successful, so endTransaction
      // rolls back instead of committing.
      insertAdapter.insert(order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TradeOrder findById(final String orderId) {
    // Equality on orderId. Passing null binds SQL NULL, and orderId=NULL is never true in SQL, so
    // findById(null) always returns null.
    final String _sql = "SELECT * FROM table_orders_book WHERE orderId=?";
    // Takes a pooled query object sized for one argument. It must go back to the pool through
    // release, which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read in place, without copying and without a cancellation signal. It stays
    // open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, so the mapping does
      // not depend on the table's physical column order. A missing column throws here rather than
      // causing a read at a wrong index.
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStatus");
      final int _cursorIndexOfPpRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppRefId");
      final int _cursorIndexOfAveragePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "averagePrice");
      final int _cursorIndexOfFilledQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "filledQuantity");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
      final int _cursorIndexOfInstrumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "instrumentId");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
      final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
      final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionType");
      final int _cursorIndexOfPriceType = CursorUtil.getColumnIndexOrThrow(_cursor, "priceType");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfAmo = CursorUtil.getColumnIndexOrThrow(_cursor, "amo");
      final TradeOrder _result;
      // Only the first row is mapped, and any further matching rows are ignored. An empty result
      // produces null, not an exception.
      if (_cursor.moveToFirst()) {
        final String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpOrderStatus;
        if (_cursor.isNull(_cursorIndexOfOrderStatus)) {
          _tmpOrderStatus = null;
        } else {
          _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
        }
        final String _tmpPpRefId;
        if (_cursor.isNull(_cursorIndexOfPpRefId)) {
          _tmpPpRefId = null;
        } else {
          _tmpPpRefId = _cursor.getString(_cursorIndexOfPpRefId);
        }
        // The insert stored a double, but this read narrows it to float precision before it
        // reaches TradeOrder.
        final float _tmpAveragePrice = _cursor.getFloat(_cursorIndexOfAveragePrice);
        final long _tmpFilledQuantity = _cursor.getLong(_cursorIndexOfFilledQuantity);
        final long _tmpQuantity = _cursor.getLong(_cursorIndexOfQuantity);
        final String _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
        }
        final String _tmpInstrumentId;
        if (_cursor.isNull(_cursorIndexOfInstrumentId)) {
          _tmpInstrumentId = null;
        } else {
          _tmpInstrumentId = _cursor.getString(_cursorIndexOfInstrumentId);
        }
        final String _tmpSymbol;
        if (_cursor.isNull(_cursorIndexOfSymbol)) {
          _tmpSymbol = null;
        } else {
          _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        }
        final String _tmpProduct;
        if (_cursor.isNull(_cursorIndexOfProduct)) {
          _tmpProduct = null;
        } else {
          _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
        }
        final String _tmpExchange;
        if (_cursor.isNull(_cursorIndexOfExchange)) {
          _tmpExchange = null;
        } else {
          _tmpExchange = _cursor.getString(_cursorIndexOfExchange);
        }
        final String _tmpTransactionType;
        if (_cursor.isNull(_cursorIndexOfTransactionType)) {
          _tmpTransactionType = null;
        } else {
          _tmpTransactionType = _cursor.getString(_cursorIndexOfTransactionType);
        }
        final String _tmpPriceType;
        if (_cursor.isNull(_cursorIndexOfPriceType)) {
          _tmpPriceType = null;
        } else {
          _tmpPriceType = _cursor.getString(_cursorIndexOfPriceType);
        }
        final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final long _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final boolean _tmpAmo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAmo);
        // Any nonzero stored value counts as true. For example, 1 and 2 both give amo true, and 0
        // gives false.
        _tmpAmo = _tmp != 0;
        // Argument order follows the insert's column list, from orderId first to amo seventeenth.
        // A change to either side must keep the two in step.
        _result = new TradeOrder(_tmpOrderId,_tmpOrderStatus,_tmpPpRefId,_tmpAveragePrice,_tmpFilledQuantity,_tmpQuantity,_tmpOrderType,_tmpInstrumentId,_tmpSymbol,_tmpProduct,_tmpExchange,_tmpTransactionType,_tmpPriceType,_tmpTimestamp,_tmpLastUpdated,_tmpData,_tmpAmo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, so the pooled object goes back only
      // once nothing reads through it.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<TradeOrder> observeById(final String orderId) {
    // Arguments are bound once, here, outside the Callable. Every later run of the query reuses
    // these same bindings.
    final String _sql = "SELECT * FROM table_orders_book WHERE orderId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    // Room's flow runs the Callable on its own executor and emits the result. It runs again each
    // time a write invalidates table_orders_book. The false flag means each run is not wrapped in
    // a transaction. When no row matches, the flow emits null, and a later insert of that orderId
    // leads to a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"table_orders_book"}, new Callable<TradeOrder>() {
      @Override
      public TradeOrder call() throws Exception {
        // Each run opens a fresh cursor over the same bound query and closes it in finally. The
        // query itself is not released there, because later runs still need it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStatus");
          final int _cursorIndexOfPpRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppRefId");
          final int _cursorIndexOfAveragePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "averagePrice");
          final int _cursorIndexOfFilledQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "filledQuantity");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
          final int _cursorIndexOfInstrumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "instrumentId");
          final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
          final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
          final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionType");
          final int _cursorIndexOfPriceType = CursorUtil.getColumnIndexOrThrow(_cursor, "priceType");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfAmo = CursorUtil.getColumnIndexOrThrow(_cursor, "amo");
          final TradeOrder _result;
          // Same first-row-only mapping as findById. Extra matching rows are skipped, and an empty
          // cursor yields null.
          if (_cursor.moveToFirst()) {
            final String _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            final String _tmpOrderStatus;
            if (_cursor.isNull(_cursorIndexOfOrderStatus)) {
              _tmpOrderStatus = null;
            } else {
              _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
            }
            final String _tmpPpRefId;
            if (_cursor.isNull(_cursorIndexOfPpRefId)) {
              _tmpPpRefId = null;
            } else {
              _tmpPpRefId = _cursor.getString(_cursorIndexOfPpRefId);
            }
            // Read as float, so the double written by the insert reaches TradeOrder at float
            // precision.
            final float _tmpAveragePrice = _cursor.getFloat(_cursorIndexOfAveragePrice);
            final long _tmpFilledQuantity = _cursor.getLong(_cursorIndexOfFilledQuantity);
            final long _tmpQuantity = _cursor.getLong(_cursorIndexOfQuantity);
            final String _tmpOrderType;
            if (_cursor.isNull(_cursorIndexOfOrderType)) {
              _tmpOrderType = null;
            } else {
              _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
            }
            final String _tmpInstrumentId;
            if (_cursor.isNull(_cursorIndexOfInstrumentId)) {
              _tmpInstrumentId = null;
            } else {
              _tmpInstrumentId = _cursor.getString(_cursorIndexOfInstrumentId);
            }
            final String _tmpSymbol;
            if (_cursor.isNull(_cursorIndexOfSymbol)) {
              _tmpSymbol = null;
            } else {
              _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
            }
            final String _tmpProduct;
            if (_cursor.isNull(_cursorIndexOfProduct)) {
              _tmpProduct = null;
            } else {
              _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
            }
            final String _tmpExchange;
            if (_cursor.isNull(_cursorIndexOfExchange)) {
              _tmpExchange = null;
            } else {
              _tmpExchange = _cursor.getString(_cursorIndexOfExchange);
            }
            final String _tmpTransactionType;
            if (_cursor.isNull(_cursorIndexOfTransactionType)) {
              _tmpTransactionType = null;
            } else {
              _tmpTransactionType = _cursor.getString(_cursorIndexOfTransactionType);
            }
            final String _tmpPriceType;
            if (_cursor.isNull(_cursorIndexOfPriceType)) {
              _tmpPriceType = null;
            } else {
              _tmpPriceType = _cursor.getString(_cursorIndexOfPriceType);
            }
            final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final boolean _tmpAmo;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAmo);
            // Zero maps to false and every other integer maps to true.
            _tmpAmo = _tmp != 0;
            _result = new TradeOrder(_tmpOrderId,_tmpOrderStatus,_tmpPpRefId,_tmpAveragePrice,_tmpFilledQuantity,_tmpQuantity,_tmpOrderType,_tmpInstrumentId,_tmpSymbol,_tmpProduct,_tmpExchange,_tmpTransactionType,_tmpPriceType,_tmpTimestamp,_tmpLastUpdated,_tmpData,_tmpAmo);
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
        // The pooled query is released only when the garbage collector finalizes this Callable,
        // after the flow is no longer referenced. Releasing it after the first run would let the
        // pool hand the same object to another query while this flow still reruns it.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteBefore(final long timestamp) {
    // The statement is acquired and bound before the transaction begins. It is released after
    // endTransaction in finally, so it goes back whether or not the delete succeeds.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteBeforeAdapter.acquire();
    _stmt.bindLong(1, timestamp);
    __db.beginTransaction();
    try {
      // The deleted-row count returned here is discarded. Once the transaction ends, Room's
      // invalidation tracker sees the change to table_orders_book, and the open observe flows
      // query again.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteBeforeAdapter.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Same guard, acquire, transaction and release order as deleteBefore, with nothing to bind.
    // There is no WHERE clause, so every order row is removed.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public Flow<List<TradeOrder>> observeByListAndTime(final List<String> statusList,
      final long createdAt) {
    // statusList is dereferenced for size() below, so a null list throws NullPointerException
    // before any SQL is built.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT *  FROM table_orders_book WHERE orderStatus IN (");
    final int _inputSize = statusList.size();
    // Appends one comma-separated '?' per status, so three statuses give IN (?,?,?). An empty list
    // gives IN (), which SQLite accepts as matching nothing, so the flow then emits only empty
    // lists.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // This is an inclusive lower bound, the counterpart of deleteBefore's strict cutoff. A row
    // created exactly at the cutoff is kept by deleteBefore and returned here.
    _stringBuilder.append(" AND createdAt >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY createdAt DESC");
    final String _sql = _stringBuilder.toString();
    // Worked positions: with statusList [A, B, C], the statuses bind to 1, 2 and 3, and the
    // createdAt cutoff binds to 1 + 3 = 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null entry binds SQL NULL. Since NULL IN (...) is never true in SQL, a null in the list
    // adds no rows.
    for (String _item : statusList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Set explicitly to the slot after the list rather than relying on the loop's final value;
    // both equal 1 + size.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, createdAt);
    // Emits a new list each time table_orders_book changes, newest createdAt first. Rows that
    // share a createdAt value come out in an order SQLite does not fix.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"table_orders_book"}, new Callable<List<TradeOrder>>() {
      @Override
      public List<TradeOrder> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStatus");
          final int _cursorIndexOfPpRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppRefId");
          final int _cursorIndexOfAveragePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "averagePrice");
          final int _cursorIndexOfFilledQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "filledQuantity");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
          final int _cursorIndexOfInstrumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "instrumentId");
          final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
          final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
          final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionType");
          final int _cursorIndexOfPriceType = CursorUtil.getColumnIndexOrThrow(_cursor, "priceType");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfAmo = CursorUtil.getColumnIndexOrThrow(_cursor, "amo");
          // Presized to the row count. The loop starts before the first row, so an empty cursor
          // yields an empty list, never null.
          final List<TradeOrder> _result = new ArrayList<TradeOrder>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TradeOrder _item_1;
            final String _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            final String _tmpOrderStatus;
            if (_cursor.isNull(_cursorIndexOfOrderStatus)) {
              _tmpOrderStatus = null;
            } else {
              _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
            }
            final String _tmpPpRefId;
            if (_cursor.isNull(_cursorIndexOfPpRefId)) {
              _tmpPpRefId = null;
            } else {
              _tmpPpRefId = _cursor.getString(_cursorIndexOfPpRefId);
            }
            // Float read of the double column, as in findById.
            final float _tmpAveragePrice = _cursor.getFloat(_cursorIndexOfAveragePrice);
            final long _tmpFilledQuantity = _cursor.getLong(_cursorIndexOfFilledQuantity);
            final long _tmpQuantity = _cursor.getLong(_cursorIndexOfQuantity);
            final String _tmpOrderType;
            if (_cursor.isNull(_cursorIndexOfOrderType)) {
              _tmpOrderType = null;
            } else {
              _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
            }
            final String _tmpInstrumentId;
            if (_cursor.isNull(_cursorIndexOfInstrumentId)) {
              _tmpInstrumentId = null;
            } else {
              _tmpInstrumentId = _cursor.getString(_cursorIndexOfInstrumentId);
            }
            final String _tmpSymbol;
            if (_cursor.isNull(_cursorIndexOfSymbol)) {
              _tmpSymbol = null;
            } else {
              _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
            }
            final String _tmpProduct;
            if (_cursor.isNull(_cursorIndexOfProduct)) {
              _tmpProduct = null;
            } else {
              _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
            }
            final String _tmpExchange;
            if (_cursor.isNull(_cursorIndexOfExchange)) {
              _tmpExchange = null;
            } else {
              _tmpExchange = _cursor.getString(_cursorIndexOfExchange);
            }
            final String _tmpTransactionType;
            if (_cursor.isNull(_cursorIndexOfTransactionType)) {
              _tmpTransactionType = null;
            } else {
              _tmpTransactionType = _cursor.getString(_cursorIndexOfTransactionType);
            }
            final String _tmpPriceType;
            if (_cursor.isNull(_cursorIndexOfPriceType)) {
              _tmpPriceType = null;
            } else {
              _tmpPriceType = _cursor.getString(_cursorIndexOfPriceType);
            }
            final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final boolean _tmpAmo;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAmo);
            // Nonzero means true. A stored 1 and a stored 5 both give amo true.
            _tmpAmo = _tmp != 0;
            // A new TradeOrder is built for every row on every run. Nothing is cached between
            // emissions, so each emission carries fresh objects.
            _item_1 = new TradeOrder(_tmpOrderId,_tmpOrderStatus,_tmpPpRefId,_tmpAveragePrice,_tmpFilledQuantity,_tmpQuantity,_tmpOrderType,_tmpInstrumentId,_tmpSymbol,_tmpProduct,_tmpExchange,_tmpTransactionType,_tmpPriceType,_tmpTimestamp,_tmpLastUpdated,_tmpData,_tmpAmo);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same deferred release as observeById. The query stays bound for every run until this
        // Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<TradeOrder>> observeByFilters(final List<String> statusList,
      final String product, final long time) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT *  FROM table_orders_book WHERE productType=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND orderStatus IN (");
    // statusList is dereferenced here as well, so null throws before the query exists. An empty
    // list again yields IN () and no rows.
    final int _inputSize = statusList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND createdAt >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY createdAt DESC");
    final String _sql = _stringBuilder.toString();
    // productType fills slot 1 ahead of the list, so the status placeholders start at 2. With two
    // statuses, product is 1, statuses are 2 and 3, and time is 2 + 2 = 4.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null product binds NULL. productType=NULL is never true, so the flow then emits only empty
    // lists.
    if (product == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, product);
    }
    _argIndex = 2;
    for (String _item : statusList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The time filter takes the slot right after the last status, matching the single '?' appended
    // after the IN list.
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, time);
    // Like the other flows, this one watches only table_orders_book, and each emitted list is
    // rebuilt from a fresh cursor.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"table_orders_book"}, new Callable<List<TradeOrder>>() {
      @Override
      public List<TradeOrder> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStatus");
          final int _cursorIndexOfPpRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppRefId");
          final int _cursorIndexOfAveragePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "averagePrice");
          final int _cursorIndexOfFilledQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "filledQuantity");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
          final int _cursorIndexOfInstrumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "instrumentId");
          final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
          final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
          final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionType");
          final int _cursorIndexOfPriceType = CursorUtil.getColumnIndexOrThrow(_cursor, "priceType");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfAmo = CursorUtil.getColumnIndexOrThrow(_cursor, "amo");
          final List<TradeOrder> _result = new ArrayList<TradeOrder>(_cursor.getCount());
          // Rows arrive in createdAt DESC order and are appended in that order, so the list keeps
          // newest first.
          while (_cursor.moveToNext()) {
            final TradeOrder _item_1;
            final String _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            final String _tmpOrderStatus;
            if (_cursor.isNull(_cursorIndexOfOrderStatus)) {
              _tmpOrderStatus = null;
            } else {
              _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
            }
            final String _tmpPpRefId;
            if (_cursor.isNull(_cursorIndexOfPpRefId)) {
              _tmpPpRefId = null;
            } else {
              _tmpPpRefId = _cursor.getString(_cursorIndexOfPpRefId);
            }
            final float _tmpAveragePrice = _cursor.getFloat(_cursorIndexOfAveragePrice);
            final long _tmpFilledQuantity = _cursor.getLong(_cursorIndexOfFilledQuantity);
            final long _tmpQuantity = _cursor.getLong(_cursorIndexOfQuantity);
            final String _tmpOrderType;
            if (_cursor.isNull(_cursorIndexOfOrderType)) {
              _tmpOrderType = null;
            } else {
              _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
            }
            final String _tmpInstrumentId;
            if (_cursor.isNull(_cursorIndexOfInstrumentId)) {
              _tmpInstrumentId = null;
            } else {
              _tmpInstrumentId = _cursor.getString(_cursorIndexOfInstrumentId);
            }
            final String _tmpSymbol;
            if (_cursor.isNull(_cursorIndexOfSymbol)) {
              _tmpSymbol = null;
            } else {
              _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
            }
            final String _tmpProduct;
            if (_cursor.isNull(_cursorIndexOfProduct)) {
              _tmpProduct = null;
            } else {
              _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
            }
            final String _tmpExchange;
            if (_cursor.isNull(_cursorIndexOfExchange)) {
              _tmpExchange = null;
            } else {
              _tmpExchange = _cursor.getString(_cursorIndexOfExchange);
            }
            final String _tmpTransactionType;
            if (_cursor.isNull(_cursorIndexOfTransactionType)) {
              _tmpTransactionType = null;
            } else {
              _tmpTransactionType = _cursor.getString(_cursorIndexOfTransactionType);
            }
            final String _tmpPriceType;
            if (_cursor.isNull(_cursorIndexOfPriceType)) {
              _tmpPriceType = null;
            } else {
              _tmpPriceType = _cursor.getString(_cursorIndexOfPriceType);
            }
            final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final boolean _tmpAmo;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAmo);
            _tmpAmo = _tmp != 0;
            _item_1 = new TradeOrder(_tmpOrderId,_tmpOrderStatus,_tmpPpRefId,_tmpAveragePrice,_tmpFilledQuantity,_tmpQuantity,_tmpOrderType,_tmpInstrumentId,_tmpSymbol,_tmpProduct,_tmpExchange,_tmpTransactionType,_tmpPriceType,_tmpTimestamp,_tmpLastUpdated,_tmpData,_tmpAmo);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Deferred release, for the same reason as in the other flows: every rerun needs the bound
        // query.
        _statement.release();
      }
    });
  }

  @Override
  public List<TradeOrder> findByFilters(final String ppRefId, final String orderType,
      final List<String> statusList) {
    // There is no time filter and no ORDER BY here, so the list order is whatever SQLite returns.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM table_orders_book WHERE ppRefId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND orderType=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND orderStatus IN (");
    final int _inputSize = statusList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Two scalar slots precede the list: ppRefId at 1, orderType at 2, and statuses from 3. With
    // statuses [X, Y], the query needs 2 + 2 = 4 arguments.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null ppRefId or orderType binds NULL, which makes the equality false for every row, so the
    // result is an empty list.
    if (ppRefId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ppRefId);
    }
    _argIndex = 2;
    if (orderType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderType);
    }
    _argIndex = 3;
    // Statuses fill slots 3 onward in list order. A null entry binds NULL and matches nothing.
    for (String _item : statusList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Blocking read on the calling thread, guarded the same way as findById.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStatus");
      final int _cursorIndexOfPpRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppRefId");
      final int _cursorIndexOfAveragePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "averagePrice");
      final int _cursorIndexOfFilledQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "filledQuantity");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
      final int _cursorIndexOfInstrumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "instrumentId");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
      final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
      final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionType");
      final int _cursorIndexOfPriceType = CursorUtil.getColumnIndexOrThrow(_cursor, "priceType");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfAmo = CursorUtil.getColumnIndexOrThrow(_cursor, "amo");
      // The list is built eagerly and the cursor is fully read before the finally block closes it,
      // so the returned list does not depend on the cursor.
      final List<TradeOrder> _result = new ArrayList<TradeOrder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TradeOrder _item_1;
        final String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpOrderStatus;
        if (_cursor.isNull(_cursorIndexOfOrderStatus)) {
          _tmpOrderStatus = null;
        } else {
          _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
        }
        final String _tmpPpRefId;
        if (_cursor.isNull(_cursorIndexOfPpRefId)) {
          _tmpPpRefId = null;
        } else {
          _tmpPpRefId = _cursor.getString(_cursorIndexOfPpRefId);
        }
        final float _tmpAveragePrice = _cursor.getFloat(_cursorIndexOfAveragePrice);
        final long _tmpFilledQuantity = _cursor.getLong(_cursorIndexOfFilledQuantity);
        final long _tmpQuantity = _cursor.getLong(_cursorIndexOfQuantity);
        final String _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
        }
        final String _tmpInstrumentId;
        if (_cursor.isNull(_cursorIndexOfInstrumentId)) {
          _tmpInstrumentId = null;
        } else {
          _tmpInstrumentId = _cursor.getString(_cursorIndexOfInstrumentId);
        }
        final String _tmpSymbol;
        if (_cursor.isNull(_cursorIndexOfSymbol)) {
          _tmpSymbol = null;
        } else {
          _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        }
        final String _tmpProduct;
        if (_cursor.isNull(_cursorIndexOfProduct)) {
          _tmpProduct = null;
        } else {
          _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
        }
        final String _tmpExchange;
        if (_cursor.isNull(_cursorIndexOfExchange)) {
          _tmpExchange = null;
        } else {
          _tmpExchange = _cursor.getString(_cursorIndexOfExchange);
        }
        final String _tmpTransactionType;
        if (_cursor.isNull(_cursorIndexOfTransactionType)) {
          _tmpTransactionType = null;
        } else {
          _tmpTransactionType = _cursor.getString(_cursorIndexOfTransactionType);
        }
        final String _tmpPriceType;
        if (_cursor.isNull(_cursorIndexOfPriceType)) {
          _tmpPriceType = null;
        } else {
          _tmpPriceType = _cursor.getString(_cursorIndexOfPriceType);
        }
        final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final long _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final boolean _tmpAmo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAmo);
        _tmpAmo = _tmp != 0;
        // Every matching row becomes its own TradeOrder, appended in cursor order.
        _item_1 = new TradeOrder(_tmpOrderId,_tmpOrderStatus,_tmpPpRefId,_tmpAveragePrice,_tmpFilledQuantity,_tmpQuantity,_tmpOrderType,_tmpInstrumentId,_tmpSymbol,_tmpProduct,_tmpExchange,_tmpTransactionType,_tmpPriceType,_tmpTimestamp,_tmpLastUpdated,_tmpData,_tmpAmo);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike in the flows, this query is released as soon as the read finishes, because it never
      // runs again.
      _statement.release();
    }
  }

  @Override
  public List<TradeOrder> findByStatusIn(final String groupOrderStatus,
      final List<String> orderTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The LEFT JOIN pairs each order with rows of table_orders_book_group_status whose
    // groupOrderId equals its orderId. The WHERE on groupOrderStatus then drops any order without
    // a match, because that column is NULL for it and NULL = ? is never true. An order with
    // several matching status rows appears once per match.
    _stringBuilder.append("SELECT *  FROM table_orders_book LEFT JOIN table_orders_book_group_status ON table_orders_book.orderId == table_orders_book_group_status.groupOrderId WHERE groupOrderStatus=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and orderType IN (");
    // orderTypes sizes the IN list. With types [L, M], the SQL ends in IN (?,?) and needs 1 + 2 =
    // 3 arguments, with groupOrderStatus at 1. An empty list gives IN () and no rows.
    final int _inputSize = orderTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null groupOrderStatus binds NULL and, by the same SQL rule, returns an empty list.
    if (groupOrderStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupOrderStatus);
    }
    _argIndex = 2;
    for (String _item : orderTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the order table's column names are looked up. Columns from the joined status table
      // are present in the cursor but never read.
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStatus");
      final int _cursorIndexOfPpRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ppRefId");
      final int _cursorIndexOfAveragePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "averagePrice");
      final int _cursorIndexOfFilledQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "filledQuantity");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
      final int _cursorIndexOfInstrumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "instrumentId");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
      final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
      final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionType");
      final int _cursorIndexOfPriceType = CursorUtil.getColumnIndexOrThrow(_cursor, "priceType");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfAmo = CursorUtil.getColumnIndexOrThrow(_cursor, "amo");
      final List<TradeOrder> _result = new ArrayList<TradeOrder>(_cursor.getCount());
      // Each join row is mapped separately, so one order with two matching status rows yields two
      // TradeOrder objects with the same field values.
      while (_cursor.moveToNext()) {
        final TradeOrder _item_1;
        final String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpOrderStatus;
        if (_cursor.isNull(_cursorIndexOfOrderStatus)) {
          _tmpOrderStatus = null;
        } else {
          _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
        }
        final String _tmpPpRefId;
        if (_cursor.isNull(_cursorIndexOfPpRefId)) {
          _tmpPpRefId = null;
        } else {
          _tmpPpRefId = _cursor.getString(_cursorIndexOfPpRefId);
        }
        final float _tmpAveragePrice = _cursor.getFloat(_cursorIndexOfAveragePrice);
        final long _tmpFilledQuantity = _cursor.getLong(_cursorIndexOfFilledQuantity);
        final long _tmpQuantity = _cursor.getLong(_cursorIndexOfQuantity);
        final String _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
        }
        final String _tmpInstrumentId;
        if (_cursor.isNull(_cursorIndexOfInstrumentId)) {
          _tmpInstrumentId = null;
        } else {
          _tmpInstrumentId = _cursor.getString(_cursorIndexOfInstrumentId);
        }
        final String _tmpSymbol;
        if (_cursor.isNull(_cursorIndexOfSymbol)) {
          _tmpSymbol = null;
        } else {
          _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        }
        final String _tmpProduct;
        if (_cursor.isNull(_cursorIndexOfProduct)) {
          _tmpProduct = null;
        } else {
          _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
        }
        final String _tmpExchange;
        if (_cursor.isNull(_cursorIndexOfExchange)) {
          _tmpExchange = null;
        } else {
          _tmpExchange = _cursor.getString(_cursorIndexOfExchange);
        }
        final String _tmpTransactionType;
        if (_cursor.isNull(_cursorIndexOfTransactionType)) {
          _tmpTransactionType = null;
        } else {
          _tmpTransactionType = _cursor.getString(_cursorIndexOfTransactionType);
        }
        final String _tmpPriceType;
        if (_cursor.isNull(_cursorIndexOfPriceType)) {
          _tmpPriceType = null;
        } else {
          _tmpPriceType = _cursor.getString(_cursorIndexOfPriceType);
        }
        final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final long _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final boolean _tmpAmo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAmo);
        _tmpAmo = _tmp != 0;
        _item_1 = new TradeOrder(_tmpOrderId,_tmpOrderStatus,_tmpPpRefId,_tmpAveragePrice,_tmpFilledQuantity,_tmpQuantity,_tmpOrderType,_tmpInstrumentId,_tmpSymbol,_tmpProduct,_tmpExchange,_tmpTransactionType,_tmpPriceType,_tmpTimestamp,_tmpLastUpdated,_tmpData,_tmpAmo);
        _result.add(_item_1);
      }
      // The list holds one entry per joined row, in SQLite's order, since the query has no ORDER
      // BY.
      return _result;
    } finally {
      _cursor.close();
      // The pooled query goes back only after the cursor is closed, as in the other blocking
      // reads.
      _statement.release();
    }
  }
}
