/*
 * Maps the rows of an already bound query into a list of DropMessageView objects, so Room can run
 * the work as a Callable. The placement columns of each row become a DropPlacement, whose shownAt
 * is set from `_id` after construction. The remaining view columns, together with that placement,
 * form one DropMessageView. The cursor is closed at the end of every call, while the query object
 * is kept for later calls and returned to Room's pool only in finalize.
 */
package com.valdano.galvoza.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.crm.DropPlacement;
import app.notification.view.DropMessageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class MessageDopViewCallable implements Callable<List<DropMessageView>> {

    /**
     * Bound by the caller before construction; call only executes it.
     */
    final RoomSQLiteQuery statement;
    final MessageDopViewDaoImpl dao;

    MessageDopViewCallable(MessageDopViewDaoImpl dao, RoomSQLiteQuery roomSqlStatement) {
        this.dao = dao;
        statement = roomSqlStatement;
    }

    @Override
    public List<DropMessageView>  call() {
        // Queries through the DAO's database, with no cancellation signal.
        final Cursor _cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            // Indexes are resolved by name once per call, so the view's column order does not
            // matter. A missing column throws before any row is read.
            final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_id");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
            final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
            final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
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
            // Sized from the row count. An empty result gives an empty list, never null.
            final List<DropMessageView> _result = new ArrayList<DropMessageView>(_cursor.getCount());
            while (_cursor.moveToNext()) {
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
                // sent_at, deferred_till and retry_till are read as primitive longs.
                _tmpSentAt = _cursor.getLong(_cursorIndexOfSentAt);
                final String _tmpTenant;
                if (_cursor.isNull(_cursorIndexOfTenant)) {
                    _tmpTenant = null;
                } else {
                    _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
                }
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
                final long _tmpDeferredTill;
                _tmpDeferredTill = _cursor.getLong(_cursorIndexOfDeferredTill);
                final long _tmpRetryTill;
                _tmpRetryTill = _cursor.getLong(_cursorIndexOfRetryTill);
                final boolean _tmpSeen;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSeen);
                // Any non-zero stored value counts as seen.
                _tmpSeen = _tmp != 0;

                final DropPlacement _tmpPlaceMent =  new DropPlacement(_tmpPlacementId,_tmpMessageId,_tmpScope,_tmpTemplate,_tmpDeferredTill,_tmpRetryTill,_tmpSeen);
                // shownAt is not a constructor argument, so the `_id` value is set afterwards.
                final long shownAt = _cursor.getLong(_cursorIndexOfShownAt);
                _tmpPlaceMent.setShownAt(shownAt);

                final DropMessageView _item = new DropMessageView(_tmpPlaceMent,_tmpGroupingKey,_tmpProperties,_tmpCampaignId,_tmpMeta,_tmpTenant,_tmpSentAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Hands the query back to Room's pool only when this object is garbage-collected, because call
     * may run again with the same bound statement.
     */
    @Override
    protected void finalize() {
        statement.release();
    }
}
