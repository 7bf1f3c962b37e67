/*
 * Calls the no-argument superclass constructor, then keeps the owning InboxViewDaoImpl and a
 * RoomSQLiteQuery in final fields.
 */
package com.valdano.galvoza.db.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

class QueryHolder extends d4.i_2.DBUtil {
    final RoomSQLiteQuery statement;

    final InboxViewDaoImpl owner;

    QueryHolder(InboxViewDaoImpl owner, RoomSQLiteQuery statement) {
        super();
        this.owner = owner;
        this.statement = statement;
    }

}
