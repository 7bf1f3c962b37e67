/*
 * Runs a bound RoomSQLiteQuery on the owner's __db and returns column 0 of the first row, or null
 * for no row or SQL NULL. The cursor is closed after every call, and the statement is released
 * only in finalize, so the same bound query can run many times.
 */
package com.valdano.galvoza.db.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

class ThirdIntQuery implements Callable<Integer> {
  final InboxViewDaoImpl owner;

  final RoomSQLiteQuery statement;

  ThirdIntQuery(InboxViewDaoImpl owner, RoomSQLiteQuery statement) {
    this.owner = owner;
    this.statement = statement;
  }

  @Override
  public Integer call() {
    Cursor cursor = DBUtil.query(owner.__db, statement, false, null);
    try {
      Integer result = null;
      if (cursor.moveToFirst()) {
        result = cursor.isNull(0) ? null : cursor.getInt(0);
      }
      return result;
    } finally {
      cursor.close();
    }
  }

  @Override
  protected void finalize() {
    statement.release();
  }
}
