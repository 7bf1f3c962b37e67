/*
 * Stores bank account rows in the Room table bank_account and reads them back as BankEntity
 * objects. saveAccounts writes a whole list in one transaction through an insertion adapter. The
 * adapter fills six positional parameters from each entity's userId and its nested BankAccount,
 * and turns the tags list into text with a ListConverter. observeAccounts binds a userId into a
 * pooled SELECT and wraps it in a Flow. That Flow maps every cursor row back into a BankEntity
 * with a new BankAccount. Both directions share one converter instance: tags are written with
 * toJson and read with toArray.
 */
package app.dao;

import android.database.Cursor;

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

import androidx.sqlite.db.SupportSQLiteStatement;

import app.profile4.BankAccount;
import app.profile4.BankEntity;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BankAccountDaoImpl implements BankAccountDao {
  // Room database from the constructor, used for the transaction calls, the queries and the
  // table-change tracking behind the Flow.
  private final RoomDatabase database;

  // Built once in the constructor, so every saveAccounts call reuses the same INSERT text and bind
  // logic.
  private final EntityInsertionAdapter __insertionAdapterOfBankEntity;

  // Shared by writer and reader, so whatever text toJson stores in the tags column is what toArray
  // gets back.
  private final ListConverter converter = new ListConverter();

  public BankAccountDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfBankEntity = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // This column list fixes the 1-based positions used in bind: userId 1, bankId 2, accountId
        // 3, bankName 4, accountNumber 5, tags 6. With OR REPLACE, a row that conflicts on a
        // unique or primary key replaces the stored row instead of failing the insert.
        return "INSERT OR REPLACE INTO `bank_account` (`userId`,`bankId`,`accountId`,`bankName`,`accountNumber`,`tags`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        // The untyped override casts and delegates, so a list element that is not a BankEntity
        // throws ClassCastException.
        bind(statement, (BankEntity) entity);
      }

      // Every branch binds all six positions, so no parameter is left unset for the row being
      // inserted.
      public void bind(final SupportSQLiteStatement statement, final BankEntity entity) {
        // Each nullable string is checked first, so a null reaches the column as SQL NULL through
        // bindNull rather than going to bindString.
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserId());
        }
        // The nested BankAccount is flattened into columns 2 to 6 of the same row as userId.
        final BankAccount bankAccount = entity.getBankAccount();
        if (bankAccount != null) {
          if (bankAccount.getBankId() == null) {
            statement.bindNull(2);
          } else {
            statement.bindString(2, bankAccount.getBankId());
          }
          if (bankAccount.getAccountId() == null) {
            statement.bindNull(3);
          } else {
            statement.bindString(3, bankAccount.getAccountId());
          }
          if (bankAccount.getBankName() == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, bankAccount.getBankName());
          }
          if (bankAccount.getAccountNumber() == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, bankAccount.getAccountNumber());
          }
          // The tags list becomes a single text value; when the converter returns null, the column
          // is stored as NULL.
          final String _tmp = converter.toJson(bankAccount.getTags());
          if (_tmp == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _tmp);
          }
        } else {
          // A null BankAccount sends positions 2 to 6 through the same bindNull call used for each null
          // field.
          statement.bindNull(2);
          statement.bindNull(3);
          statement.bindNull(4);
          statement.bindNull(5);
          statement.bindNull(6);
        }
      }
    };
  }

  @Override
  public void saveAccounts(final List<BankEntity> accounts) {
    // Order is assertNotSuspendingTransaction and beginTransaction first, then the inserts.
    // setTransactionSuccessful is reached only when every row binds without
    // throwing, and endTransaction is in finally so it runs on success and on failure.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Binds and executes once per list element, inside the transaction opened above. An empty
      // list inserts nothing, but the transaction is still marked successful.
      __insertionAdapterOfBankEntity.insert(accounts);
      database.setTransactionSuccessful();
    } finally {
      // If an insert throws partway through, endTransaction runs without the success mark, so rows
      // this call already inserted are rolled back.
      database.endTransaction();
    }
  }

  @Override
  public Flow observeAccounts(final String userId) {
    final String _sql = "SELECT * FROM bank_account WHERE userId = ?";
    // Takes a query object with one argument slot from Room's pool. It is not released here,
    // because the Flow below reruns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL. In SQL, userId = NULL is never true, so the Flow then emits only
    // empty lists.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Re-runs the query whenever the bank_account table changes.
    return CoroutinesRoom.createFlow(database, false, new String[]{"bank_account"}, new Callable<List<BankEntity>>() {
      @Override
      public List<BankEntity> call() {
        // Each run opens a fresh cursor, and the finally block closes it even when mapping a row
        // throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are looked up by name because the query uses SELECT *. A missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bankId");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfBankName = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName");
          final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final List<BankEntity> _result = new ArrayList<BankEntity>(_cursor.getCount());
          // Rows are added in cursor order. For example, three matching rows give a three-element
          // list, and no match gives an empty list rather than null.
          while (_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item = null;
            } else {
              _item = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpBankId;
            if (_cursor.isNull(_cursorIndexOfBankId)) {
              _tmpBankId = null;
            } else {
              _tmpBankId = _cursor.getString(_cursorIndexOfBankId);
            }
            final String _tmpAccountId;
            if (_cursor.isNull(_cursorIndexOfAccountId)) {
              _tmpAccountId = null;
            } else {
              _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            }
            final String _tmpBankName;
            if (_cursor.isNull(_cursorIndexOfBankName)) {
              _tmpBankName = null;
            } else {
              _tmpBankName = _cursor.getString(_cursorIndexOfBankName);
            }
            final String _tmpAccountNumber;
            if (_cursor.isNull(_cursorIndexOfAccountNumber)) {
              _tmpAccountNumber = null;
            } else {
              _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
            }
            final List _tmpTags;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTags);
            }
            // Runs even when the tags column is NULL, in which case null is passed to toArray.
            _tmpTags = converter.toArray(_tmp);
            final BankAccount _tmpBankAccount;
            // A BankAccount is always built, even when columns 2 to 6 are all NULL. So an entity
            // saved with a null BankAccount reads back with a non-null BankAccount whose fields
            // are null.
            _tmpBankAccount = new BankAccount(_tmpBankId,_tmpAccountId,_tmpBankName,_tmpAccountNumber,_tmpTags);
            final BankEntity _item_1;
            _item_1 = new BankEntity(_item,_tmpBankAccount);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when this Callable is finalized, because every rerun of
        // the Flow needs the bound statement.
        _statement.release();
      }
    });
  }

  // Returns the JDK's shared immutable empty list, so adding to it throws
  // UnsupportedOperationException.
  public static List emptyList() {
    return Collections.emptyList();
  }
}
