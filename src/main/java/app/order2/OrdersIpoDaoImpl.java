/*
 * Stores IPO applications in table_orders_ipo through Room. Writes share one
 * EntityInsertionAdapter whose INSERT OR REPLACE statement binds twelve columns, and each write
 * runs in its own transaction on the shared RoomDatabase. Reads acquire a RoomSQLiteQuery, bind
 * any argument once, and hand a Callable to CoroutinesRoom.createFlow, which reruns it whenever
 * table_orders_ipo changes. Each run opens a cursor, maps rows to UpiApplication by column name
 * and closes the cursor. The acquired query stays bound for the life of the flow and is released
 * only from the Callable's finalize.
 */
package app.order2;

import android.database.Cursor;

import app.payment.model2.UpiApplication;

import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The four read methods each repeat the same twelve-column cursor mapping, so adding or renaming a
 * column means editing every copy as well as the INSERT statement and its bind.
 */
public final class OrdersIpoDaoImpl implements OrdersIpoDao {
    /**
     * Used for queries, flows and transactions, and also passed to the insertion adapter, so the
     * adapter's statements run against the same database that the transactions are opened on.
     */
    private final RoomDatabase database;
    /**
     * Raw adapter whose entity type is fixed only by the cast in bind; Room prepares its statement
     * from createQuery and rebinds it for every entity it writes.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Only stores the database and builds the adapter; no SQL runs until a DAO method is called.
     */
    public OrdersIpoDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public String createQuery() {
                // Twelve placeholders in column order. OR REPLACE lets SQLite swap in the new row
                // when it collides on a unique or primary key, so insert also serves as an update.
                return "INSERT OR REPLACE INTO `table_orders_ipo` (`applicationNumber`,`name`,`status`,`paymentStatus`,`ppRefId`,`upiId`,`blockedAmount`,`mandateExpiry`,`lotSize`,`createdAt`,`updatedAt`,`data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Untyped entry point that forwards to the typed binding below.
            @Override
            public void bind(SupportSQLiteStatement sqlStatement, Object entity) {
                bind(sqlStatement, (UpiApplication) entity);
            }

            // Positions 1 to 12 follow the column list in e(). Nullable String fields take the bindNull
            // branch when null and bindString otherwise. Numeric fields at positions 7 to 11 go through bindLong
            // with no null check.
            public void bind(SupportSQLiteStatement sqlStatement, UpiApplication upiApplication) {
                if (upiApplication.getApplicationNumber() == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindString(1, upiApplication.getApplicationNumber());
                }
                if (upiApplication.getName() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, upiApplication.getName());
                }
                if (upiApplication.getStatus() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, upiApplication.getStatus());
                }
                if (upiApplication.getPaymentStatus() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, upiApplication.getPaymentStatus());
                }
                if (upiApplication.getPpRefId() == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindString(5, upiApplication.getPpRefId());
                }
                if (upiApplication.getUpiId() == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindString(6, upiApplication.getUpiId());
                }
                sqlStatement.bindLong(7, upiApplication.getStartTime());
                sqlStatement.bindLong(8, upiApplication.getEndTime());
                sqlStatement.bindLong(9, upiApplication.getRetryCount());
                sqlStatement.bindLong(10, upiApplication.getCreatedAt());
                sqlStatement.bindLong(11, upiApplication.getUpdatedAt());
                // data fills the last placeholder, so a column added after it needs a thirteenth
                // placeholder and a matching bind index.
                if (upiApplication.getData() == null) {
                    sqlStatement.bindNull(12);
                } else {
                    sqlStatement.bindString(12, upiApplication.getData());
                }
            }
        };
    }

    /**
     * Returns an empty list, so this DAO needs no Room type converters; every column maps directly
     * to a String, long or int.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Emits the whole table as a list and emits again after every change to table_orders_ipo; an
     * empty table yields an empty list, not null.
     */
    @Override
    public kotlinx.coroutines.flow.Flow<List<UpiApplication>> observeAll() {
        // The second argument is the number of bind arguments, zero here because the SQL has no
        // placeholder.
        RoomSQLiteQuery create = RoomSQLiteQuery.acquire("SELECT * FROM table_orders_ipo", 0);
        // false runs each query outside a transaction. The table-name array is what Room watches
        // for invalidation, so a query that also read another table would need that table listed
        // here.
        return androidx.room.CoroutinesRoom.createFlow(this.database, false, new String[]{"table_orders_ipo"}, new Callable<List<UpiApplication>>() {
            @Override // java.util.concurrent.Callable
            public List<UpiApplication> call() {
                // Runs the acquired query without copying the cursor and without a cancellation
                // signal; the finally block below must close the cursor.
                Cursor query = androidx.room.util.DBUtil.query(OrdersIpoDaoImpl.this.database, create, false, null);
                try {
                    // Column indices are looked up by name once before the loop, so the mapping
                    // does not depend on the column order of SELECT *; a missing column makes
                    // getColumnIndexOrThrow throw.
                    int _cursorIndexOfApplicationNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "applicationNumber");
                    int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "name");
                    int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "status");
                    int _cursorIndexOfPaymentStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "paymentStatus");
                    int _cursorIndexOfPpRefId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "ppRefId");
                    int _cursorIndexOfUpiId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "upiId");
                    int _cursorIndexOfBlockedAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "blockedAmount");
                    int _cursorIndexOfMandateExpiry = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "mandateExpiry");
                    int _cursorIndexOfLotSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "lotSize");
                    int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                    int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "updatedAt");
                    int _cursorIndexOfData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "data");
                    // Sized to the row count so the list does not have to grow while rows are
                    // added.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    // Starting before the first row, moveToNext visits each row once; with no rows
                    // the body never runs.
                    while (query.moveToNext()) {
                        // Text columns are checked with isNull first, so SQL NULL becomes Java
                        // null instead of going through getString.
                        String applicationNumber = query.isNull(_cursorIndexOfApplicationNumber) ? null : query.getString(_cursorIndexOfApplicationNumber);
                        String name = query.isNull(_cursorIndexOfName) ? null : query.getString(_cursorIndexOfName);
                        String status = query.isNull(_cursorIndexOfStatus) ? null : query.getString(_cursorIndexOfStatus);
                        String paymentStatus = query.isNull(_cursorIndexOfPaymentStatus) ? null : query.getString(_cursorIndexOfPaymentStatus);
                        String ppRefId = query.isNull(_cursorIndexOfPpRefId) ? null : query.getString(_cursorIndexOfPpRefId);
                        String upiId = query.isNull(_cursorIndexOfUpiId) ? null : query.getString(_cursorIndexOfUpiId);
                        // Numeric columns are read with no null check, unlike the text columns.
                        long blockedAmount = query.getLong(_cursorIndexOfBlockedAmount);
                        long mandateExpiry = query.getLong(_cursorIndexOfMandateExpiry);
                        int lotSize = query.getInt(_cursorIndexOfLotSize);
                        long createdAt = query.getLong(_cursorIndexOfCreatedAt);
                        long updatedAt = query.getLong(_cursorIndexOfUpdatedAt);
                        String data = query.isNull(_cursorIndexOfData) ? null : query.getString(_cursorIndexOfData);
                        // Constructor arguments follow the table's column order, from
                        // applicationNumber through data.
                        arrayList.add(new UpiApplication(applicationNumber, name, status, paymentStatus, ppRefId, upiId, blockedAmount, mandateExpiry, lotSize, createdAt, updatedAt, data));
                    }
                    return arrayList;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or the mapping
                    // throws.
                    query.close();
                }
            }

            @Override // java.lang.Object
            protected void finalize() {
                create.release();
            }
        });
    }

    @Override
    public void insert(UpiApplication upiApplication) {
        // Room check before a blocking transaction: it rejects the call when a suspending
        // transaction is active on this thread.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Binds the entity through the adapter and executes the INSERT OR REPLACE once.
            this.insertionAdapter.insert(upiApplication);
            // Marking success before endTransaction is what commits; if insert throws, this line
            // is skipped and the finally block rolls back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes the whole list in one transaction, so either every entity is stored or none is. If
     * two entities conflict on a unique key, the later one in the list wins, because its insert
     * replaces the earlier row. An empty list commits an empty transaction.
     */
    @Override
    public void insertAll(List<UpiApplication> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter iterates the list and reuses one prepared statement, binding each entity
            // in turn.
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Emits every row whose status equals the argument and refreshes after each table change.
     */
    @Override
    public kotlinx.coroutines.flow.Flow<List<UpiApplication>> observeByStatus(String status) {
        RoomSQLiteQuery create = RoomSQLiteQuery.acquire("SELECT * FROM table_orders_ipo WHERE status=?", 1);
        // A null status is bound as SQL NULL, and status=NULL is never true in SQL. For example,
        // observeByStatus(null) over rows whose status is NULL emits an empty list.
        if (status == null) {
            create.bindNull(1);
        } else {
            create.bindString(1, status);
        }
        // The status argument is bound once above, so every rerun of this Callable filters on the
        // same value.
        return androidx.room.CoroutinesRoom.createFlow(this.database, false, new String[]{"table_orders_ipo"}, new Callable<List<UpiApplication>>() {
            @Override // java.util.concurrent.Callable
            public List<UpiApplication> call() {
                Cursor query = androidx.room.util.DBUtil.query(OrdersIpoDaoImpl.this.database, create, false, null);
                try {
                    int _cursorIndexOfApplicationNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "applicationNumber");
                    int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "name");
                    int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "status");
                    int _cursorIndexOfPaymentStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "paymentStatus");
                    int _cursorIndexOfPpRefId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "ppRefId");
                    int _cursorIndexOfUpiId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "upiId");
                    int _cursorIndexOfBlockedAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "blockedAmount");
                    int _cursorIndexOfMandateExpiry = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "mandateExpiry");
                    int _cursorIndexOfLotSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "lotSize");
                    int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                    int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "updatedAt");
                    int _cursorIndexOfData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "data");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String applicationNumber = query.isNull(_cursorIndexOfApplicationNumber) ? null : query.getString(_cursorIndexOfApplicationNumber);
                        String name = query.isNull(_cursorIndexOfName) ? null : query.getString(_cursorIndexOfName);
                        // Named rowStatus to keep it apart from the method's status parameter.
                        String rowStatus = query.isNull(_cursorIndexOfStatus) ? null : query.getString(_cursorIndexOfStatus);
                        String paymentStatus = query.isNull(_cursorIndexOfPaymentStatus) ? null : query.getString(_cursorIndexOfPaymentStatus);
                        String ppRefId = query.isNull(_cursorIndexOfPpRefId) ? null : query.getString(_cursorIndexOfPpRefId);
                        String upiId = query.isNull(_cursorIndexOfUpiId) ? null : query.getString(_cursorIndexOfUpiId);
                        long blockedAmount = query.getLong(_cursorIndexOfBlockedAmount);
                        long mandateExpiry = query.getLong(_cursorIndexOfMandateExpiry);
                        int lotSize = query.getInt(_cursorIndexOfLotSize);
                        long createdAt = query.getLong(_cursorIndexOfCreatedAt);
                        long updatedAt = query.getLong(_cursorIndexOfUpdatedAt);
                        String data = query.isNull(_cursorIndexOfData) ? null : query.getString(_cursorIndexOfData);
                        arrayList.add(new UpiApplication(applicationNumber, name, rowStatus, paymentStatus, ppRefId, upiId, blockedAmount, mandateExpiry, lotSize, createdAt, updatedAt, data));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override // java.lang.Object
            protected void finalize() {
                create.release();
            }
        });
    }

    /**
     * Emits the first row matching applicationNumber, or null when none matches, and reruns after
     * each table change.
     */
    @Override
    public kotlinx.coroutines.flow.Flow<UpiApplication> observeByApplicationNumber(String applicationNumber) {
        RoomSQLiteQuery create = RoomSQLiteQuery.acquire("SELECT * FROM table_orders_ipo WHERE applicationNumber=?", 1);
        // Null binds SQL NULL, and applicationNumber=NULL matches no row, so
        // observeByApplicationNumber(null) emits null.
        if (applicationNumber == null) {
            create.bindNull(1);
        } else {
            create.bindString(1, applicationNumber);
        }
        return androidx.room.CoroutinesRoom.createFlow(this.database, false, new String[]{"table_orders_ipo"}, new Callable<UpiApplication>() {
            @Override // java.util.concurrent.Callable
            public UpiApplication call() {
                UpiApplication upiApplication;
                int lotSize;
                // data starts as null and is set only when the column holds a value; lotSize is
                // assigned in both branches below.
                String data = null;
                Cursor query = androidx.room.util.DBUtil.query(OrdersIpoDaoImpl.this.database, create, false, null);
                try {
                    int _cursorIndexOfApplicationNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "applicationNumber");
                    int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "name");
                    int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "status");
                    int _cursorIndexOfPaymentStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "paymentStatus");
                    int _cursorIndexOfPpRefId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "ppRefId");
                    int _cursorIndexOfUpiId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "upiId");
                    int _cursorIndexOfBlockedAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "blockedAmount");
                    int _cursorIndexOfMandateExpiry = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "mandateExpiry");
                    int _cursorIndexOfLotSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "lotSize");
                    int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                    int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "updatedAt");
                    int _cursorIndexOfData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "data");
                    // Only the first matching row is mapped and any further rows are ignored; with
                    // no row, upiApplication is left null.
                    if (query.moveToFirst()) {
                        String rowApplicationNumber = query.isNull(_cursorIndexOfApplicationNumber) ? null : query.getString(_cursorIndexOfApplicationNumber);
                        String name = query.isNull(_cursorIndexOfName) ? null : query.getString(_cursorIndexOfName);
                        String status = query.isNull(_cursorIndexOfStatus) ? null : query.getString(_cursorIndexOfStatus);
                        String paymentStatus = query.isNull(_cursorIndexOfPaymentStatus) ? null : query.getString(_cursorIndexOfPaymentStatus);
                        String ppRefId = query.isNull(_cursorIndexOfPpRefId) ? null : query.getString(_cursorIndexOfPpRefId);
                        String upiId = query.isNull(_cursorIndexOfUpiId) ? null : query.getString(_cursorIndexOfUpiId);
                        long blockedAmount = query.getLong(_cursorIndexOfBlockedAmount);
                        long mandateExpiry = query.getLong(_cursorIndexOfMandateExpiry);
                        int lotSizeValue = query.getInt(_cursorIndexOfLotSize);
                        long createdAt = query.getLong(_cursorIndexOfCreatedAt);
                        long updatedAt = query.getLong(_cursorIndexOfUpdatedAt);
                        // Both branches copy lotSizeValue; the branch decides only whether data is
                        // read from the cursor or stays null.
                        if (query.isNull(_cursorIndexOfData)) {
                            lotSize = lotSizeValue;
                        } else {
                            lotSize = lotSizeValue;
                            data = query.getString(_cursorIndexOfData);
                        }
                        upiApplication = new UpiApplication(rowApplicationNumber, name, status, paymentStatus, ppRefId, upiId, blockedAmount, mandateExpiry, lotSize, createdAt, updatedAt, data);
                    } else {
                        upiApplication = null;
                    }
                    return upiApplication;
                } finally {
                    query.close();
                }
            }

            @Override // java.lang.Object
            protected void finalize() {
                create.release();
            }
        });
    }

    /**
     * Runs the same SQL and mapping as observeByApplicationNumber and also returns a Flow, so it
     * keeps emitting on table changes instead of reading once.
     */
    @Override
    public kotlinx.coroutines.flow.Flow<UpiApplication> findByApplicationNumber(String applicationNumber) {
        RoomSQLiteQuery create = RoomSQLiteQuery.acquire("SELECT * FROM table_orders_ipo WHERE applicationNumber=?", 1);
        if (applicationNumber == null) {
            create.bindNull(1);
        } else {
            create.bindString(1, applicationNumber);
        }
        return androidx.room.CoroutinesRoom.createFlow(this.database, false, new String[]{"table_orders_ipo"}, new Callable<UpiApplication>() {
            @Override // java.util.concurrent.Callable
            public UpiApplication call() {
                UpiApplication upiApplication;
                int lotSize;
                String data = null;
                Cursor query = androidx.room.util.DBUtil.query(OrdersIpoDaoImpl.this.database, create, false, null);
                try {
                    int _cursorIndexOfApplicationNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "applicationNumber");
                    int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "name");
                    int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "status");
                    int _cursorIndexOfPaymentStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "paymentStatus");
                    int _cursorIndexOfPpRefId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "ppRefId");
                    int _cursorIndexOfUpiId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "upiId");
                    int _cursorIndexOfBlockedAmount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "blockedAmount");
                    int _cursorIndexOfMandateExpiry = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "mandateExpiry");
                    int _cursorIndexOfLotSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "lotSize");
                    int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                    int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "updatedAt");
                    int _cursorIndexOfData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(query, "data");
                    // As above, only the first match is returned, and when no row matches the
                    // result is null.
                    if (query.moveToFirst()) {
                        String rowApplicationNumber = query.isNull(_cursorIndexOfApplicationNumber) ? null : query.getString(_cursorIndexOfApplicationNumber);
                        String name = query.isNull(_cursorIndexOfName) ? null : query.getString(_cursorIndexOfName);
                        String status = query.isNull(_cursorIndexOfStatus) ? null : query.getString(_cursorIndexOfStatus);
                        String paymentStatus = query.isNull(_cursorIndexOfPaymentStatus) ? null : query.getString(_cursorIndexOfPaymentStatus);
                        String ppRefId = query.isNull(_cursorIndexOfPpRefId) ? null : query.getString(_cursorIndexOfPpRefId);
                        String upiId = query.isNull(_cursorIndexOfUpiId) ? null : query.getString(_cursorIndexOfUpiId);
                        long blockedAmount = query.getLong(_cursorIndexOfBlockedAmount);
                        long mandateExpiry = query.getLong(_cursorIndexOfMandateExpiry);
                        int lotSizeValue = query.getInt(_cursorIndexOfLotSize);
                        long createdAt = query.getLong(_cursorIndexOfCreatedAt);
                        long updatedAt = query.getLong(_cursorIndexOfUpdatedAt);
                        if (query.isNull(_cursorIndexOfData)) {
                            lotSize = lotSizeValue;
                        } else {
                            lotSize = lotSizeValue;
                            data = query.getString(_cursorIndexOfData);
                        }
                        upiApplication = new UpiApplication(rowApplicationNumber, name, status, paymentStatus, ppRefId, upiId, blockedAmount, mandateExpiry, lotSize, createdAt, updatedAt, data);
                    } else {
                        upiApplication = null;
                    }
                    return upiApplication;
                } finally {
                    query.close();
                }
            }

            @Override // java.lang.Object
            protected void finalize() {
                // Releases the query this flow holds once the Callable is collected.
                create.release();
            }
        });
    }
}
