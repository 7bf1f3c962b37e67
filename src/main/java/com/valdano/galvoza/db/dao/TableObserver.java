/*
 * Forwards the database, statement, both flags and the table names unchanged to the superclass
 * constructor, then keeps the given QueryHolder in a final field.
 */
package com.valdano.galvoza.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

class TableObserver extends i4.CursorUtil {
    final QueryHolder holder;

    TableObserver(QueryHolder holder, RoomDatabase db, RoomSQLiteQuery statement,
            boolean inTransaction, boolean isView,
            java.lang.String... tableNames) {
        super(db, statement, inTransaction, isView, tableNames);
        this.holder = holder;
    }

}
