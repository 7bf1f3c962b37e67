/*
 * Wraps the cleanup operations inherited from DaoCleanupHelper in a Room transaction on this
 * database. Each override begins a transaction, delegates to super, marks success and, in a
 * finally block, always ends the transaction.
 */
package com.valdano.galvoza.db.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class TransactionalMessageDao extends DaoCleanupHelper {
  private final RoomDatabase database;

  public TransactionalMessageDao(RoomDatabase database) {
    this.database = database;
  }

  @Override
  public void clearAll(MsgDao msgDao, MsgPlacementDao messageDao,
      NotificationDrawerPlacementDao notifDrawerSentDao, DropPlacementDao dropPlacementDao,
      CrmBullhornSyncPointerDao crmBullhornSyncPointerDao, KillSwitchDao killSwitchDao) {
    database.beginTransaction();
    try {
      // If super throws, setTransactionSuccessful is skipped and endTransaction rolls back
      // everything done on this database since beginTransaction.
      super.clearAll(msgDao, messageDao, notifDrawerSentDao, dropPlacementDao, crmBullhornSyncPointerDao, killSwitchDao);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteOlderThan(MsgDao msgDao, MsgPlacementDao messageDao,
      NotificationDrawerPlacementDao notifDrawerSentDao, DropPlacementDao dropPlacementDao,
      long cutoffMillis) {
    database.beginTransaction();
    try {
      // Same begin, delegate, mark and end sequence as clearAll, with cutoffMillis passed through
      // unchanged.
      super.deleteOlderThan(msgDao, messageDao, notifDrawerSentDao, dropPlacementDao, cutoffMillis);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Always an empty list.
  public static List getEmptyList() {
    return Collections.emptyList();
  }
}
