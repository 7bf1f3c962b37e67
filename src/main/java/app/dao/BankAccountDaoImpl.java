package app.dao;

import android.database.Cursor;

import com.valdano.database.converters.ListConverter;

import g4.a0_2;
import g4.f_2;
import g4.k_2;
import g4.w_2;

import j4.a_2;
import j4.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import m4.m_2;

import app.profile4.BankAccount;
import app.profile4.BankEntity;

import yx0.d_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BankAccountDaoImpl implements BankAccountDao {
  private final w_2 database;

  private final k_2 __insertionAdapterOfBankEntity;

  private final ListConverter converter = new ListConverter();

  public BankAccountDaoImpl(final w_2 __db) {
    this.database = __db;
    this.__insertionAdapterOfBankEntity = new k_2(__db) {
      @Override
      public String e() {
        // The placeholder order fixes the bind positions below: 1 userId, 2 bankId, 3 accountId, 4
        // bankName, 5 accountNumber, 6 tags. A row that conflicts on a key replaces the stored
        // one.
        return "INSERT OR REPLACE INTO `bank_account` (`userId`,`bankId`,`accountId`,`bankName`,`accountNumber`,`tags`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void i(final m_2 statement, final Object entity) {
        bind(statement, (BankEntity) entity);
      }

      public void bind(final m_2 statement, final BankEntity entity) {
        if (entity.getUserId() == null) {
          statement.G0(1);
        } else {
          statement.G(1, entity.getUserId());
        }
        final BankAccount bankAccount = entity.getBankAccount();
        if (bankAccount != null) {
          if (bankAccount.getBankId() == null) {
            statement.G0(2);
          } else {
            statement.G(2, bankAccount.getBankId());
          }
          if (bankAccount.getAccountId() == null) {
            statement.G0(3);
          } else {
            statement.G(3, bankAccount.getAccountId());
          }
          if (bankAccount.getBankName() == null) {
            statement.G0(4);
          } else {
            statement.G(4, bankAccount.getBankName());
          }
          if (bankAccount.getAccountNumber() == null) {
            statement.G0(5);
          } else {
            statement.G(5, bankAccount.getAccountNumber());
          }
          final String _tmp = converter.toJson(bankAccount.getTags());
          if (_tmp == null) {
            statement.G0(6);
          } else {
            statement.G(6, _tmp);
          }
        } else {
          // A null BankAccount sends positions 2 to 6 through the same G0 call used for each null
          // field.
          statement.G0(2);
          statement.G0(3);
          statement.G0(4);
          statement.G0(5);
          statement.G0(6);
        }
      }
    };
  }

  @Override
  public void saveAccounts(final List<BankEntity> accounts) {
    // Order is z and A first, then the inserts. b0 is reached only when every row binds without
    // throwing, and F is in finally so it runs on success and on failure.
    database.z();
    database.A();
    try {
      __insertionAdapterOfBankEntity.j(accounts);
      database.b0();
    } finally {
      database.F();
    }
  }

  @Override
  public d_2 observeAccounts(final String userId) {
    final String _sql = "SELECT * FROM bank_account WHERE userId = ?";
    final a0_2 _statement = a0_2.e(_sql, 1);
    // userId is bound once here, outside the Callable, so every re-run below queries the same
    // user.
    int _argIndex = 1;
    if (userId == null) {
      _statement.G0(_argIndex);
    } else {
      _statement.G(_argIndex, userId);
    }
    // Re-runs the query whenever the bank_account table changes.
    return f_2.a(database, false, new String[]{"bank_account"}, new Callable<List<BankEntity>>() {
      // Runs again after each change to bank_account. No matching rows gives an empty list, never
      // null.
      @Override
      public List<BankEntity> call() {
        final Cursor _cursor = b_2.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = a_2.d(_cursor, "userId");
          final int _cursorIndexOfBankId = a_2.d(_cursor, "bankId");
          final int _cursorIndexOfAccountId = a_2.d(_cursor, "accountId");
          final int _cursorIndexOfBankName = a_2.d(_cursor, "bankName");
          final int _cursorIndexOfAccountNumber = a_2.d(_cursor, "accountNumber");
          final int _cursorIndexOfTags = a_2.d(_cursor, "tags");
          final List<BankEntity> _result = new ArrayList<BankEntity>(_cursor.getCount());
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
            _tmpTags = converter.fromJson(_tmp);
            final BankAccount _tmpBankAccount;
            // A BankAccount is always built, even when all five of its columns are null, so a row
            // saved with a null BankAccount reads back with a non-null one.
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
        _statement.h();
      }
    });
  }

  public static List emptyList() {
    return Collections.emptyList();
  }
}
