/*
 * Implements the MessageListDao queries over the notif_drawer_message_view view using Room's
 * blocking cursor API. Each query method acquires a pooled RoomSQLiteQuery, binds its arguments,
 * runs it through DBUtil.query and maps each row. The three full-row queries build a
 * NotificationDrawerPlacement from ten columns and wrap it, together with six more columns, in a
 * NotificationDrawerMessageView; getScheduled returns only id pairs. The shared state is the
 * database handle and a StateNameMapper that turns the state column into a NotificationEventType.
 * getExpired and getAll run their read inside a transaction, while getDue and getScheduled do not.
 */
package com.valdano.galvoza.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.crm.NotificationDrawerPlacement;
import app.notification.data.MessageIdCampaignId;
import app.notification.data.NotificationEventType;
import app.notification.view.NotificationDrawerMessageView;
import app.state2.StateNameMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each instance is bound to one RoomDatabase for life; every method only reads through it with
 * SELECT queries.
 */
public final class NotifDrawerMessageDaoImpl extends MessageListDao {
  private final RoomDatabase database;

  /**
   * One mapper per DAO, created with it and used for the state column of every row in every
   * full-row query.
   */
  private final StateNameMapper converter = new StateNameMapper();

  public NotifDrawerMessageDaoImpl(RoomDatabase database) {
    this.database = database;
  }

  /**
   * Returns every row whose expires_at is at or before currentTimeMillis, in whatever order SQLite
   * yields, since the query has no ORDER BY. With currentTimeMillis 1000, rows expiring at 999 and
   * 1000 are returned and a row expiring at 1001 is not. A row expiring exactly at
   * currentTimeMillis can also pass getDue's expires_at >= ? test for the same time value.
   */
  @Override
  public List<NotificationDrawerMessageView> getExpired(final long currentTimeMillis) {
    final String _sql = "SELECT * FROM notif_drawer_message_view WHERE expires_at <= ?";
    // Acquires a pooled statement with one argument slot; it must be released once, which the
    // inner finally does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indices start at 1, so the single placeholder gets currentTimeMillis.
    _statement.bindLong(_argIndex, currentTimeMillis);
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // throws in that case.
    database.assertNotSuspendingTransaction();
    // The read runs inside a transaction; the outer finally always ends it, and it is marked
    // successful only after every row has been mapped.
    database.beginTransaction();
    try {
      // The false argument tells DBUtil not to copy the cursor, and the null means there is no
      // cancellation signal.
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow throws
        // if the view lacks any of the sixteen names, so a renamed view column fails here rather
        // than partway through a row.
        final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
        final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final int _cursorIndexOfDeferredTill = CursorUtil.getColumnIndexOrThrow(_cursor, "deferred_till");
        final int _cursorIndexOfRepeatIntervalMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_interval_millis");
        final int _cursorIndexOfMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "max_count");
        final int _cursorIndexOfPostedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "posted_count");
        final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
        final int _cursorIndexOfAssertRender = CursorUtil.getColumnIndexOrThrow(_cursor, "assert_render");
        final int _cursorIndexOfPlacementProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "placementProperties");
        final int _cursorIndexOfGroupingKey = CursorUtil.getColumnIndexOrThrow(_cursor, "grouping_key");
        final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
        final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_id");
        final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
        // The view column is named tenant, and its value becomes the tenant id argument of the
        // message view.
        final int _cursorIndexOfTenantId = CursorUtil.getColumnIndexOrThrow(_cursor, "tenant");
        final int _cursorIndexOfSentAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_at");
        // The list is presized to the cursor's row count, so an empty result gives an empty list,
        // never null.
        final List<NotificationDrawerMessageView> _result = new ArrayList<NotificationDrawerMessageView>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          // Declared outside the inner block and assigned at its end, so the placement's ten
          // locals stay scoped to that block.
          final NotificationDrawerPlacement _tmpPlacement;
          final String _tmpGroupingKey;
          // Each nullable text column is tested with isNull first, so SQL NULL maps to Java null
          // explicitly.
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
          final String _tmpTenantId;
          if (_cursor.isNull(_cursorIndexOfTenantId)) {
            _tmpTenantId = null;
          } else {
            _tmpTenantId = _cursor.getString(_cursorIndexOfTenantId);
          }
          // sent_at is read as a primitive long with no null check; unlike the string columns,
          // NULL has no distinct Java value here.
          final long _tmpSentAt;
          _tmpSentAt = _cursor.getLong(_cursorIndexOfSentAt);
          {
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpTemplate;
            if (_cursor.isNull(_cursorIndexOfTemplate)) {
              _tmpTemplate = null;
            } else {
              _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
            }
            final NotificationEventType _tmpState;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfState);
            }
            // The raw state string, which may be null, goes straight to StateNameMapper, and that
            // mapper decides what an unknown or null name becomes.
            _tmpState = converter.toState(_tmp);
            // deferred_till and repeat_interval_millis are boxed Longs so that NULL stays null
            // instead of becoming a number.
            final Long _tmpDeferredTill;
            if (_cursor.isNull(_cursorIndexOfDeferredTill)) {
              _tmpDeferredTill = null;
            } else {
              _tmpDeferredTill = _cursor.getLong(_cursorIndexOfDeferredTill);
            }
            final Long _tmpRepeatIntervalMillis;
            if (_cursor.isNull(_cursorIndexOfRepeatIntervalMillis)) {
              _tmpRepeatIntervalMillis = null;
            } else {
              _tmpRepeatIntervalMillis = _cursor.getLong(_cursorIndexOfRepeatIntervalMillis);
            }
            // max_count, posted_count and expires_at are read as primitives, without null checks.
            final int _tmpMaxCount;
            _tmpMaxCount = _cursor.getInt(_cursorIndexOfMaxCount);
            final int _tmpPostedCount;
            _tmpPostedCount = _cursor.getInt(_cursorIndexOfPostedCount);
            final long _tmpExpiresAt;
            _tmpExpiresAt = _cursor.getLong(_cursorIndexOfExpiresAt);
            final boolean _tmpAssertRender;
            final int _tmp_1;
            // SQLite has no boolean type, so assert_render is stored as an integer: 0 maps to
            // false, and any other value, such as 1 or -1, maps to true.
            _tmp_1 = _cursor.getInt(_cursorIndexOfAssertRender);
            _tmpAssertRender = _tmp_1 != 0;
            final String _tmpPlacementProperties;
            if (_cursor.isNull(_cursorIndexOfPlacementProperties)) {
              _tmpPlacementProperties = null;
            } else {
              _tmpPlacementProperties = _cursor.getString(_cursorIndexOfPlacementProperties);
            }
            // Argument order must match NotificationDrawerPlacement's constructor: id, template,
            // state, deferred till, repeat interval, max count, posted count, expires at, assert
            // render, placement properties.
            _tmpPlacement = new NotificationDrawerPlacement(_tmpMessageId,_tmpTemplate,_tmpState,_tmpDeferredTill,_tmpRepeatIntervalMillis,_tmpMaxCount,_tmpPostedCount,_tmpExpiresAt,_tmpAssertRender,_tmpPlacementProperties);
          }
          // The tenant id is passed before the campaign id, the reverse of the order in which they
          // were read, because the positions follow the constructor and not the query.
          _result.add(new NotificationDrawerMessageView(_tmpPlacement,_tmpGroupingKey,_tmpProperties,_tmpTenantId,_tmpCampaignId,_tmpMeta,_tmpSentAt));
        }
        // This is reached only after the loop finishes; if any row throws, this call is skipped
        // and endTransaction closes the transaction without success.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement returned to Room's pool whether the mapping
        // succeeded or threw.
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns rows ready to act on at currentTime, soonest expiry first. A row qualifies when its
   * state is RECEIVED or SCHEDULED, or when it has posts left (posted_count < max_count) and its
   * state is neither DELETE nor DELETED; in both cases deferred_till <= currentTime <= expires_at
   * must also hold. At currentTime 1000, a row in some other state with posted_count 1, max_count
   * 3, deferred_till 900 and expires_at 1500 is returned. The same row with posted_count 3 is not
   * returned, and neither is one with deferred_till 1200.
   */
  @Override
  public List<NotificationDrawerMessageView> getDue(final long currentTime) {
    // The parentheses around the OR group make both time bounds apply to either branch; a NULL
    // deferred_till makes its comparison NULL, so such rows never match.
    final String _sql = "Select * from notif_drawer_message_view \n        WHERE ((state = 'RECEIVED' OR state = 'SCHEDULED')\n        OR (posted_count < max_count AND state != 'DELETE' AND state != 'DELETED'))\n        AND deferred_till <= ?\n        AND expires_at >= ?\n        ORDER BY expires_at ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same currentTime fills both slots: slot 1 is the deferred_till bound and slot 2 the
    // expires_at bound.
    _statement.bindLong(_argIndex, currentTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentTime);
    database.assertNotSuspendingTransaction();
    // Unlike getExpired, no transaction is opened here, and the query runs on its own.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The same sixteen column lookups and the same row mapping as getExpired; a change to the
      // view's columns must be made in all three full-row queries.
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfDeferredTill = CursorUtil.getColumnIndexOrThrow(_cursor, "deferred_till");
      final int _cursorIndexOfRepeatIntervalMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_interval_millis");
      final int _cursorIndexOfMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "max_count");
      final int _cursorIndexOfPostedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "posted_count");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
      final int _cursorIndexOfAssertRender = CursorUtil.getColumnIndexOrThrow(_cursor, "assert_render");
      final int _cursorIndexOfPlacementProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "placementProperties");
      final int _cursorIndexOfGroupingKey = CursorUtil.getColumnIndexOrThrow(_cursor, "grouping_key");
      final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
      final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_id");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      final int _cursorIndexOfTenantId = CursorUtil.getColumnIndexOrThrow(_cursor, "tenant");
      final int _cursorIndexOfSentAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_at");
      final List<NotificationDrawerMessageView> _result = new ArrayList<NotificationDrawerMessageView>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NotificationDrawerPlacement _tmpPlacement;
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
        final String _tmpTenantId;
        if (_cursor.isNull(_cursorIndexOfTenantId)) {
          _tmpTenantId = null;
        } else {
          _tmpTenantId = _cursor.getString(_cursorIndexOfTenantId);
        }
        final long _tmpSentAt;
        _tmpSentAt = _cursor.getLong(_cursorIndexOfSentAt);
        {
          final String _tmpMessageId;
          if (_cursor.isNull(_cursorIndexOfMessageId)) {
            _tmpMessageId = null;
          } else {
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
          }
          final String _tmpTemplate;
          if (_cursor.isNull(_cursorIndexOfTemplate)) {
            _tmpTemplate = null;
          } else {
            _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
          }
          final NotificationEventType _tmpState;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfState)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfState);
          }
          _tmpState = converter.toState(_tmp);
          final Long _tmpDeferredTill;
          if (_cursor.isNull(_cursorIndexOfDeferredTill)) {
            _tmpDeferredTill = null;
          } else {
            _tmpDeferredTill = _cursor.getLong(_cursorIndexOfDeferredTill);
          }
          final Long _tmpRepeatIntervalMillis;
          if (_cursor.isNull(_cursorIndexOfRepeatIntervalMillis)) {
            _tmpRepeatIntervalMillis = null;
          } else {
            _tmpRepeatIntervalMillis = _cursor.getLong(_cursorIndexOfRepeatIntervalMillis);
          }
          final int _tmpMaxCount;
          _tmpMaxCount = _cursor.getInt(_cursorIndexOfMaxCount);
          final int _tmpPostedCount;
          _tmpPostedCount = _cursor.getInt(_cursorIndexOfPostedCount);
          final long _tmpExpiresAt;
          _tmpExpiresAt = _cursor.getLong(_cursorIndexOfExpiresAt);
          final boolean _tmpAssertRender;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfAssertRender);
          _tmpAssertRender = _tmp_1 != 0;
          final String _tmpPlacementProperties;
          if (_cursor.isNull(_cursorIndexOfPlacementProperties)) {
            _tmpPlacementProperties = null;
          } else {
            _tmpPlacementProperties = _cursor.getString(_cursorIndexOfPlacementProperties);
          }
          _tmpPlacement = new NotificationDrawerPlacement(_tmpMessageId,_tmpTemplate,_tmpState,_tmpDeferredTill,_tmpRepeatIntervalMillis,_tmpMaxCount,_tmpPostedCount,_tmpExpiresAt,_tmpAssertRender,_tmpPlacementProperties);
        }
        // Rows are appended in cursor order, which the ORDER BY makes ascending by expires_at; the
        // query fixes no order among ties.
        _result.add(new NotificationDrawerMessageView(_tmpPlacement,_tmpGroupingKey,_tmpProperties,_tmpTenantId,_tmpCampaignId,_tmpMeta,_tmpSentAt));
      }
      return _result;
    } finally {
      // Closing and releasing run even if the mapping throws; there is no transaction to end.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only rows whose state is exactly 'DELETE'; rows in DELETED or any other state are left
   * out. No argument is bound, and the result has no set order.
   */
  @Override
  public List<NotificationDrawerMessageView> getAll() {
    final String _sql = "SELECT * FROM notif_drawer_message_view WHERE state = 'DELETE'";
    // Zero argument slots, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // As in getExpired, the read is wrapped in a transaction that is marked successful only after
    // all rows are mapped.
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        // Column lookup and row mapping match getExpired step for step.
        final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
        final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final int _cursorIndexOfDeferredTill = CursorUtil.getColumnIndexOrThrow(_cursor, "deferred_till");
        final int _cursorIndexOfRepeatIntervalMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_interval_millis");
        final int _cursorIndexOfMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "max_count");
        final int _cursorIndexOfPostedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "posted_count");
        final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
        final int _cursorIndexOfAssertRender = CursorUtil.getColumnIndexOrThrow(_cursor, "assert_render");
        final int _cursorIndexOfPlacementProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "placementProperties");
        final int _cursorIndexOfGroupingKey = CursorUtil.getColumnIndexOrThrow(_cursor, "grouping_key");
        final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
        final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_id");
        final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
        final int _cursorIndexOfTenantId = CursorUtil.getColumnIndexOrThrow(_cursor, "tenant");
        final int _cursorIndexOfSentAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_at");
        final List<NotificationDrawerMessageView> _result = new ArrayList<NotificationDrawerMessageView>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final NotificationDrawerPlacement _tmpPlacement;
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
          final String _tmpTenantId;
          if (_cursor.isNull(_cursorIndexOfTenantId)) {
            _tmpTenantId = null;
          } else {
            _tmpTenantId = _cursor.getString(_cursorIndexOfTenantId);
          }
          final long _tmpSentAt;
          _tmpSentAt = _cursor.getLong(_cursorIndexOfSentAt);
          {
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpTemplate;
            if (_cursor.isNull(_cursorIndexOfTemplate)) {
              _tmpTemplate = null;
            } else {
              _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
            }
            final NotificationEventType _tmpState;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfState);
            }
            // Every row here has the state 'DELETE', so each gets whatever NotificationEventType
            // StateNameMapper returns for that name.
            _tmpState = converter.toState(_tmp);
            final Long _tmpDeferredTill;
            if (_cursor.isNull(_cursorIndexOfDeferredTill)) {
              _tmpDeferredTill = null;
            } else {
              _tmpDeferredTill = _cursor.getLong(_cursorIndexOfDeferredTill);
            }
            final Long _tmpRepeatIntervalMillis;
            if (_cursor.isNull(_cursorIndexOfRepeatIntervalMillis)) {
              _tmpRepeatIntervalMillis = null;
            } else {
              _tmpRepeatIntervalMillis = _cursor.getLong(_cursorIndexOfRepeatIntervalMillis);
            }
            final int _tmpMaxCount;
            _tmpMaxCount = _cursor.getInt(_cursorIndexOfMaxCount);
            final int _tmpPostedCount;
            _tmpPostedCount = _cursor.getInt(_cursorIndexOfPostedCount);
            final long _tmpExpiresAt;
            _tmpExpiresAt = _cursor.getLong(_cursorIndexOfExpiresAt);
            final boolean _tmpAssertRender;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAssertRender);
            _tmpAssertRender = _tmp_1 != 0;
            final String _tmpPlacementProperties;
            if (_cursor.isNull(_cursorIndexOfPlacementProperties)) {
              _tmpPlacementProperties = null;
            } else {
              _tmpPlacementProperties = _cursor.getString(_cursorIndexOfPlacementProperties);
            }
            _tmpPlacement = new NotificationDrawerPlacement(_tmpMessageId,_tmpTemplate,_tmpState,_tmpDeferredTill,_tmpRepeatIntervalMillis,_tmpMaxCount,_tmpPostedCount,_tmpExpiresAt,_tmpAssertRender,_tmpPlacementProperties);
          }
          _result.add(new NotificationDrawerMessageView(_tmpPlacement,_tmpGroupingKey,_tmpProperties,_tmpTenantId,_tmpCampaignId,_tmpMeta,_tmpSentAt));
        }
        // Success is marked only after the loop; the outer finally ends the transaction either
        // way.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns only the message and campaign ids, without building placements. SQL gives AND priority
   * over OR, so the filter reads as state = 'RECEIVED' OR (state = 'SCHEDULED' AND expires_at <=
   * ?). That selects every RECEIVED row whatever its expiry, plus SCHEDULED rows expiring at or
   * before currentTime. At currentTime 1000, a RECEIVED row expiring at 5000 is returned and a
   * SCHEDULED row expiring at 5000 is not.
   */
  @Override
  public List<MessageIdCampaignId> getScheduled(final long currentTime) {
    final String _sql = "Select message_id, campaign_id from notif_drawer_message_view WHERE state = 'RECEIVED' OR state = 'SCHEDULED' AND expires_at <= ?";
    // One slot, for the single expires_at placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentTime);
    database.assertNotSuspendingTransaction();
    // Runs without a transaction, like getDue.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are read by position, 0 for message_id and 1 for campaign_id, as the explicit
      // select list fixes them; reordering that list would swap the two.
      final List<MessageIdCampaignId> _result = new ArrayList<MessageIdCampaignId>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpMessageId;
        if (_cursor.isNull(0)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(0);
        }
        final String _tmpCampaignId;
        if (_cursor.isNull(1)) {
          _tmpCampaignId = null;
        } else {
          _tmpCampaignId = _cursor.getString(1);
        }
        // Either id is null when its column is NULL.
        _result.add(new MessageIdCampaignId(_tmpMessageId,_tmpCampaignId));
      }
      return _result;
    } finally {
      // The cursor and the statement are freed even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Always an empty list.
  public static List getEmptyList() {
    // Collections.emptyList returns an immutable list, so adding to it throws
    // UnsupportedOperationException; the raw return type leaves callers with an unchecked
    // conversion.
    return Collections.emptyList();
  }
}
