/*
 * Stores transaction rows and their text and numeric attributes in a Room database and exposes
 * each operation as a call that completes through a Kotlin Continuation or as a Flow. The
 * constructor builds insertion adapters and shared SQL statements once, all over the single
 * RoomDatabase held in __db, and every method runs its work through CoroutinesRoom against that
 * database. clearAll and update write inside explicit begin/setSuccessful/end transactions, so a
 * failure rolls back. insert, delete and queryFlow run a caller-supplied SupportSQLiteQuery and
 * read its cursor; delete and queryFlow turn each row into a ProcessedFeed by looking up columns
 * by name.
 */
package app.transaction;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.ProcessedFeed;

import transaction.model.TransactionCoreEntity;
import transaction.model.TransactionNumericAttribute;
import transaction.model.TransactionTextAttribute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Every field is final and set once in the constructor, and each public operation overrides a
 * member of QueryRepository.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDaoImpl extends QueryRepository {
  // Every adapter, shared statement and query in this class is bound to this database, and
  // transactions are begun and ended on it.
  private final RoomDatabase __db;

  // Writes a core row with INSERT OR ABORT, so a uniqueness conflict fails the statement instead
  // of touching the stored row.
  private final EntityInsertionAdapter __insertAdapterOfTransactionCoreEntity;

  // Same column list and binding as the adapter above, but with INSERT OR REPLACE: a conflicting
  // stored row is removed and the new one is written, which is what update relies on to upsert
  // transactions.
  private final EntityInsertionAdapter __insertAdapterOfTransactionCoreEntity_1;

  // Upserts a text attribute as the triple (transaction_id_type, attribute_key, attribute_value)
  // with INSERT OR REPLACE.
  private final EntityInsertionAdapter __insertAdapterOfTransactionTextAttribute;

  // Upserts a numeric attribute with INSERT OR REPLACE; unlike the text variant, the value is
  // bound as a long.
  private final EntityInsertionAdapter __insertAdapterOfTransactionNumericAttribute;

  // Shared statement that sets instruments on every row matching a transaction_id_type; parameter
  // 1 is the new instruments text and parameter 2 is the id type.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTransactionInstruments;

  // Shared statement that deletes every transaction_core row; clearAll acquires it and releases it
  // per call.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Shared statement that deletes rows whose timestamp_updated is at or before the bound cutoff,
  // so a row stamped exactly at the cutoff is removed too.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTransactionsOlderThan;

  // Only builds the adapters and statements over the given database; no SQL is executed here.
  public TransactionDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTransactionCoreEntity = new EntityInsertionAdapter<TransactionCoreEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR ABORT INTO `transaction_core` (`transaction_id`,`type`,`transaction_id_type`,`tstore_data`,`state`,`unit_id`,`instruments`,`payment_reference`,`timestamp_created`,`timestamp_updated`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TransactionCoreEntity entity) {
        // Parameter indices 1 to 10 must follow the column order in the INSERT text above, and
        // each null string field is bound as SQL NULL.
        if (entity.getTransactionId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTransactionId());
        }
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getType());
        }
        if (entity.getTransactionIdType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTransactionIdType());
        }
        if (entity.getTstoreData() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTstoreData());
        }
        if (entity.getState() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getState());
        }
        if (entity.getUnitId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUnitId());
        }
        if (entity.getInstruments() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getInstruments());
        }
        if (entity.getPaymentReference() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPaymentReference());
        }
        // The two timestamps are bound as longs with no null branch.
        statement.bindLong(9, entity.getTimestampCreated());
        statement.bindLong(10, entity.getTimestampUpdated());
      }
    };
    this.__insertAdapterOfTransactionCoreEntity_1 = new EntityInsertionAdapter<TransactionCoreEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `transaction_core` (`transaction_id`,`type`,`transaction_id_type`,`tstore_data`,`state`,`unit_id`,`instruments`,`payment_reference`,`timestamp_created`,`timestamp_updated`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TransactionCoreEntity entity) {
        // Binding is identical to the ABORT adapter, so changes to the column list must be made in
        // both places.
        if (entity.getTransactionId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTransactionId());
        }
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getType());
        }
        if (entity.getTransactionIdType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTransactionIdType());
        }
        if (entity.getTstoreData() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTstoreData());
        }
        if (entity.getState() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getState());
        }
        if (entity.getUnitId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUnitId());
        }
        if (entity.getInstruments() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getInstruments());
        }
        if (entity.getPaymentReference() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPaymentReference());
        }
        statement.bindLong(9, entity.getTimestampCreated());
        statement.bindLong(10, entity.getTimestampUpdated());
      }
    };
    this.__insertAdapterOfTransactionTextAttribute = new EntityInsertionAdapter<TransactionTextAttribute>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `transaction_text_attribute` (`transaction_id_type`,`attribute_key`,`attribute_value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TransactionTextAttribute entity) {
        // Three parameters in the order transaction_id_type, attribute_key, attribute_value, with
        // null strings bound as SQL NULL.
        if (entity.getTransactionIdType() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTransactionIdType());
        }
        if (entity.getAttributeKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAttributeKey());
        }
        if (entity.getAttributeValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAttributeValue());
        }
      }
    };
    this.__insertAdapterOfTransactionNumericAttribute = new EntityInsertionAdapter<TransactionNumericAttribute>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `transaction_numeric_attribute` (`transaction_id_type`,`attribute_key`,`attribute_value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TransactionNumericAttribute entity) {
        if (entity.getTransactionIdType() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTransactionIdType());
        }
        if (entity.getAttributeKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAttributeKey());
        }
        // The value is bound with bindLong, so this column always receives an integer and has no
        // null case.
        statement.bindLong(3, entity.getAttributeValue());
      }
    };
    this.__preparedStmtOfUpdateTransactionInstruments = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update transaction_core set instruments = ? where transaction_id_type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from transaction_core";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTransactionsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from transaction_core where timestamp_updated <= ?";
        return _query;
      }
    };
  }

  // Reports that no Room type converters are needed, because every value bound or read here is a
  // string or a long.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Deletes all transaction_core rows and completes with the count removed, for example 5 when
  // five rows existed and 0 on an empty table; the true flag asks CoroutinesRoom to run the
  // callable as transactional work.
  @Override
  public Object clearAll(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // The shared statement is acquired before the transaction and released in finally, so it
        // goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          // Marking success before endTransaction commits the delete; if executeUpdateDelete
          // throws, this line is skipped and endTransaction rolls the delete back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Runs the caller's query and completes with the first column of the first row as a Long: a
  // result row holding 42 gives 42, while no rows or a NULL in that cell both give null, and any
  // further rows or columns are ignored.
  @Override
  public Object insert(final SupportSQLiteQuery query, final Continuation<? super Long> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        // The cursor is closed in finally whether or not reading succeeds.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            // isNull is checked first because getLong on a NULL cell yields 0, which could not be
            // told apart from a stored zero.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, $completion);
  }

  // Upserts transactions, then text attributes, then numeric attributes in one database
  // transaction, so either all three lists are written or, on any exception, none are. Example:
  // two transactions, three text attributes and an empty numeric list give five REPLACE executions
  // committed together; an empty list adds no rows.
  @Override
  public Object update(final List<TransactionCoreEntity> transactions,
      final List<TransactionTextAttribute> textAttributes,
      final List<TransactionNumericAttribute> numericAttributes,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The REPLACE adapter is used here, so an incoming transaction that conflicts with a
          // stored row overwrites it instead of aborting the whole batch.
          __insertAdapterOfTransactionCoreEntity_1.insert(transactions);
          __insertAdapterOfTransactionTextAttribute.insert(textAttributes);
          __insertAdapterOfTransactionNumericAttribute.insert(numericAttributes);
          // Reaching this line means all three inserts succeeded; endTransaction in finally then
          // commits, and otherwise it rolls back everything written above.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the caller's query and converts every result row into a ProcessedFeed, completing with
  // that list; an empty result gives an empty list. The method itself only reads the cursor, and
  // any other effect depends on the query text the caller supplies.
  @Override
  public Object delete(final SupportSQLiteQuery query,
      final Continuation<? super List<ProcessedFeed>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProcessedFeed>>() {
      @Override
      @NonNull
      public List<ProcessedFeed> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          // Column indices are looked up by name once per query. A name absent from the query's
          // projection yields -1, and the matching setter is then skipped for every row.
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndex(_cursor, "transaction_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
          final int _cursorIndexOfTransactionIdType = CursorUtil.getColumnIndex(_cursor, "transaction_id_type");
          final int _cursorIndexOfTstoreData = CursorUtil.getColumnIndex(_cursor, "tstore_data");
          final int _cursorIndexOfState = CursorUtil.getColumnIndex(_cursor, "state");
          final int _cursorIndexOfUnitId = CursorUtil.getColumnIndex(_cursor, "unit_id");
          final int _cursorIndexOfInstruments = CursorUtil.getColumnIndex(_cursor, "instruments");
          final int _cursorIndexOfPaymentReference = CursorUtil.getColumnIndex(_cursor, "payment_reference");
          final int _cursorIndexOfTimestampCreated = CursorUtil.getColumnIndex(_cursor, "timestamp_created");
          final int _cursorIndexOfTimestampUpdated = CursorUtil.getColumnIndex(_cursor, "timestamp_updated");
          // attribute_key and attribute_value are found only when the caller's query selects them;
          // otherwise the retry and ack tokens are never set on any item.
          final int _cursorIndexOfAttributeKey = CursorUtil.getColumnIndex(_cursor, "attribute_key");
          final int _cursorIndexOfAttributeValue = CursorUtil.getColumnIndex(_cursor, "attribute_value");
          // getCount only sizes the list up front; rows are then visited with moveToNext, starting
          // from before the first row.
          final List<ProcessedFeed> _result = new ArrayList<ProcessedFeed>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // A fresh item per row, so a skipped column leaves that field as a newly built
            // ProcessedFeed holds it.
            final ProcessedFeed _item = new ProcessedFeed();
            // Columns map to fields in this order: transaction_id to requestId, type to sessionId,
            // transaction_id_type to feedVersion, tstore_data to payload, state to feedSource,
            // unit_id to sourceUrl, instruments to deviceId and payment_reference to channel.
            if (_cursorIndexOfTransactionId != -1) {
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfTransactionId)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfTransactionId);
              }
              _item.setRequestId(_tmp);
            }
            if (_cursorIndexOfType != -1) {
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfType);
              }
              _item.setSessionId(_tmp_1);
            }
            if (_cursorIndexOfTransactionIdType != -1) {
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfTransactionIdType)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfTransactionIdType);
              }
              _item.setFeedVersion(_tmp_2);
            }
            if (_cursorIndexOfTstoreData != -1) {
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfTstoreData)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfTstoreData);
              }
              _item.setPayload(_tmp_3);
            }
            if (_cursorIndexOfState != -1) {
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfState)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfState);
              }
              _item.setFeedSource(_tmp_4);
            }
            if (_cursorIndexOfUnitId != -1) {
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfUnitId)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfUnitId);
              }
              _item.setSourceUrl(_tmp_5);
            }
            if (_cursorIndexOfInstruments != -1) {
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfInstruments)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfInstruments);
              }
              _item.setDeviceId(_tmp_6);
            }
            if (_cursorIndexOfPaymentReference != -1) {
              final String _tmp_7;
              if (_cursor.isNull(_cursorIndexOfPaymentReference)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfPaymentReference);
              }
              _item.setChannel(_tmp_7);
            }
            // Timestamps are read into boxed Longs, so a NULL cell becomes null rather than 0.
            if (_cursorIndexOfTimestampCreated != -1) {
              final Long _tmp_8;
              if (_cursor.isNull(_cursorIndexOfTimestampCreated)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getLong(_cursorIndexOfTimestampCreated);
              }
              _item.setCreatedAt(_tmp_8);
            }
            if (_cursorIndexOfTimestampUpdated != -1) {
              final Long _tmp_9;
              if (_cursor.isNull(_cursorIndexOfTimestampUpdated)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getLong(_cursorIndexOfTimestampUpdated);
              }
              _item.setUpdatedAt(_tmp_9);
            }
            if (_cursorIndexOfAttributeKey != -1) {
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfAttributeKey)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfAttributeKey);
              }
              _item.setRetryToken(_tmp_10);
            }
            // attribute_value is read with getString, so an integer from the numeric attribute
            // table arrives as its decimal text, for example 250 as "250".
            if (_cursorIndexOfAttributeValue != -1) {
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfAttributeValue)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfAttributeValue);
              }
              _item.setAckToken(_tmp_11);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a getter throws partway through the
          // rows.
          _cursor.close();
        }
      }
    }, $completion);
  }

  // Returns a Flow that runs the caller's query, emits the mapped ProcessedFeed list, and reruns
  // it whenever Room reports that transaction_core changed. Only transaction_core is observed, so
  // a write that touches only an attribute table does not trigger a new emission.
  @Override
  public Flow queryFlow(final SupportSQLiteQuery query) {
    // The false flag means each re-query runs without Room wrapping it in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"transaction_core"}, new Callable<List<ProcessedFeed>>() {
      @Override
      @NonNull
      public List<ProcessedFeed> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndex(_cursor, "transaction_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
          final int _cursorIndexOfTransactionIdType = CursorUtil.getColumnIndex(_cursor, "transaction_id_type");
          final int _cursorIndexOfTstoreData = CursorUtil.getColumnIndex(_cursor, "tstore_data");
          final int _cursorIndexOfState = CursorUtil.getColumnIndex(_cursor, "state");
          final int _cursorIndexOfUnitId = CursorUtil.getColumnIndex(_cursor, "unit_id");
          final int _cursorIndexOfInstruments = CursorUtil.getColumnIndex(_cursor, "instruments");
          final int _cursorIndexOfPaymentReference = CursorUtil.getColumnIndex(_cursor, "payment_reference");
          final int _cursorIndexOfTimestampCreated = CursorUtil.getColumnIndex(_cursor, "timestamp_created");
          final int _cursorIndexOfTimestampUpdated = CursorUtil.getColumnIndex(_cursor, "timestamp_updated");
          final int _cursorIndexOfAttributeKey = CursorUtil.getColumnIndex(_cursor, "attribute_key");
          final int _cursorIndexOfAttributeValue = CursorUtil.getColumnIndex(_cursor, "attribute_value");
          // As in delete, an empty result emits an empty list, and columns missing from the
          // projection leave their fields unset.
          final List<ProcessedFeed> _result = new ArrayList<ProcessedFeed>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProcessedFeed _item = new ProcessedFeed();
            if (_cursorIndexOfTransactionId != -1) {
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfTransactionId)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfTransactionId);
              }
              _item.setRequestId(_tmp);
            }
            if (_cursorIndexOfType != -1) {
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfType);
              }
              _item.setSessionId(_tmp_1);
            }
            if (_cursorIndexOfTransactionIdType != -1) {
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfTransactionIdType)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfTransactionIdType);
              }
              _item.setFeedVersion(_tmp_2);
            }
            if (_cursorIndexOfTstoreData != -1) {
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfTstoreData)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfTstoreData);
              }
              _item.setPayload(_tmp_3);
            }
            if (_cursorIndexOfState != -1) {
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfState)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfState);
              }
              _item.setFeedSource(_tmp_4);
            }
            if (_cursorIndexOfUnitId != -1) {
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfUnitId)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfUnitId);
              }
              _item.setSourceUrl(_tmp_5);
            }
            if (_cursorIndexOfInstruments != -1) {
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfInstruments)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfInstruments);
              }
              _item.setDeviceId(_tmp_6);
            }
            if (_cursorIndexOfPaymentReference != -1) {
              final String _tmp_7;
              if (_cursor.isNull(_cursorIndexOfPaymentReference)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfPaymentReference);
              }
              _item.setChannel(_tmp_7);
            }
            if (_cursorIndexOfTimestampCreated != -1) {
              final Long _tmp_8;
              if (_cursor.isNull(_cursorIndexOfTimestampCreated)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getLong(_cursorIndexOfTimestampCreated);
              }
              _item.setCreatedAt(_tmp_8);
            }
            if (_cursorIndexOfTimestampUpdated != -1) {
              final Long _tmp_9;
              if (_cursor.isNull(_cursorIndexOfTimestampUpdated)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getLong(_cursorIndexOfTimestampUpdated);
              }
              _item.setUpdatedAt(_tmp_9);
            }
            // The retry and ack tokens come from attribute columns, so they appear only when the
            // observed query selects them.
            if (_cursorIndexOfAttributeKey != -1) {
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfAttributeKey)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfAttributeKey);
              }
              _item.setRetryToken(_tmp_10);
            }
            if (_cursorIndexOfAttributeValue != -1) {
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfAttributeValue)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfAttributeValue);
              }
              _item.setAckToken(_tmp_11);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every emission's read, including one that fails partway.
          _cursor.close();
        }
      }
    });
  }
}
