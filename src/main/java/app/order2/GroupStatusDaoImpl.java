package app.order2;

import app.payment.model2.GroupOrder;

import g4.k_2;
import g4.w_2;

import java.util.Collections;
import java.util.List;

import m4.m_2;

/**
 * Writes GroupOrder rows into table_orders_book_group_status; insert is its only operation.
 */
public final class GroupStatusDaoImpl implements GroupStatusDao {
    private final w_2 database;
    private final k_2 insertionAdapter;

    public GroupStatusDaoImpl(w_2 roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new k_2(roomDatabase) {
            @Override
            public String e() {
                // A row that conflicts on a unique key replaces the stored row instead of failing.
                return "INSERT OR REPLACE INTO `table_orders_book_group_status` (`groupOrderId`,`groupOrderStatus`) VALUES (?,?)";
            }

            // Untyped entry point that forwards to the typed binding below.
            @Override
            public void i(m_2 sqlStatement, Object entity) {
                bind(sqlStatement, (GroupOrder) entity);
            }

            // Position 1 is the group order id and position 2 its status, matching the column list
            // above.
            public void bind(m_2 sqlStatement, GroupOrder groupOrder) {
                if (groupOrder.getGroupOrderId() == null) {
                    sqlStatement.G0(1);
                } else {
                    sqlStatement.G(1, groupOrder.getGroupOrderId());
                }
                if (groupOrder.getGroupOrderStatus() == null) {
                    sqlStatement.G0(2);
                } else {
                    sqlStatement.G(2, groupOrder.getGroupOrderStatus());
                }
            }
        };
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(GroupOrder groupOrder) {
        this.database.z();
        // z() and A() run outside the try, so F() runs only if both succeed; b0() is skipped when
        // k() throws.
        this.database.A();
        try {
            this.insertionAdapter.k(groupOrder);
            this.database.b0();
        } finally {
            this.database.F();
        }
    }
}
