package app.order2;

import android.database.Cursor;

import app.payment.model2.UpiApplication;

import g4.a0_2;
import g4.k_2;
import g4.w_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import m4.m_2;

/**
 * Reads and writes UpiApplication rows in table_orders_ipo. Reads look columns up by name, so
 * table column order does not matter. The UpiApplication constructor argument order does matter.
 */
public final class OrdersIpoDaoImpl implements OrdersIpoDao {
    private final w_2 database;
    private final k_2 insertionAdapter;

    /**
     * One adapter instance, built here, serves every insert and insertAll call on this DAO.
     */
    public OrdersIpoDaoImpl(w_2 roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new k_2(roomDatabase) {
            @Override
            public String e() {
                // A row that conflicts on a unique key replaces the stored row instead of failing.
                // The twelve placeholders match the twelve listed columns, and bind() fills them
                // by position in this order.
                return "INSERT OR REPLACE INTO `table_orders_ipo` (`applicationNumber`,`name`,`status`,`paymentStatus`,`ppRefId`,`upiId`,`blockedAmount`,`mandateExpiry`,`lotSize`,`createdAt`,`updatedAt`,`data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Untyped entry point that forwards to the typed binding below.
            @Override
            public void i(m_2 sqlStatement, Object entity) {
                // A non-UpiApplication element fails here with ClassCastException, so lists given
                // to insertAll must hold only UpiApplication.
                bind(sqlStatement, (UpiApplication) entity);
            }

            // Positions 1 to 12 follow the column list in e(). Nullable String fields take the G0
            // branch when null and G otherwise. Numeric fields at positions 7 to 11 go through e0
            // with no null check.
            public void bind(m_2 sqlStatement, UpiApplication upiApplication) {
                if (upiApplication.getApplicationNumber() == null) {
                    sqlStatement.G0(1);
                } else {
                    sqlStatement.G(1, upiApplication.getApplicationNumber());
                }
                if (upiApplication.getName() == null) {
                    sqlStatement.G0(2);
                } else {
                    sqlStatement.G(2, upiApplication.getName());
                }
                if (upiApplication.getStatus() == null) {
                    sqlStatement.G0(3);
                } else {
                    sqlStatement.G(3, upiApplication.getStatus());
                }
                if (upiApplication.getPaymentStatus() == null) {
                    sqlStatement.G0(4);
                } else {
                    sqlStatement.G(4, upiApplication.getPaymentStatus());
                }
                if (upiApplication.getPpRefId() == null) {
                    sqlStatement.G0(5);
                } else {
                    sqlStatement.G(5, upiApplication.getPpRefId());
                }
                if (upiApplication.getUpiId() == null) {
                    sqlStatement.G0(6);
                } else {
                    sqlStatement.G(6, upiApplication.getUpiId());
                }
                sqlStatement.e0(7, upiApplication.getStartTime());
                sqlStatement.e0(8, upiApplication.getEndTime());
                sqlStatement.e0(9, upiApplication.getRetryCount());
                sqlStatement.e0(10, upiApplication.getCreatedAt());
                sqlStatement.e0(11, upiApplication.getUpdatedAt());
                if (upiApplication.getData() == null) {
                    sqlStatement.G0(12);
                } else {
                    sqlStatement.G(12, upiApplication.getData());
                }
            }
        };
    }

    /**
     * No converters are listed because every bound field is a String or a primitive.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public yx0.d_2 observeAll() {
        // The second argument matches the number of ? placeholders: 0 here, 1 in the filtered
        // queries below.
        a0_2 create = a0_2.e("SELECT * FROM table_orders_ipo", 0);
        // Keep this table array in step with the tables the SQL reads; it names table_orders_ipo
        // only.
        return g4.f_2.a(this.database, false, new String[]{"table_orders_ipo"}, new Callable<List<UpiApplication>>() {
            @Override // java.util.concurrent.Callable
            public List<UpiApplication> call() {
                // A new cursor is opened each time call() runs and is closed in the finally below.
                Cursor query = j4.b_2.c(OrdersIpoDaoImpl.this.database, create, false, null);
                try {
                    // Columns are found by name, so a column renamed in the schema must also
                    // change here and in the INSERT text.
                    int columnIndex = j4.a_2.d(query, "applicationNumber");
                    int columnIndex2 = j4.a_2.d(query, "name");
                    int columnIndex3 = j4.a_2.d(query, "status");
                    int columnIndex4 = j4.a_2.d(query, "paymentStatus");
                    int columnIndex5 = j4.a_2.d(query, "ppRefId");
                    int columnIndex6 = j4.a_2.d(query, "upiId");
                    int columnIndex7 = j4.a_2.d(query, "blockedAmount");
                    int columnIndex8 = j4.a_2.d(query, "mandateExpiry");
                    int columnIndex9 = j4.a_2.d(query, "lotSize");
                    int columnIndex10 = j4.a_2.d(query, "createdAt");
                    int columnIndex11 = j4.a_2.d(query, "updatedAt");
                    int columnIndex12 = j4.a_2.d(query, "data");
                    // getCount() presizes the list to the row count, so it never grows while
                    // filling.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String applicationNumber = query.isNull(columnIndex) ? null : query.getString(columnIndex);
                        String name = query.isNull(columnIndex2) ? null : query.getString(columnIndex2);
                        String status = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                        String paymentStatus = query.isNull(columnIndex4) ? null : query.getString(columnIndex4);
                        String ppRefId = query.isNull(columnIndex5) ? null : query.getString(columnIndex5);
                        String upiId = query.isNull(columnIndex6) ? null : query.getString(columnIndex6);
                        // Numeric columns are read without an isNull check, so a NULL in them
                        // never becomes a Java null in the entity.
                        long blockedAmount = query.getLong(columnIndex7);
                        long mandateExpiry = query.getLong(columnIndex8);
                        int lotSize = query.getInt(columnIndex9);
                        long createdAt = query.getLong(columnIndex10);
                        long updatedAt = query.getLong(columnIndex11);
                        String data = query.isNull(columnIndex12) ? null : query.getString(columnIndex12);
                        // Arguments follow the constructor's order, which is the same as the
                        // column order; swapping two longs would still compile.
                        arrayList.add(new UpiApplication(applicationNumber, name, status, paymentStatus, ppRefId, upiId, blockedAmount, mandateExpiry, lotSize, createdAt, updatedAt, data));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override // java.lang.Object
            protected void finalize() {
                create.h();
            }
        });
    }

    @Override
    public void insert(UpiApplication upiApplication) {
        // z() and A() run before the try, so if either throws, F() is never reached.
        this.database.z();
        this.database.A();
        try {
            // b0() is reached only when k() returns normally; F() in the finally runs either way.
            this.insertionAdapter.k(upiApplication);
            this.database.b0();
        } finally {
            this.database.F();
        }
    }

    @Override
    public void insertAll(List list) {
        // One z()/A() … F() bracket covers the whole list. b0() runs once after every element is
        // handled, and an exception on any element skips it.
        this.database.z();
        this.database.A();
        try {
            this.insertionAdapter.j(list);
            this.database.b0();
        } finally {
            this.database.F();
        }
    }

    @Override
    public yx0.d_2 observeByStatus(String status) {
        // SQL equality with NULL is never true, so a null status matches no rows, not even rows
        // whose status column is NULL; the list is then empty.
        a0_2 create = a0_2.e("SELECT * FROM table_orders_ipo WHERE status=?", 1);
        if (status == null) {
            create.G0(1);
        } else {
            create.G(1, status);
        }
        return g4.f_2.a(this.database, false, new String[]{"table_orders_ipo"}, new Callable<List<UpiApplication>>() {
            @Override // java.util.concurrent.Callable
            public List<UpiApplication> call() {
                Cursor query = j4.b_2.c(OrdersIpoDaoImpl.this.database, create, false, null);
                try {
                    int columnIndex = j4.a_2.d(query, "applicationNumber");
                    int columnIndex2 = j4.a_2.d(query, "name");
                    int columnIndex3 = j4.a_2.d(query, "status");
                    int columnIndex4 = j4.a_2.d(query, "paymentStatus");
                    int columnIndex5 = j4.a_2.d(query, "ppRefId");
                    int columnIndex6 = j4.a_2.d(query, "upiId");
                    int columnIndex7 = j4.a_2.d(query, "blockedAmount");
                    int columnIndex8 = j4.a_2.d(query, "mandateExpiry");
                    int columnIndex9 = j4.a_2.d(query, "lotSize");
                    int columnIndex10 = j4.a_2.d(query, "createdAt");
                    int columnIndex11 = j4.a_2.d(query, "updatedAt");
                    int columnIndex12 = j4.a_2.d(query, "data");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String applicationNumber = query.isNull(columnIndex) ? null : query.getString(columnIndex);
                        String name = query.isNull(columnIndex2) ? null : query.getString(columnIndex2);
                        // rowStatus comes from each row, not from the status parameter, though the
                        // WHERE clause makes them equal for non-null input.
                        String rowStatus = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                        String paymentStatus = query.isNull(columnIndex4) ? null : query.getString(columnIndex4);
                        String ppRefId = query.isNull(columnIndex5) ? null : query.getString(columnIndex5);
                        String upiId = query.isNull(columnIndex6) ? null : query.getString(columnIndex6);
                        long blockedAmount = query.getLong(columnIndex7);
                        long mandateExpiry = query.getLong(columnIndex8);
                        int lotSize = query.getInt(columnIndex9);
                        long createdAt = query.getLong(columnIndex10);
                        long updatedAt = query.getLong(columnIndex11);
                        String data = query.isNull(columnIndex12) ? null : query.getString(columnIndex12);
                        arrayList.add(new UpiApplication(applicationNumber, name, rowStatus, paymentStatus, ppRefId, upiId, blockedAmount, mandateExpiry, lotSize, createdAt, updatedAt, data));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override // java.lang.Object
            protected void finalize() {
                create.h();
            }
        });
    }

    @Override
    public yx0.d_2 observeByApplicationNumber(String applicationNumber) {
        // A null applicationNumber matches no rows, for the same reason as in observeByStatus, and
        // call() then returns null.
        a0_2 create = a0_2.e("SELECT * FROM table_orders_ipo WHERE applicationNumber=?", 1);
        if (applicationNumber == null) {
            create.G0(1);
        } else {
            create.G(1, applicationNumber);
        }
        return g4.f_2.a(this.database, false, new String[]{"table_orders_ipo"}, new Callable<UpiApplication>() {
            @Override // java.util.concurrent.Callable
            public UpiApplication call() {
                UpiApplication upiApplication;
                int lotSize;
                // data stays null unless the data column holds a value.
                String data = null;
                Cursor query = j4.b_2.c(OrdersIpoDaoImpl.this.database, create, false, null);
                try {
                    int columnIndex = j4.a_2.d(query, "applicationNumber");
                    int columnIndex2 = j4.a_2.d(query, "name");
                    int columnIndex3 = j4.a_2.d(query, "status");
                    int columnIndex4 = j4.a_2.d(query, "paymentStatus");
                    int columnIndex5 = j4.a_2.d(query, "ppRefId");
                    int columnIndex6 = j4.a_2.d(query, "upiId");
                    int columnIndex7 = j4.a_2.d(query, "blockedAmount");
                    int columnIndex8 = j4.a_2.d(query, "mandateExpiry");
                    int columnIndex9 = j4.a_2.d(query, "lotSize");
                    int columnIndex10 = j4.a_2.d(query, "createdAt");
                    int columnIndex11 = j4.a_2.d(query, "updatedAt");
                    int columnIndex12 = j4.a_2.d(query, "data");
                    // Only the first row is mapped. Any further rows with the same number are
                    // ignored, and with no ORDER BY, which row comes first is not fixed.
                    if (query.moveToFirst()) {
                        String rowApplicationNumber = query.isNull(columnIndex) ? null : query.getString(columnIndex);
                        String name = query.isNull(columnIndex2) ? null : query.getString(columnIndex2);
                        String status = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                        String paymentStatus = query.isNull(columnIndex4) ? null : query.getString(columnIndex4);
                        String ppRefId = query.isNull(columnIndex5) ? null : query.getString(columnIndex5);
                        String upiId = query.isNull(columnIndex6) ? null : query.getString(columnIndex6);
                        long blockedAmount = query.getLong(columnIndex7);
                        long mandateExpiry = query.getLong(columnIndex8);
                        int lotSizeValue = query.getInt(columnIndex9);
                        long createdAt = query.getLong(columnIndex10);
                        long updatedAt = query.getLong(columnIndex11);
                        if (query.isNull(columnIndex12)) {
                            lotSize = lotSizeValue;
                        } else {
                            lotSize = lotSizeValue;
                            data = query.getString(columnIndex12);
                        }
                        upiApplication = new UpiApplication(rowApplicationNumber, name, status, paymentStatus, ppRefId, upiId, blockedAmount, mandateExpiry, lotSize, createdAt, updatedAt, data);
                    } else {
                        // No matching row yields null, not an exception.
                        upiApplication = null;
                    }
                    return upiApplication;
                } finally {
                    query.close();
                }
            }

            @Override // java.lang.Object
            protected void finalize() {
                create.h();
            }
        });
    }

    @Override
    public yx0.d_2 findByApplicationNumber(String applicationNumber) {
        // Same SQL, binding and mapping as observeByApplicationNumber. At most one entity is
        // returned, and null when nothing matches.
        a0_2 create = a0_2.e("SELECT * FROM table_orders_ipo WHERE applicationNumber=?", 1);
        if (applicationNumber == null) {
            create.G0(1);
        } else {
            create.G(1, applicationNumber);
        }
        return g4.f_2.a(this.database, false, new String[]{"table_orders_ipo"}, new Callable<UpiApplication>() {
            @Override // java.util.concurrent.Callable
            public UpiApplication call() {
                UpiApplication upiApplication;
                int lotSize;
                String data = null;
                Cursor query = j4.b_2.c(OrdersIpoDaoImpl.this.database, create, false, null);
                try {
                    int columnIndex = j4.a_2.d(query, "applicationNumber");
                    int columnIndex2 = j4.a_2.d(query, "name");
                    int columnIndex3 = j4.a_2.d(query, "status");
                    int columnIndex4 = j4.a_2.d(query, "paymentStatus");
                    int columnIndex5 = j4.a_2.d(query, "ppRefId");
                    int columnIndex6 = j4.a_2.d(query, "upiId");
                    int columnIndex7 = j4.a_2.d(query, "blockedAmount");
                    int columnIndex8 = j4.a_2.d(query, "mandateExpiry");
                    int columnIndex9 = j4.a_2.d(query, "lotSize");
                    int columnIndex10 = j4.a_2.d(query, "createdAt");
                    int columnIndex11 = j4.a_2.d(query, "updatedAt");
                    int columnIndex12 = j4.a_2.d(query, "data");
                    // Only the first row is read; any extra matches are ignored in unspecified
                    // order.
                    if (query.moveToFirst()) {
                        String rowApplicationNumber = query.isNull(columnIndex) ? null : query.getString(columnIndex);
                        String name = query.isNull(columnIndex2) ? null : query.getString(columnIndex2);
                        String status = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                        String paymentStatus = query.isNull(columnIndex4) ? null : query.getString(columnIndex4);
                        String ppRefId = query.isNull(columnIndex5) ? null : query.getString(columnIndex5);
                        String upiId = query.isNull(columnIndex6) ? null : query.getString(columnIndex6);
                        long blockedAmount = query.getLong(columnIndex7);
                        long mandateExpiry = query.getLong(columnIndex8);
                        int lotSizeValue = query.getInt(columnIndex9);
                        long createdAt = query.getLong(columnIndex10);
                        long updatedAt = query.getLong(columnIndex11);
                        if (query.isNull(columnIndex12)) {
                            lotSize = lotSizeValue;
                        } else {
                            lotSize = lotSizeValue;
                            data = query.getString(columnIndex12);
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
                create.h();
            }
        });
    }
}
