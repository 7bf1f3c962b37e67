/*
 * Supplies the current set of unseen drop messages as a Kotlin Flow read from the
 * `message_dop_view` view. getWindow binds a cutoff time and builds a Callable that turns each row
 * into a DropPlacement wrapped in a DropMessageView. It then hands that Callable to
 * CoroutinesRoom.createFlow, which runs it and runs it again whenever Room reports that the named
 * table changed. The query keeps one row per message group and returns a group only when its
 * latest row is unseen.
 */
package com.valdano.galvoza.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.crm.DropPlacement;
import kotlinx.coroutines.flow.Flow;
import app.notification.view.DropMessageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessageDopViewDaoImpl extends TimeWindowDao {
   /**
    * Not private, because MessageDopViewCallable reads it through its dao field.
    */
   final RoomDatabase database;

   public MessageDopViewDaoImpl(RoomDatabase db) {
      this.database = db;
   }

   @Override
   public Flow getWindow(long time) {
      // The inner query keeps rows with retry_till at or after the cutoff. It groups them by
      // grouping_key, or by message_id when grouping_key is empty or NULL, since `NULL <> ''` is
      // not true and the ELSE branch is taken. SQLite takes a group's bare columns from the row
      // that holds MAX(deferred_till), and HAVING drops a group whose maximum is 0 or NULL. The
      // outer query keeps only unseen rows, newest deferred_till first.
      String _sql = "Select * from (Select * from message_dop_view where retry_till >= ?  GROUP BY CASE WHEN grouping_key <> '' THEN grouping_key ELSE message_id END HAVING MAX(deferred_till)) WHERE seen = '0' ORDER BY deferred_till DESC";
      // Example: rows A and B share grouping_key 'g', with deferred_till 10 and 20. The group
      // yields only B, so if B is seen the whole group disappears, even though A is unseen.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      // The cutoff is bound once. Every re-run of the flow uses this same value, which does not
      // move forward with the clock.
      _statement.bindLong(1, time);
      Callable callable = new Callable<List<DropMessageView>>() {
         @Override
         public List call() {
            // Runs on each emission. The cursor is closed every time, but the statement stays
            // bound for the next run.
            Cursor _cursor = DBUtil.query(MessageDopViewDaoImpl.this.database, _statement, false, (CancellationSignal)null);

            List _result;
            try {
               int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_id");
               int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
               int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
               int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
               int _cursorIndexOfDeferredTill = CursorUtil.getColumnIndexOrThrow(_cursor, "deferred_till");
               int _cursorIndexOfRetryTill = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_till");
               int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
               int _cursorIndexOfShownAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
               int _cursorIndexOfGroupingKey = CursorUtil.getColumnIndexOrThrow(_cursor, "grouping_key");
               int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
               int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_id");
               int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
               int _cursorIndexOfSentAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_at");
               int _cursorIndexOfTenant = CursorUtil.getColumnIndexOrThrow(_cursor, "tenant");
               // Sized from the row count; no rows gives an empty list.
               _result = new ArrayList(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  String _tmpGroupingKey;
                  if (_cursor.isNull(_cursorIndexOfGroupingKey)) {
                     _tmpGroupingKey = null;
                  } else {
                     _tmpGroupingKey = _cursor.getString(_cursorIndexOfGroupingKey);
                  }

                  String _tmpProperties;
                  if (_cursor.isNull(_cursorIndexOfProperties)) {
                     _tmpProperties = null;
                  } else {
                     _tmpProperties = _cursor.getString(_cursorIndexOfProperties);
                  }

                  String _tmpCampaignId;
                  if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                     _tmpCampaignId = null;
                  } else {
                     _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
                  }

                  String _tmpMeta;
                  if (_cursor.isNull(_cursorIndexOfMeta)) {
                     _tmpMeta = null;
                  } else {
                     _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
                  }

                  long _tmpSentAt = _cursor.getLong(_cursorIndexOfSentAt);
                  String _tmpTenant;
                  if (_cursor.isNull(_cursorIndexOfTenant)) {
                     _tmpTenant = null;
                  } else {
                     _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
                  }

                  String _tmpPlacementId;
                  if (_cursor.isNull(_cursorIndexOfPlacementId)) {
                     _tmpPlacementId = null;
                  } else {
                     _tmpPlacementId = _cursor.getString(_cursorIndexOfPlacementId);
                  }

                  String _tmpMessageId;
                  if (_cursor.isNull(_cursorIndexOfMessageId)) {
                     _tmpMessageId = null;
                  } else {
                     _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                  }

                  String _tmpScope;
                  if (_cursor.isNull(_cursorIndexOfScope)) {
                     _tmpScope = null;
                  } else {
                     _tmpScope = _cursor.getString(_cursorIndexOfScope);
                  }

                  String _tmpTemplate;
                  if (_cursor.isNull(_cursorIndexOfTemplate)) {
                     _tmpTemplate = null;
                  } else {
                     _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
                  }

                  long _tmpDeferredTill = _cursor.getLong(_cursorIndexOfDeferredTill);
                  long _tmpRetryTill = _cursor.getLong(_cursorIndexOfRetryTill);
                  // Any non-zero stored value becomes true.
                  int _tmp = _cursor.getInt(_cursorIndexOfSeen);
                  boolean _tmpSeen;
                  if (_tmp != 0) {
                     _tmpSeen = true;
                  } else {
                     _tmpSeen = false;
                  }

                  DropPlacement _tmpPlaceMent = new DropPlacement(_tmpPlacementId, _tmpMessageId, _tmpScope, _tmpTemplate, _tmpDeferredTill, _tmpRetryTill, _tmpSeen);
                  // `_id` carries shownAt and is set after construction, because the constructor
                  // does not take it.
                  long shownAt = _cursor.getLong(_cursorIndexOfShownAt);
                  _tmpPlaceMent.setShownAt(shownAt);
                  DropMessageView item = new DropMessageView(_tmpPlaceMent, _tmpGroupingKey, _tmpProperties, _tmpCampaignId, _tmpMeta, _tmpTenant, _tmpSentAt);
                  _result.add(item);
               }
            } finally {
               _cursor.close();
            }

            return _result;
         }

         @Override
         protected void finalize() {
            // Returns the query to Room's pool only once the callable is garbage-collected,
            // because the flow may re-run it with the same binding.
            _statement.release();
         }
      };
      RoomDatabase roomDatabase = this.database;
      String[] tableNames = new String[]{"message_dop_view"};
      // The false argument runs the query outside a transaction, and tableNames lists the table
      // whose invalidation triggers a new query and emission.
      return CoroutinesRoom.createFlow(roomDatabase, false, tableNames, callable);
   }

   public static List getRequiredConverters() {
      return Collections.emptyList();
   }
}
