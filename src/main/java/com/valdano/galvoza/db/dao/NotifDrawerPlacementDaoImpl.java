package com.valdano.galvoza.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.crm.CRMMessage;
import app.crm.DrawerNotifsWithGroupingKey;
import app.crm.NotificationDrawerPlacement;
import app.state2.StateNameMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of NotificationDrawerPlacementDao over notif_drawer_placement, keyed by
 * message_id. The state is stored as the NotificationEventType name.
 */
public final class NotifDrawerPlacementDaoImpl extends NotificationDrawerPlacementDao {
   private final RoomDatabase database;

   private final EntityInsertionAdapter<NotificationDrawerPlacement> insertionAdapter;

   private final EntityDeletionOrUpdateAdapter<NotificationDrawerPlacement> deletionAdapter;

   private final StateNameMapper stateNameMapper = new StateNameMapper();

   public NotifDrawerPlacementDaoImpl(final RoomDatabase db) {
      this.database = db;
      this.insertionAdapter = new EntityInsertionAdapter<NotificationDrawerPlacement>(db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `notif_drawer_placement` (`message_id`,`template`,`state`,`deferred_till`,`repeat_interval_millis`,`max_count`,`posted_count`,`expires_at`,`assert_render`,`placementProperties`) VALUES (?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, NotificationDrawerPlacement value) {
            statement.bindString(1, value.getMessageId());
            statement.bindString(2, value.getTemplate());
            statement.bindString(3, value.getState().name());
            bindNullable(statement, 4, value.getDeferredTill());
            bindNullable(statement, 5, value.getRepeatIntervalMillis());
            statement.bindLong(6, value.getMaxCount());
            statement.bindLong(7, value.getPostedCount());
            statement.bindLong(8, value.getExpiresAt());
            statement.bindLong(9, value.getAssertRender() ? 1 : 0);
            if (value.getPlacementProperties() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, value.getPlacementProperties());
            }
         }
      };
      this.deletionAdapter = new EntityDeletionOrUpdateAdapter<NotificationDrawerPlacement>(db) {
         @Override
         public String createQuery() {
            return "DELETE FROM `notif_drawer_placement` WHERE `message_id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, NotificationDrawerPlacement value) {
            statement.bindString(1, value.getMessageId());
         }
      };
   }

   private static void bindNullable(SupportSQLiteStatement statement, int index, Long value) {
      if (value == null) {
         statement.bindNull(index);
      } else {
         statement.bindLong(index, value);
      }
   }

   private int runUpdate(String sql, Object... args) {
      this.database.assertNotSuspendingTransaction();
      final SharedSQLiteStatement shared = new SharedSQLiteStatement(this.database) {
         @Override
         public String createQuery() {
            return sql;
         }
      };
      final SupportSQLiteStatement statement = shared.acquire();
      for (int i = 0; i < args.length; i++) {
         if (args[i] instanceof Long) {
            statement.bindLong(i + 1, (Long) args[i]);
         } else {
            statement.bindString(i + 1, (String) args[i]);
         }
      }
      this.database.beginTransaction();
      try {
         final int count = statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
         return count;
      } finally {
         this.database.endTransaction();
         shared.release(statement);
      }
   }

   @Override
   public List<DrawerNotifsWithGroupingKey> getAll() {
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM notif_drawer_placement", 0);
      this.database.assertNotSuspendingTransaction();
      final Cursor cursor = DBUtil.query(this.database, statement, false, null);
      try {
         final int messageId = CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
         final int template = CursorUtil.getColumnIndexOrThrow(cursor, "template");
         final int state = CursorUtil.getColumnIndexOrThrow(cursor, "state");
         final int deferredTill = CursorUtil.getColumnIndexOrThrow(cursor, "deferred_till");
         final int repeatInterval = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_interval_millis");
         final int maxCount = CursorUtil.getColumnIndexOrThrow(cursor, "max_count");
         final int postedCount = CursorUtil.getColumnIndexOrThrow(cursor, "posted_count");
         final int expiresAt = CursorUtil.getColumnIndexOrThrow(cursor, "expires_at");
         final int assertRender = CursorUtil.getColumnIndexOrThrow(cursor, "assert_render");
         final int properties = CursorUtil.getColumnIndexOrThrow(cursor, "placementProperties");
         final List<DrawerNotifsWithGroupingKey> result = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            final NotificationDrawerPlacement placement = new NotificationDrawerPlacement(
                  cursor.getString(messageId),
                  cursor.getString(template),
                  stateNameMapper.toState(cursor.getString(state)),
                  cursor.isNull(deferredTill) ? null : cursor.getLong(deferredTill),
                  cursor.isNull(repeatInterval) ? null : cursor.getLong(repeatInterval),
                  cursor.getInt(maxCount),
                  cursor.getInt(postedCount),
                  cursor.getLong(expiresAt),
                  cursor.getInt(assertRender) != 0,
                  cursor.isNull(properties) ? null : cursor.getString(properties));
            // Each placement comes with its CRM message; a placement whose message is gone is left out.
            final CRMMessage message = getMessage(placement.getMessageId());
            if (message != null) {
               result.add(new DrawerNotifsWithGroupingKey(placement, message));
            }
         }
         return result;
      } finally {
         cursor.close();
         statement.release();
      }
   }

   private CRMMessage getMessage(String messageId) {
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM crm_message WHERE message_id = ?", 1);
      statement.bindString(1, messageId);
      final Cursor cursor = DBUtil.query(this.database, statement, false, null);
      try {
         if (!cursor.moveToFirst()) {
            return null;
         }
         final int grouping = CursorUtil.getColumnIndexOrThrow(cursor, "grouping_key");
         final int campaign = CursorUtil.getColumnIndexOrThrow(cursor, "campaign_id");
         final int tenant = CursorUtil.getColumnIndexOrThrow(cursor, "tenant");
         return new CRMMessage(messageId,
               cursor.isNull(grouping) ? null : cursor.getString(grouping),
               cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "source")),
               cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "destination")),
               cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "properties")),
               cursor.isNull(campaign) ? null : cursor.getString(campaign),
               cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "meta")),
               cursor.isNull(tenant) ? null : cursor.getString(tenant),
               cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "sent_at")),
               cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "expires_at")));
      } finally {
         cursor.close();
         statement.release();
      }
   }

   @Override
   public void clear() {
      runUpdate("DELETE FROM notif_drawer_placement");
   }

   @Override
   public String getStateByMessageId(String msgId) {
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT state FROM notif_drawer_placement WHERE message_id = ?", 1);
      statement.bindString(1, msgId);
      this.database.assertNotSuspendingTransaction();
      final Cursor cursor = DBUtil.query(this.database, statement, false, null);
      try {
         return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
      } finally {
         cursor.close();
         statement.release();
      }
   }

   @Override
   public void updateStateAt(String messageId, String state, long timestamp) {
      // The table has no timestamp column; its callers pass the time a notification was posted.
      // A post counts toward max_count and a repeating placement is due again one interval later
      // (the due query reads posted_count and deferred_till).
      runUpdate("UPDATE notif_drawer_placement SET state = ?, posted_count = posted_count + 1, deferred_till = ? + IFNULL(repeat_interval_millis, 0) WHERE message_id = ?", state, timestamp, messageId);
   }

   @Override
   public void updateStateByKey(String key, String state) {
      // The table has no notification_key column; its callers pass the message id as the key.
      runUpdate("UPDATE notif_drawer_placement SET state = ? WHERE message_id = ?", state, key);
   }

   @Override
   public void updateStateById(String id, String state) {
      // The table has no id column; its callers pass the message id.
      runUpdate("UPDATE notif_drawer_placement SET state = ? WHERE message_id = ?", state, id);
   }

   @Override
   public int deleteOlderThan(long currentTime) {
      // The table has no timestamp column; a placement is old once it has expired.
      return runUpdate("DELETE FROM notif_drawer_placement WHERE expires_at < ?", currentTime);
   }

   @Override
   public long insert(NotificationDrawerPlacement obj) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();
      try {
         final long id = this.insertionAdapter.insertAndReturnId(obj);
         this.database.setTransactionSuccessful();
         return id;
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public List<Long> insertAll(List<? extends NotificationDrawerPlacement> obj) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();
      try {
         final List<Long> ids = this.insertionAdapter.insertAndReturnIdsList(obj);
         this.database.setTransactionSuccessful();
         return ids;
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public long insertOrReplace(NotificationDrawerPlacement obj) {
      return insert(obj);
   }

   @Override
   public int executeRawUpdate(SupportSQLiteQuery query) {
      this.database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement stmt = this.database.compileStatement(query.getSql());
      query.bindTo(stmt);
      this.database.beginTransaction();
      try {
         final int result = stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
         return result;
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public void delete(NotificationDrawerPlacement obj) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();
      try {
         this.deletionAdapter.handle(obj);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   /** The type converters this DAO needs: none. */
   public static List<Class<?>> emptyList() {
      return Collections.emptyList();
   }
}
