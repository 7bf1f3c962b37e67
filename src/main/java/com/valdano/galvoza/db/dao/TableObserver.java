package com.valdano.galvoza.db.dao;

/**
 * Keeps the holder and passes every other argument unchanged to the superclass.
 */
class TableObserver extends i4.a_2 {
    final QueryHolder holder;

    TableObserver(QueryHolder holder, g4.w_2 db, g4.a0_2 statement,
            boolean inTransaction, boolean isView,
            java.lang.String... tableNames) {
        super(db, statement, inTransaction, isView, tableNames);
        this.holder = holder;
    }

}
