/*
 * Keeps drop placements in `drop_placement` through Room. Each DropPlacement holds a placement id,
 * a message id, a scope, a template, deferred_till and retry_till times, a seen flag and a shownAt
 * value, which is stored in the `_id` column. Inserts go through an INSERT OR REPLACE adapter.
 * Deletes and seen-flag updates use shared statements that are acquired, bound, run in their own
 * transaction and then released. Expiry follows retry_till, and the two list operations wrap the
 * base class logic in one transaction so all of its steps commit together.
 */
package com.valdano.galvoza.db.dao;

import androidx.sqlite.db.SupportSQLiteQuery;
import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.crm.DropPlacement;

import java.util.Collections;
import java.util.List;

public final class DropPlacementDaoImpl extends DropPlacementDao {
   private final RoomDatabase database;

   /**
    * Used by insert, insertAll and, through insert, insertOrReplace; a row that conflicts on a
    * unique key is replaced rather than rejected.
    */
   private final EntityInsertionAdapter insertionAdapterOfDropPlacement;

   private final EntityInsertionAdapter abortAdapterOfDropPlacement;

   private final EntityInsertionAdapter insertionAdapterOfDropPlacement_1;

   /**
    * Deletes by `_id`, which is bound from the entity's shownAt.
    */
   private final EntityDeletionOrUpdateAdapter deletionAdapterOfDropPlacement;

   private final EntityDeletionOrUpdateAdapter updateAdapterOfDropPlacement;

   /**
    * Each shared statement below is compiled once and reused across calls through acquire and
    * release.
    */
   private final SharedSQLiteStatement __preparedStmtOfClear;

   private final SharedSQLiteStatement __preparedStmtOfDeleteById;

   private final SharedSQLiteStatement __preparedStmtOfDeleteByMessageId;

   /**
    * Removes rows whose retry_till is at or before the bound time; used by deleteOlderThan.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

   private final SharedSQLiteStatement __preparedStmtOfMarkSeen;

   /**
    * Sets seen only on rows for one message that are still unseen and in scope 'DROP'; used by
    * markDropped.
    */
   private final SharedSQLiteStatement __preparedStmtOfMarkSeenByMessage;

   public DropPlacementDaoImpl(final RoomDatabase db) {
      this.database = db;
      this.insertionAdapterOfDropPlacement = new EntityInsertionAdapter<DropPlacement>(db) {
         @Override
         public String createQuery() {
            // nullif turns a bound 0 into NULL for `_id`. A DropPlacement whose shownAt is 0 is
            // written without a key, so SQLite can assign one if `_id` is an integer primary key.
            // Any other shownAt is written as the key itself.
            return "INSERT OR REPLACE INTO `drop_placement` (`placement_id`,`message_id`,`scope`,`template`,`deferred_till`,`retry_till`,`seen`,`_id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, DropPlacement value) {
            this.bindValues(statement, value);
         }

         public void bindValues(SupportSQLiteStatement statement, DropPlacement value) {
            if (value.getPlacementId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getPlacementId());
            }

            if (value.getMessageId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getMessageId());
            }

            if (value.getScope() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getScope());
            }

            if (value.getTemplate() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getTemplate());
            }

            // The two times are bound as plain longs, seen as 1 or 0, and parameter 8 carries
            // shownAt into `_id`.
            statement.bindLong(5, value.getDeferredTill());
            statement.bindLong(6, value.getRetryTill());
            int _tmp = value.getSeen() ? 1 : 0;
            statement.bindLong(7, (long)_tmp);
            statement.bindLong(8, value.getShownAt());
         }
      };
      this.abortAdapterOfDropPlacement = new EntityInsertionAdapter<DropPlacement>(db) {
         @Override
         public String createQuery() {
            return "INSERT OR ABORT INTO `drop_placement` (`placement_id`,`message_id`,`scope`,`template`,`deferred_till`,`retry_till`,`seen`,`_id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, DropPlacement value) {
            this.bindValues(statement, value);
         }

         public void bindValues(SupportSQLiteStatement statement, DropPlacement value) {
            if (value.getPlacementId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getPlacementId());
            }

            if (value.getMessageId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getMessageId());
            }

            if (value.getScope() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getScope());
            }

            if (value.getTemplate() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getTemplate());
            }

            statement.bindLong(5, value.getDeferredTill());
            statement.bindLong(6, value.getRetryTill());
            int _tmp = value.getSeen() ? 1 : 0;
            statement.bindLong(7, (long)_tmp);
            statement.bindLong(8, value.getShownAt());
         }
      };
      this.insertionAdapterOfDropPlacement_1 = new EntityInsertionAdapter<DropPlacement>(db) {
         @Override
         public String createQuery() {
            return "INSERT OR IGNORE INTO `drop_placement` (`placement_id`,`message_id`,`scope`,`template`,`deferred_till`,`retry_till`,`seen`,`_id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, DropPlacement value) {
            this.bindValues(statement, value);
         }

         public void bindValues(SupportSQLiteStatement statement, DropPlacement value) {
            if (value.getPlacementId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getPlacementId());
            }

            if (value.getMessageId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getMessageId());
            }

            if (value.getScope() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getScope());
            }

            if (value.getTemplate() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getTemplate());
            }

            statement.bindLong(5, value.getDeferredTill());
            statement.bindLong(6, value.getRetryTill());
            int _tmp = value.getSeen() ? 1 : 0;
            statement.bindLong(7, (long)_tmp);
            statement.bindLong(8, value.getShownAt());
         }
      };
      this.deletionAdapterOfDropPlacement = new EntityDeletionOrUpdateAdapter<DropPlacement>(db) {
         @Override
         public String createQuery() {
            return "DELETE FROM `drop_placement` WHERE `_id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, DropPlacement value) {
            this.bindValues(statement, value);
         }

         public void bindValues(SupportSQLiteStatement statement, DropPlacement value) {
            // The entity's shownAt is the `_id` value that the delete matches on.
            statement.bindLong(1, value.getShownAt());
         }
      };
      this.updateAdapterOfDropPlacement = new EntityDeletionOrUpdateAdapter<DropPlacement>(db) {
         @Override
         public String createQuery() {
            return "UPDATE OR ABORT `drop_placement` SET `placement_id` = ?,`message_id` = ?,`scope` = ?,`template` = ?,`deferred_till` = ?,`retry_till` = ?,`seen` = ?,`_id` = ? WHERE `_id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, DropPlacement value) {
            this.bindValues(statement, value);
         }

         public void bindValues(SupportSQLiteStatement statement, DropPlacement value) {
            if (value.getPlacementId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getPlacementId());
            }

            if (value.getMessageId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getMessageId());
            }

            if (value.getScope() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getScope());
            }

            if (value.getTemplate() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getTemplate());
            }

            statement.bindLong(5, value.getDeferredTill());
            statement.bindLong(6, value.getRetryTill());
            int _tmp = value.getSeen() ? 1 : 0;
            statement.bindLong(7, (long)_tmp);
            statement.bindLong(8, value.getShownAt());
            statement.bindLong(9, value.getShownAt());
         }
      };
      this.__preparedStmtOfClear = new SharedSQLiteStatement(db) {
         @Override
         public String createQuery() {
            // The condition `where 1` is always true, so every row is removed.
            String query = "Delete from drop_placement where 1";
            return query;
         }
      };
      this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(db) {
         @Override
         public String createQuery() {
            String query = "Delete from drop_placement WHERE _id = ?";
            return query;
         }
      };
      this.__preparedStmtOfDeleteByMessageId = new SharedSQLiteStatement(db) {
         @Override
         public String createQuery() {
            String query = "Delete from drop_placement WHERE message_id = ?";
            return query;
         }
      };
      this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(db) {
         @Override
         public String createQuery() {
            String query = "Delete from drop_placement WHERE retry_till <= ?";
            return query;
         }
      };
      this.__preparedStmtOfMarkSeen = new SharedSQLiteStatement(db) {
         @Override
         public String createQuery() {
            String query = "Update drop_placement set seen = '1' WHERE seen = '0' AND retry_till >= ? AND scope = 'DROP'";
            return query;
         }
      };
      this.__preparedStmtOfMarkSeenByMessage = new SharedSQLiteStatement(db) {
         @Override
         public String createQuery() {
            // Only unseen rows in scope 'DROP' are touched. A row in another scope, or one already
            // seen, is left as it is, so a second call changes nothing.
            String query = "Update drop_placement set seen = '1' WHERE seen = '0' AND message_id = ? AND scope = 'DROP'";
            return query;
         }
      };
   }

   @Override
   public List insertAll(List placements) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      List ids;
      try {
         ids = this.insertionAdapterOfDropPlacement.insertAndReturnIdsList(placements);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return ids;
   }

   /**
    * Empties the table in its own transaction; the count of removed rows is discarded.
    */
   @Override
   public void clear() {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
      this.database.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.__preparedStmtOfClear.release(_stmt);
      }
   }

   @Override
   public int deleteOlderThan(long deferredTill) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteExpired.acquire();
      // Bound before the transaction opens; the finally releases the statement whether or not it
      // ran.
      _stmt.bindLong(1, deferredTill);
      this.database.beginTransaction();

      int deleted;
      try {
         deleted = _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.__preparedStmtOfDeleteExpired.release(_stmt);
      }

      return deleted;
   }

   // Returns the seen flag of the message's placement, or null if there is no row or the flag is null.
   @Override
   public Boolean hasPlacement(String messageId) {
      // Only the first matching row is read. With no ORDER BY, if several placements share the
      // message id, which one's flag is returned depends on the order in which SQLite delivers
      // them.
      String _sql = "Select seen from drop_placement WHERE message_id = ?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (messageId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, messageId);
      }

      this.database.assertNotSuspendingTransaction();
      RoomDatabase roomDatabase = this.database;
      Cursor cursor = DBUtil.query(roomDatabase, _statement, false, (CancellationSignal)null);

      Boolean result;
      try {
         Boolean _result = null;
         if (cursor.moveToFirst()) {
            Integer _tmp;
            if (cursor.isNull(0)) {
               _tmp = null;
            } else {
               _tmp = cursor.getInt(0);
            }

            if (_tmp != null) {
               // Any non-zero stored value becomes true, and 0 becomes false.
               _result = _tmp != 0;
            }
         }

         result = _result;
      } finally {
         cursor.close();
         _statement.release();
      }

      return result;
   }

   @Override
   public void markDropped(String messageId) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfMarkSeenByMessage.acquire();
      if (messageId == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, messageId);
      }

      this.database.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.__preparedStmtOfMarkSeenByMessage.release(_stmt);
      }
   }

   @Override
   public void deleteByMessageId(String messageId) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByMessageId.acquire();
      if (messageId == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, messageId);
      }

      this.database.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.__preparedStmtOfDeleteByMessageId.release(_stmt);
      }
   }

   // Runs the base implementation inside a single transaction.
   @Override
   public void deleteByMessageIds(List list) {
      this.database.beginTransaction();

      try {
         // If the base call throws, setTransactionSuccessful is skipped and endTransaction undoes
         // every change it made.
         super.deleteByMessageIds(list);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   // Runs the base implementation inside a single transaction.
   @Override
   public void replaceForMessages(List list, List otherList) {
      this.database.beginTransaction();

      try {
         // Both lists go to the base class unchanged. Everything it writes commits together or, if
         // it throws, is rolled back.
         super.replaceForMessages(list, otherList);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   public static List getRequiredConverters() {
      return Collections.emptyList();
   }

    @Override
    public long insert(DropPlacement obj) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final long _result = this.insertionAdapterOfDropPlacement.insertAndReturnId(obj);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insertOrReplace(DropPlacement obj) {
        return insert(obj);
    }

    @Override
    public int executeRawUpdate(SupportSQLiteQuery query) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(query.getSql());
        query.bindTo(_stmt);
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(DropPlacement obj) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapterOfDropPlacement.handle(obj);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
