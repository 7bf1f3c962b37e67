/*
 * Reads and writes notif_inbox_placement through Room. The constructor builds every insert, update
 * and delete adapter and every shared statement once. Each write method runs its work between
 * beginTransaction and endTransaction, calls setTransactionSuccessful only after that work
 * returns, and releases any shared statement it acquired in finally. An InboxPlacement's shownAt
 * value serves as the row's _id when inserting, updating and deleting. Several batch methods run
 * the superclass's own logic inside one transaction instead of issuing SQL here.
 */
package com.valdano.galvoza.db.dao;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.notification.data.IdScopeTemplateConstraint;
import app.crm.InboxPlacement;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlacementDaoImpl extends MsgPlacementDao {
  private final RoomDatabase __db;

  /**
   * This INSERT OR REPLACE adapter is used by insert, insertOrReplace and insertAll. A row that
   * collides on a unique key is removed and the new one is written in its place.
   */
  private final EntityInsertionAdapter __insertionAdapterOfInboxPlacement;

  /**
   * The INSERT OR ABORT variant: a constraint conflict aborts the statement and raises an error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfInboxPlacement_1;

  /**
   * The INSERT OR IGNORE variant: a conflicting row is skipped without an error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfInboxPlacement_2;

  /**
   * Deletes by _id, with the key taken from the entity's shownAt.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfInboxPlacement;

  /**
   * Rewrites every column of the row whose _id equals the entity's shownAt.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfInboxPlacement;

  /**
   * Each SharedSQLiteStatement below compiles its SQL once and is lent out by acquire() and taken
   * back by release(). The method using it must release it even on failure, or later callers
   * cannot reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByMessageId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRetryBefore;

  /**
   * This statement backs updateRetryCount, which writes template_supported rather than any retry
   * column.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTemplateSupported;

  /**
   * This statement backs deleteBefore, which marks rows seen instead of deleting them.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkSeen;

  public PlacementDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInboxPlacement = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a shownAt of 0 into NULL for _id; any other value is written as the
        // key. The thirteen bind positions in bindInsertOrReplace follow this column list in
        // order.
        return "INSERT OR REPLACE INTO `notif_inbox_placement` (`placement_id`,`message_id`,`scope`,`template`,`constraint`,`fallback_template`,`template_supported`,`fallback_strategy`,`click_nav`,`deferred_till`,`retry_till`,`seen`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bindInsertOrReplace(statement, (InboxPlacement) entity);
      }

      // Nullable strings bind NULL when absent. template_supported, deferred_till and retry_till
      // bind as longs, seen binds as 1 or 0, and shownAt binds last for _id.
      public void bindInsertOrReplace(final SupportSQLiteStatement statement,
          final InboxPlacement entity) {
        if (entity.getPlacementId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPlacementId());
        }
        if (entity.getMessageId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMessageId());
        }
        if (entity.getScope() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getScope());
        }
        if (entity.getTemplate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTemplate());
        }
        if (entity.getConstraint() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getConstraint());
        }
        if (entity.getFallbackTemplate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFallbackTemplate());
        }
        statement.bindLong(7, entity.getTemplateSupportType());
        if (entity.getFallbackStrategy() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFallbackStrategy());
        }
        if (entity.getClickNav() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getClickNav());
        }
        statement.bindLong(10, entity.getDeferredTill());
        statement.bindLong(11, entity.getRetryTill());
        final int _tmp;
        // SQLite has no boolean type, so seen is stored as 1 for true and 0 for false, and the
        // readers in this package test it against non-zero.
        _tmp = entity.getSeen() ? 1 : 0;
        statement.bindLong(12, _tmp);
        statement.bindLong(13, entity.getShownAt());
      }
    };
    this.__insertionAdapterOfInboxPlacement_1 = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `notif_inbox_placement` (`placement_id`,`message_id`,`scope`,`template`,`constraint`,`fallback_template`,`template_supported`,`fallback_strategy`,`click_nav`,`deferred_till`,`retry_till`,`seen`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bindInsertOrAbort(statement, (InboxPlacement) entity);
      }

      // The bindings are the same thirteen as in bindInsertOrReplace; only the conflict clause of
      // the statement differs.
      public void bindInsertOrAbort(final SupportSQLiteStatement statement,
          final InboxPlacement entity) {
        if (entity.getPlacementId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPlacementId());
        }
        if (entity.getMessageId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMessageId());
        }
        if (entity.getScope() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getScope());
        }
        if (entity.getTemplate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTemplate());
        }
        if (entity.getConstraint() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getConstraint());
        }
        if (entity.getFallbackTemplate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFallbackTemplate());
        }
        statement.bindLong(7, entity.getTemplateSupportType());
        if (entity.getFallbackStrategy() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFallbackStrategy());
        }
        if (entity.getClickNav() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getClickNav());
        }
        statement.bindLong(10, entity.getDeferredTill());
        statement.bindLong(11, entity.getRetryTill());
        final int _tmp;
        _tmp = entity.getSeen() ? 1 : 0;
        statement.bindLong(12, _tmp);
        statement.bindLong(13, entity.getShownAt());
      }
    };
    this.__insertionAdapterOfInboxPlacement_2 = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `notif_inbox_placement` (`placement_id`,`message_id`,`scope`,`template`,`constraint`,`fallback_template`,`template_supported`,`fallback_strategy`,`click_nav`,`deferred_till`,`retry_till`,`seen`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bindInsertOrIgnore(statement, (InboxPlacement) entity);
      }

      // The bindings are again the same thirteen; with OR IGNORE, a conflicting row leaves the
      // existing one untouched.
      public void bindInsertOrIgnore(final SupportSQLiteStatement statement,
          final InboxPlacement entity) {
        if (entity.getPlacementId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPlacementId());
        }
        if (entity.getMessageId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMessageId());
        }
        if (entity.getScope() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getScope());
        }
        if (entity.getTemplate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTemplate());
        }
        if (entity.getConstraint() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getConstraint());
        }
        if (entity.getFallbackTemplate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFallbackTemplate());
        }
        statement.bindLong(7, entity.getTemplateSupportType());
        if (entity.getFallbackStrategy() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFallbackStrategy());
        }
        if (entity.getClickNav() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getClickNav());
        }
        statement.bindLong(10, entity.getDeferredTill());
        statement.bindLong(11, entity.getRetryTill());
        final int _tmp;
        _tmp = entity.getSeen() ? 1 : 0;
        statement.bindLong(12, _tmp);
        statement.bindLong(13, entity.getShownAt());
      }
    };
    this.__deletionAdapterOfInboxPlacement = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `notif_inbox_placement` WHERE `_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bindDelete(statement, (InboxPlacement) entity);
      }

      public void bindDelete(final SupportSQLiteStatement statement,
          final InboxPlacement entity) {
        // The only bound value is shownAt, the same value that insert writes to _id, so every
        // other field of the entity is ignored.
        statement.bindLong(1, entity.getShownAt());
      }
    };
    this.__updateAdapterOfInboxPlacement = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops with an error on a constraint conflict instead of replacing
        // another row.
        return "UPDATE OR ABORT `notif_inbox_placement` SET `placement_id` = ?,`message_id` = ?,`scope` = ?,`template` = ?,`constraint` = ?,`fallback_template` = ?,`template_supported` = ?,`fallback_strategy` = ?,`click_nav` = ?,`deferred_till` = ?,`retry_till` = ?,`seen` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bindUpdate(statement, (InboxPlacement) entity);
      }

      public void bindUpdate(final SupportSQLiteStatement statement,
          final InboxPlacement entity) {
        if (entity.getPlacementId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPlacementId());
        }
        if (entity.getMessageId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMessageId());
        }
        if (entity.getScope() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getScope());
        }
        if (entity.getTemplate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTemplate());
        }
        if (entity.getConstraint() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getConstraint());
        }
        if (entity.getFallbackTemplate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFallbackTemplate());
        }
        statement.bindLong(7, entity.getTemplateSupportType());
        if (entity.getFallbackStrategy() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFallbackStrategy());
        }
        if (entity.getClickNav() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getClickNav());
        }
        statement.bindLong(10, entity.getDeferredTill());
        statement.bindLong(11, entity.getRetryTill());
        final int _tmp;
        _tmp = entity.getSeen() ? 1 : 0;
        statement.bindLong(12, _tmp);
        // Position 13 sets _id and position 14 selects the row, both from shownAt, so an update
        // never moves a row to a different key.
        statement.bindLong(13, entity.getShownAt());
        statement.bindLong(14, entity.getShownAt());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // where 1 is always true, so every row is deleted.
        final String _query = "Delete from notif_inbox_placement where 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from notif_inbox_placement WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from notif_inbox_placement WHERE message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRetryBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The bound is inclusive: a row whose retry_till equals the bound value is removed as
        // well.
        final String _query = "Delete from notif_inbox_placement WHERE retry_till <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTemplateSupported = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the new template_supported value and the second is the row's
        // _id.
        final String _query = "Update notif_inbox_placement SET template_supported = ? WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkSeen = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only INBOX-scope rows that are still unseen, with deferred_till strictly before the
        // bound time and retry_till at or after it, are set to 1; both placeholders get the same
        // time. With time 1000, a row with deferred_till 900 and retry_till 1000 is marked, while
        // a row with deferred_till 1000 stays unseen.
        final String _query = "Update notif_inbox_placement set seen = '1' WHERE seen = '0' AND deferred_till < ? AND retry_till >= ? AND scope = 'INBOX'";
        return _query;
      }
    };
  }

  /**
   * Returns the shared immutable empty list, so no Class entries are reported.
   */
  public static List<java.lang.Class<?>> emptyList() {
    return Collections.emptyList();
  }

  @Override
  public List<Long> insertAll(final List<? extends InboxPlacement> placements) {
    // The list from insertAndReturnIdsList() is returned only after setTransactionSuccessful() has run. endTransaction()
    // sits in finally, so it runs even when the insert throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list holds one id per input placement, in input order, as returned by the REPLACE
      // adapter.
      final List<Long> _result = __insertionAdapterOfInboxPlacement.insertAndReturnIdsList(placements);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before beginTransaction() and handed back through release() after endTransaction() in
    // finally, so it is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The row count from executeUpdateDelete is discarded, and clear reports nothing back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Removes rows with retry_till at or before timestamp, and returns the int from executeUpdateDelete() unchanged.
   */
  @Override
  public int deleteOlderThan(final long timestamp) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and before the transaction opens; it is released in
    // finally whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRetryBefore.acquire();
    // With timestamp 500, rows with retry_till 499 and 500 are removed and a row with 501 is kept.
    _stmt.bindLong(1, timestamp);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRetryBefore.release(_stmt);
    }
  }

  @Override
  public Boolean hasPlacement(final String messageId) {
    final String _sql = "Select seen from notif_inbox_placement WHERE message_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null messageId binds NULL, and message_id = NULL is never true in SQL, so the result is
    // then null.
    if (messageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Boolean _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        if (_tmp == null) {
          _result = null;
        } else {
          _result = _tmp != 0;
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after the cursor closes because, unlike the Flow queries,
      // it runs only once.
      _statement.release();
    }
  }

  @Override
  public List<IdScopeTemplateConstraint> getAll() {
    // There is no ORDER BY, so the list comes back in whatever order SQLite returns the rows.
    final String _sql = "Select _id, scope, template from notif_inbox_placement WHERE template_supported != '1' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These fixed indices match the SELECT list order _id, scope, template, and changing that
      // list requires changing them too.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfScope = 1;
      final int _cursorIndexOfTemplate = 2;
      final List<IdScopeTemplateConstraint> _result = new ArrayList<IdScopeTemplateConstraint>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IdScopeTemplateConstraint _item;
        final long _tmpId;
        // _id is read as a primitive long with no isNull check.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpScope;
        if (_cursor.isNull(_cursorIndexOfScope)) {
          _tmpScope = null;
        } else {
          _tmpScope = _cursor.getString(_cursorIndexOfScope);
        }
        final String _tmpTemplate;
        if (_cursor.isNull(_cursorIndexOfTemplate)) {
          _tmpTemplate = null;
        } else {
          _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
        }
        // Only id, scope and template come from the row; the last three constructor arguments are
        // always null here.
        _item = new IdScopeTemplateConstraint(_tmpId,_tmpScope,_tmpTemplate,null,null,null);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteBefore(final long time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSeen.acquire();
    _stmt.bindLong(1, time);
    _stmt.bindLong(2, time);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkSeen.release(_stmt);
    }
  }

  @Override
  public void deleteByMessageId(final String messageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMessageId.acquire();
    // A null messageId binds NULL, which matches no row because message_id = NULL is never true,
    // so nothing is deleted.
    if (messageId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, messageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByMessageId.release(_stmt);
    }
  }

  @Override
  public void deleteByMessageIds(final List<String> ids) {
    // The superclass call runs between beginTransaction() and endTransaction(). setTransactionSuccessful() is reached
    // only if that call returns, and endTransaction() runs even if it throws.
    __db.beginTransaction();
    try {
      super.deleteByMessageIds(ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceForMessages(final List<String> messageIds,
      final List<InboxPlacement> placements) {
    // Same wrapping as deleteByMessageIds: setTransactionSuccessful() runs only after the superclass call returns, and
    // endTransaction() runs in finally.
    __db.beginTransaction();
    try {
      super.replaceForMessages(messageIds, placements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRetryCount(final long id, final int templateSupportType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTemplateSupported.acquire();
    // The binding order follows the SQL: the new value goes in first, then the _id.
    _stmt.bindLong(1, templateSupportType);
    _stmt.bindLong(2, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTemplateSupported.release(_stmt);
    }
  }

  @Override
  public void updateRetryCounts(final List<app.notification.data.IdSupportType> items) {
    // All updates made by the superclass call commit together. If it throws, endTransaction runs
    // without setTransactionSuccessful and rolls every one of them back.
    __db.beginTransaction();
    try {
      super.updateRetryCounts(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

    @Override
    public long insert(InboxPlacement obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final long _result = this.__insertionAdapterOfInboxPlacement.insertAndReturnId(obj);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public long insertOrReplace(InboxPlacement obj) {
        return insert(obj);
    }

    @Override
    public int executeRawUpdate(SupportSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__db.compileStatement(query.getSql());
        // Binding happens before beginTransaction, so a failure in bindTo leaves no transaction
        // open.
        query.bindTo(_stmt);
        this.__db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(InboxPlacement obj) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfInboxPlacement.handle(obj);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
