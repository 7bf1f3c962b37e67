/*
 * Stores one sync pointer row per topic in `crm_topic_pointers` through Room. Each TopicSyncState
 * carries a topic id, an oldest and a newest message pointer, and a sync state. The shared
 * StateCodeMapper turns that state into an integer code when writing and back into a RestoreState
 * when reading. Each write goes through a prepared adapter or a shared statement and runs in its
 * own transaction, which commits only if the statement finishes, so a throwing write leaves the
 * table unchanged. Reads build a fresh TopicSyncState from the first matching row.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.state2.StateCodeMapper;
import app.crm.TopicSyncState;
import app.notification.data.RestoreState;

import java.util.Collections;
import java.util.List;

public final class CrmTopicPointerDaoImpl extends CrmBullhornSyncPointerDao {
   /**
    * Used by the binders and by getSyncPointer, so the same mapper encodes a state on write and
    * decodes it on read.
    */
   private final StateCodeMapper syncStateConverter = new StateCodeMapper();

   private final RoomDatabase database;

   /**
    * Backs insert, insertAll and, through insert, insertOrReplace. With INSERT OR REPLACE, a row
    * that would break a uniqueness constraint is removed first, so the new values win instead of
    * the insert failing.
    */
   private final EntityInsertionAdapter replaceAdapter;

   private final EntityInsertionAdapter abortAdapter;

   private final EntityInsertionAdapter ignoreAdapter;

   /**
    * Matches rows by topic_id alone; no other field of the object passed to delete is read.
    */
   private final EntityDeletionOrUpdateAdapter deleteAdapter;

   private final EntityDeletionOrUpdateAdapter updateAdapter;

   /**
    * Compiled once and handed out through acquire and release, so repeated clear calls reuse one
    * statement.
    */
   private final SharedSQLiteStatement clearAllStatement;

   public CrmTopicPointerDaoImpl(final RoomDatabase db) {
      this.database = db;
      this.replaceAdapter = new EntityInsertionAdapter<TopicSyncState>(db) {
         @Override
         public String createQuery() {
            // The four placeholders are filled by bindValues in this exact column order; changing
            // the order here means changing the bind positions there too.
            return "INSERT OR REPLACE INTO `crm_topic_pointers` (`topic_id`,`oldest_message_pointer`,`newest_message_pointer`,`sync_state`) VALUES (?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, TopicSyncState value) {
            this.bindValues(statement, value);
         }

         public void bindValues(SupportSQLiteStatement statement, TopicSyncState value) {
            // Each nullable string is bound explicitly as SQL NULL rather than passed to
            // bindString.
            if (value.getTopicId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getTopicId());
            }

            if (value.getOldestMessagePointer() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getOldestMessagePointer());
            }

            if (value.getNewestMessagePointer() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getNewestMessagePointer());
            }

            // The state is stored as its integer code. Unboxing the Integer for bindLong needs
            // toCode to return a non-null code, otherwise a NullPointerException is thrown.
            Integer _tmp = CrmTopicPointerDaoImpl.this.syncStateConverter.toCode(value.getSyncState());
            statement.bindLong(4, (long)_tmp);
         }
      };
      this.abortAdapter = new EntityInsertionAdapter<TopicSyncState>(db) {
         @Override
         public String createQuery() {
            return "INSERT OR ABORT INTO `crm_topic_pointers` (`topic_id`,`oldest_message_pointer`,`newest_message_pointer`,`sync_state`) VALUES (?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, TopicSyncState value) {
            this.bindValues(statement, value);
         }

         public void bindValues(SupportSQLiteStatement statement, TopicSyncState value) {
            if (value.getTopicId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getTopicId());
            }

            if (value.getOldestMessagePointer() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getOldestMessagePointer());
            }

            if (value.getNewestMessagePointer() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getNewestMessagePointer());
            }

            Integer _tmp = CrmTopicPointerDaoImpl.this.syncStateConverter.toCode(value.getSyncState());
            statement.bindLong(4, (long)_tmp);
         }
      };
      this.ignoreAdapter = new EntityInsertionAdapter<TopicSyncState>(db) {
         @Override
         public String createQuery() {
            return "INSERT OR IGNORE INTO `crm_topic_pointers` (`topic_id`,`oldest_message_pointer`,`newest_message_pointer`,`sync_state`) VALUES (?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, TopicSyncState value) {
            this.bindValues(statement, value);
         }

         public void bindValues(SupportSQLiteStatement statement, TopicSyncState value) {
            if (value.getTopicId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getTopicId());
            }

            if (value.getOldestMessagePointer() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getOldestMessagePointer());
            }

            if (value.getNewestMessagePointer() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getNewestMessagePointer());
            }

            Integer _tmp = CrmTopicPointerDaoImpl.this.syncStateConverter.toCode(value.getSyncState());
            statement.bindLong(4, (long)_tmp);
         }
      };
      this.deleteAdapter = new EntityDeletionOrUpdateAdapter<TopicSyncState>(db) {
         @Override
         public String createQuery() {
            return "DELETE FROM `crm_topic_pointers` WHERE `topic_id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, TopicSyncState value) {
            this.bindValues(statement, value);
         }

         public void bindValues(SupportSQLiteStatement statement, TopicSyncState value) {
            if (value.getTopicId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getTopicId());
            }

         }
      };
      this.updateAdapter = new EntityDeletionOrUpdateAdapter<TopicSyncState>(db) {
         @Override
         public String createQuery() {
            return "UPDATE OR ABORT `crm_topic_pointers` SET `topic_id` = ?,`oldest_message_pointer` = ?,`newest_message_pointer` = ?,`sync_state` = ? WHERE `topic_id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, TopicSyncState value) {
            this.bindValues(statement, value);
         }

         public void bindValues(SupportSQLiteStatement statement, TopicSyncState value) {
            if (value.getTopicId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getTopicId());
            }

            if (value.getOldestMessagePointer() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getOldestMessagePointer());
            }

            if (value.getNewestMessagePointer() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getNewestMessagePointer());
            }

            Integer _tmp = CrmTopicPointerDaoImpl.this.syncStateConverter.toCode(value.getSyncState());
            statement.bindLong(4, (long)_tmp);
            if (value.getTopicId() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getTopicId());
            }

         }
      };
      this.clearAllStatement = new SharedSQLiteStatement(db) {
         @Override
         public String createQuery() {
            // The condition `where 1` is always true, so every row in the table is removed.
            String query = "Delete from crm_topic_pointers where 1";
            return query;
         }
      };
   }

   /**
    * Returns the row id that SQLite reports for the inserted row. On a replace the old row is
    * deleted first, so the id belongs to the new row.
    */
   @Override
   public long insert(TopicSyncState pointer) {
      // Room's thread check, run before the database is touched, as in every method below.
      database.assertNotSuspendingTransaction();
      database.beginTransaction();

      long id;
      try {
         id = this.replaceAdapter.insertAndReturnId(pointer);
         // Marks the transaction for commit. If insertAndReturnId throws, this line is skipped and
         // endTransaction rolls the insert back.
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return id;
   }

   /**
    * Executes the shared statement; the number of deleted rows is discarded.
    */
   @Override
   public void clear() {
      this.database.assertNotSuspendingTransaction();
      // The statement is acquired before the transaction opens and released in the finally after
      // it closes, so it is handed back for reuse even when execution throws.
      SupportSQLiteStatement _stmt = this.clearAllStatement.acquire();
      this.database.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.clearAllStatement.release(_stmt);
      }
   }

   /**
    * Returns the pointer for the topic, or null when no row matches. A null topicId is bound as
    * NULL, and since `topic_id = NULL` is never true in SQL, that case always returns null.
    */
   @Override
   public TopicSyncState getSyncPointer(String topicId) {
      String _sql = "Select * from crm_topic_pointers WHERE topic_id = ?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (topicId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, topicId);
      }

      this.database.assertNotSuspendingTransaction();
      RoomDatabase roomDatabase = this.database;
      Cursor cursor = DBUtil.query(roomDatabase, _statement, false, (CancellationSignal)null);

      TopicSyncState result;
      try {
         // Column indexes are looked up by name once, so the table's column order does not matter.
         // A missing column throws before any row is read.
         int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(cursor, "topic_id");
         int _cursorIndexOfOldestMessagePointer = CursorUtil.getColumnIndexOrThrow(cursor, "oldest_message_pointer");
         int _cursorIndexOfNewestMessagePointer = CursorUtil.getColumnIndexOrThrow(cursor, "newest_message_pointer");
         int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(cursor, "sync_state");
         TopicSyncState _result = null;
         // Only the first row is mapped; any further matches are ignored.
         if (cursor.moveToFirst()) {
            String _tmpTopicId;
            if (cursor.isNull(_cursorIndexOfTopicId)) {
               _tmpTopicId = null;
            } else {
               _tmpTopicId = cursor.getString(_cursorIndexOfTopicId);
            }

            String _tmpOldestMessagePointer;
            if (cursor.isNull(_cursorIndexOfOldestMessagePointer)) {
               _tmpOldestMessagePointer = null;
            } else {
               _tmpOldestMessagePointer = cursor.getString(_cursorIndexOfOldestMessagePointer);
            }

            String _tmpNewestMessagePointer;
            if (cursor.isNull(_cursorIndexOfNewestMessagePointer)) {
               _tmpNewestMessagePointer = null;
            } else {
               _tmpNewestMessagePointer = cursor.getString(_cursorIndexOfNewestMessagePointer);
            }

            int _tmp = cursor.getInt(_cursorIndexOfSyncState);
            // Decoded through the same mapper that encoded it in the binders.
            RestoreState _tmpSyncState = this.syncStateConverter.toState(_tmp);
            _result = new TopicSyncState(_tmpTopicId, _tmpOldestMessagePointer, _tmpNewestMessagePointer, _tmpSyncState);
         }

         result = _result;
      } finally {
         // Closes the cursor and returns the query object to Room's pool even when mapping throws.
         cursor.close();
         _statement.release();
      }

      return result;
   }

   /**
    * Tells Room that no type converters are required; the state mapping is done by the mapper
    * field instead.
    */
   public static List getRequiredConverters() {
      return Collections.emptyList();
   }

    /**
     * Inserts every element in one transaction, so either all rows are written or none are.
     * Returns their row ids in list order.
     */
    @Override
    public List insertAll(List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final List _result = this.replaceAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same as insert, which already uses INSERT OR REPLACE.
     */
    @Override
    public long insertOrReplace(TopicSyncState obj) {
        return insert(obj);
    }

    /**
     * Deletes the row whose topic_id matches the object's, in its own transaction. If no row
     * matches, nothing changes and no error is raised.
     */
    @Override
    public void delete(TopicSyncState obj) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handle(obj);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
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
}
