/*
 * Builds observable lists of NotifInboxMessageView from message_inbox_view. Each list keeps only
 * rows whose retry_till is at or after a caller's timestamp, and collapses them to one row per
 * grouping_key, or per message_id where grouping_key is empty or NULL. getAtTimestamp returns
 * every such group with unseen ones first, while getAtCurrentTime returns only unseen groups. Each
 * row becomes an InboxPlacement, whose shownAt comes from the _id column, wrapped with the view's
 * own columns. FirstIntQuery, SecondIntQuery and ThirdIntQuery read this class's __db field
 * through their owner reference.
 */
package com.valdano.galvoza.db.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.crm.InboxPlacement;
import app.notification.view.NotifInboxMessageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Queries over message_inbox_view. Each one passes CoroutinesRoom.createFlow a callable that reruns one statement
 * bound once.
 */
public final class InboxViewDaoImpl extends ScheduleDao {
  /**
   * This field is left package-private because FirstIntQuery, SecondIntQuery and ThirdIntQuery
   * read it as owner.__db, which a private field would not allow.
   */
  final RoomDatabase __db;

  /**
   * Only the database is stored here; every statement is acquired and bound inside the query
   * method that uses it.
   */
  public InboxViewDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Returns the shared immutable empty list from Collections, so a caller receives no Class
   * entries and cannot add any.
   */
  public static List<java.lang.Class<?>> emptyList() {
    return Collections.emptyList();
  }

  /**
   * The statement is acquired and bound once per call of this method. Every later emission of the
   * returned Flow reuses that binding, so a caller that wants a different time must call the
   * method again and collect the new Flow.
   */
  @Override
  public kotlinx.coroutines.flow.Flow getAtTimestamp(final long time) {
    // The inner SELECT drops rows whose retry_till is before time and then groups the rest. Rows
    // that share a non-empty grouping_key form one group. A row whose grouping_key is empty or
    // NULL is grouped by message_id instead, because NULL <> '' is not true. HAVING
    // MAX(deferred_till) keeps a group only if that maximum is non-zero and not NULL. The outer
    // ORDER BY puts seen = 0 first and then the latest deferred_till: groups (seen 0, 100), (seen
    // 1, 500) and (seen 0, 300) come out in the order 300, 100, 500.
    final String _sql = "Select * from ( Select * from message_inbox_view WHERE retry_till >= ? GROUP BY CASE WHEN grouping_key <> '' THEN grouping_key ELSE message_id END HAVING MAX(deferred_till)) ORDER BY seen ASC, deferred_till DESC";
    // The SQL has one placeholder, so the argument count is 1. acquire may return a pooled
    // RoomSQLiteQuery, which finalize later hands back with release().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    // inTransaction is false, and message_interest_view...
    return CoroutinesRoom.createFlow(__db, false, new String[]{"message_inbox_view"}, new Callable<List<NotifInboxMessageView>>() {
      @Override
      public List<NotifInboxMessageView> call() {
        // maybeCopy is false, so the live cursor is read rather than a copy. No CancellationSignal
        // is passed, so a run cannot be cancelled mid-query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are resolved by name on every run because SELECT * fixes no column order.
          // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent, so
          // renaming a view column breaks this mapping at runtime rather than at compile time.
          final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
          final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
          final int _cursorIndexOfConstraint = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint");
          final int _cursorIndexOfFallbackTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_template");
          final int _cursorIndexOfTemplateSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "template_supported");
          final int _cursorIndexOfFallbackStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_strategy");
          final int _cursorIndexOfClickNav = CursorUtil.getColumnIndexOrThrow(_cursor, "click_nav");
          final int _cursorIndexOfDeferredTill = CursorUtil.getColumnIndexOrThrow(_cursor, "deferred_till");
          final int _cursorIndexOfRetryTill = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_till");
          final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
          // The _id column feeds the placement's shownAt rather than any id argument; it is
          // applied through setShownAt after construction.
          final int _cursorIndexOfShownAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfGroupingKey = CursorUtil.getColumnIndexOrThrow(_cursor, "grouping_key");
          final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
          final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_id");
          final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
          final int _cursorIndexOfSentAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_at");
          final int _cursorIndexOfTenant = CursorUtil.getColumnIndexOrThrow(_cursor, "tenant");
          // Pre-sizing to getCount() avoids regrowth. When no row survives the query, the loop
          // never runs and an empty, non-null list is emitted.
          final List<NotifInboxMessageView> _result = new ArrayList<NotifInboxMessageView>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NotifInboxMessageView _item;
            // Each nullable TEXT column below gets the same isNull test, so SQL NULL always
            // becomes a Java null.
            final String _tmpGroupingKey;
            if (_cursor.isNull(_cursorIndexOfGroupingKey)) {
              _tmpGroupingKey = null;
            } else {
              _tmpGroupingKey = _cursor.getString(_cursorIndexOfGroupingKey);
            }
            final String _tmpProperties;
            if (_cursor.isNull(_cursorIndexOfProperties)) {
              _tmpProperties = null;
            } else {
              _tmpProperties = _cursor.getString(_cursorIndexOfProperties);
            }
            final String _tmpCampaignId;
            if (_cursor.isNull(_cursorIndexOfCampaignId)) {
              _tmpCampaignId = null;
            } else {
              _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
            }
            final String _tmpMeta;
            if (_cursor.isNull(_cursorIndexOfMeta)) {
              _tmpMeta = null;
            } else {
              _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
            }
            // sent_at is read into a primitive with no isNull branch, as are template_supported,
            // deferred_till, retry_till, seen and _id.
            final long _tmpSentAt;
            _tmpSentAt = _cursor.getLong(_cursorIndexOfSentAt);
            final String _tmpTenant;
            if (_cursor.isNull(_cursorIndexOfTenant)) {
              _tmpTenant = null;
            } else {
              _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
            }
            final InboxPlacement _tmpPlacement;
            final String _tmpPlacementId;
            if (_cursor.isNull(_cursorIndexOfPlacementId)) {
              _tmpPlacementId = null;
            } else {
              _tmpPlacementId = _cursor.getString(_cursorIndexOfPlacementId);
            }
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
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
            final String _tmpConstraint;
            if (_cursor.isNull(_cursorIndexOfConstraint)) {
              _tmpConstraint = null;
            } else {
              _tmpConstraint = _cursor.getString(_cursorIndexOfConstraint);
            }
            final String _tmpFallbackTemplate;
            if (_cursor.isNull(_cursorIndexOfFallbackTemplate)) {
              _tmpFallbackTemplate = null;
            } else {
              _tmpFallbackTemplate = _cursor.getString(_cursorIndexOfFallbackTemplate);
            }
            final int _tmpTemplateSupportType;
            _tmpTemplateSupportType = _cursor.getInt(_cursorIndexOfTemplateSupported);
            final String _tmpFallbackStrategy;
            if (_cursor.isNull(_cursorIndexOfFallbackStrategy)) {
              _tmpFallbackStrategy = null;
            } else {
              _tmpFallbackStrategy = _cursor.getString(_cursorIndexOfFallbackStrategy);
            }
            final String _tmpClickNav;
            if (_cursor.isNull(_cursorIndexOfClickNav)) {
              _tmpClickNav = null;
            } else {
              _tmpClickNav = _cursor.getString(_cursorIndexOfClickNav);
            }
            final long _tmpDeferredTill;
            _tmpDeferredTill = _cursor.getLong(_cursorIndexOfDeferredTill);
            final long _tmpRetryTill;
            _tmpRetryTill = _cursor.getLong(_cursorIndexOfRetryTill);
            // seen is held as an integer, and any non-zero value maps to true, so 1 and 2 both
            // read as seen.
            final boolean _tmpSeen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSeen);
            _tmpSeen = _tmp != 0;
            // The arguments follow InboxPlacement's constructor order exactly. Several are
            // adjacent Strings, so swapping two would still compile and silently mix up the
            // fields.
            _tmpPlacement = new InboxPlacement(_tmpPlacementId,_tmpMessageId,_tmpScope,_tmpTemplate,_tmpConstraint,_tmpFallbackTemplate,_tmpTemplateSupportType,_tmpFallbackStrategy,_tmpClickNav,_tmpDeferredTill,_tmpRetryTill,_tmpSeen);
            final long _tmpShownAt;
            _tmpShownAt = _cursor.getLong(_cursorIndexOfShownAt);
            // This runs after construction because the constructor call above has no slot for the
            // row's _id.
            _tmpPlacement.setShownAt(_tmpShownAt);
            // The view item combines the placement with grouping_key, properties, campaign_id,
            // meta, tenant and sent_at, in this argument order.
            _item = new NotifInboxMessageView(_tmpPlacement,_tmpGroupingKey,_tmpProperties,_tmpCampaignId,_tmpMeta,_tmpTenant,_tmpSentAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run. The statement is not released here because the next
          // emission reruns this same callable against the same bound statement.
          _cursor.close();
        }
      }

      // This is the only place the statement goes back to Room's pool, so it stays held until this
      // callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The build, flow and lifecycle are the same as in getAtTimestamp; only the SQL differs.
   */
  @Override
  public kotlinx.coroutines.flow.Flow getAtCurrentTime(final long timestamp) {
    // Grouping and HAVING match getAtTimestamp, but seen = '0' is applied outside the subquery,
    // after each group has been reduced to one row. If a group's remaining row has seen set, the
    // whole group is dropped, even when another row in it was unseen. Results are ordered by
    // deferred_till alone, newest first.
    final String _sql = "Select * from (Select * from message_inbox_view where retry_till >= ?  GROUP BY CASE WHEN grouping_key <> '' THEN grouping_key ELSE message_id END HAVING MAX(deferred_till)) WHERE seen = '0' ORDER BY deferred_till DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The only placeholder is bound once. Like time in getAtTimestamp, timestamp is compared
    // against retry_till, and every rerun of the Flow keeps this value.
    _statement.bindLong(_argIndex, timestamp);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"message_inbox_view"}, new Callable<List<NotifInboxMessageView>>() {
      @Override
      public List<NotifInboxMessageView> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The column lookup and row mapping below repeat getAtTimestamp's line for line, so a
          // change to message_inbox_view's columns must be made in both places.
          final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
          final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
          final int _cursorIndexOfConstraint = CursorUtil.getColumnIndexOrThrow(_cursor, "constraint");
          final int _cursorIndexOfFallbackTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_template");
          final int _cursorIndexOfTemplateSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "template_supported");
          final int _cursorIndexOfFallbackStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_strategy");
          final int _cursorIndexOfClickNav = CursorUtil.getColumnIndexOrThrow(_cursor, "click_nav");
          final int _cursorIndexOfDeferredTill = CursorUtil.getColumnIndexOrThrow(_cursor, "deferred_till");
          final int _cursorIndexOfRetryTill = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_till");
          final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
          final int _cursorIndexOfShownAt = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfGroupingKey = CursorUtil.getColumnIndexOrThrow(_cursor, "grouping_key");
          final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
          final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_id");
          final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
          final int _cursorIndexOfSentAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_at");
          final int _cursorIndexOfTenant = CursorUtil.getColumnIndexOrThrow(_cursor, "tenant");
          // With no surviving rows this stays empty, and an empty list is emitted, never null.
          final List<NotifInboxMessageView> _result = new ArrayList<NotifInboxMessageView>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NotifInboxMessageView _item;
            final String _tmpGroupingKey;
            if (_cursor.isNull(_cursorIndexOfGroupingKey)) {
              _tmpGroupingKey = null;
            } else {
              _tmpGroupingKey = _cursor.getString(_cursorIndexOfGroupingKey);
            }
            final String _tmpProperties;
            if (_cursor.isNull(_cursorIndexOfProperties)) {
              _tmpProperties = null;
            } else {
              _tmpProperties = _cursor.getString(_cursorIndexOfProperties);
            }
            final String _tmpCampaignId;
            if (_cursor.isNull(_cursorIndexOfCampaignId)) {
              _tmpCampaignId = null;
            } else {
              _tmpCampaignId = _cursor.getString(_cursorIndexOfCampaignId);
            }
            final String _tmpMeta;
            if (_cursor.isNull(_cursorIndexOfMeta)) {
              _tmpMeta = null;
            } else {
              _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
            }
            final long _tmpSentAt;
            _tmpSentAt = _cursor.getLong(_cursorIndexOfSentAt);
            final String _tmpTenant;
            if (_cursor.isNull(_cursorIndexOfTenant)) {
              _tmpTenant = null;
            } else {
              _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
            }
            final InboxPlacement _tmpPlacement;
            final String _tmpPlacementId;
            if (_cursor.isNull(_cursorIndexOfPlacementId)) {
              _tmpPlacementId = null;
            } else {
              _tmpPlacementId = _cursor.getString(_cursorIndexOfPlacementId);
            }
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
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
            final String _tmpConstraint;
            if (_cursor.isNull(_cursorIndexOfConstraint)) {
              _tmpConstraint = null;
            } else {
              _tmpConstraint = _cursor.getString(_cursorIndexOfConstraint);
            }
            final String _tmpFallbackTemplate;
            if (_cursor.isNull(_cursorIndexOfFallbackTemplate)) {
              _tmpFallbackTemplate = null;
            } else {
              _tmpFallbackTemplate = _cursor.getString(_cursorIndexOfFallbackTemplate);
            }
            final int _tmpTemplateSupportType;
            _tmpTemplateSupportType = _cursor.getInt(_cursorIndexOfTemplateSupported);
            final String _tmpFallbackStrategy;
            if (_cursor.isNull(_cursorIndexOfFallbackStrategy)) {
              _tmpFallbackStrategy = null;
            } else {
              _tmpFallbackStrategy = _cursor.getString(_cursorIndexOfFallbackStrategy);
            }
            final String _tmpClickNav;
            if (_cursor.isNull(_cursorIndexOfClickNav)) {
              _tmpClickNav = null;
            } else {
              _tmpClickNav = _cursor.getString(_cursorIndexOfClickNav);
            }
            final long _tmpDeferredTill;
            _tmpDeferredTill = _cursor.getLong(_cursorIndexOfDeferredTill);
            final long _tmpRetryTill;
            _tmpRetryTill = _cursor.getLong(_cursorIndexOfRetryTill);
            final boolean _tmpSeen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSeen);
            // Any non-zero seen reads as true, although the WHERE clause above has already limited
            // rows to seen = '0'.
            _tmpSeen = _tmp != 0;
            _tmpPlacement = new InboxPlacement(_tmpPlacementId,_tmpMessageId,_tmpScope,_tmpTemplate,_tmpConstraint,_tmpFallbackTemplate,_tmpTemplateSupportType,_tmpFallbackStrategy,_tmpClickNav,_tmpDeferredTill,_tmpRetryTill,_tmpSeen);
            final long _tmpShownAt;
            _tmpShownAt = _cursor.getLong(_cursorIndexOfShownAt);
            // The _id value becomes shownAt here, as in getAtTimestamp.
            _tmpPlacement.setShownAt(_tmpShownAt);
            _item = new NotifInboxMessageView(_tmpPlacement,_tmpGroupingKey,_tmpProperties,_tmpCampaignId,_tmpMeta,_tmpTenant,_tmpSentAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every emission; the statement remains bound for the next
          // rerun.
          _cursor.close();
        }
      }

      // The statement is released only when this callable is finalized, because each rerun of the
      // Flow needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
