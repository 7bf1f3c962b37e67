/*
 * Writes GroupOrder rows into table_orders_book_group_status through Room. The constructor builds
 * an insertion adapter that holds the SQL and binds the two columns, and insert runs that adapter
 * inside a transaction. The adapter and the transaction use the same RoomDatabase, so each write
 * commits or rolls back as one unit.
 */
package app.order2;

import app.payment.model2.GroupOrder;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class GroupStatusDaoImpl implements GroupStatusDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;

    public GroupStatusDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public String createQuery() {
                // OR REPLACE makes SQLite replace a row that conflicts on a unique or primary key
                // instead of failing; placeholders 1 and 2 follow the bind order below.
                return "INSERT OR REPLACE INTO `table_orders_book_group_status` (`groupOrderId`,`groupOrderStatus`) VALUES (?,?)";
            }

            // Untyped entry point that forwards to the typed binding below.
            @Override
            public void bind(SupportSQLiteStatement sqlStatement, Object entity) {
                bind(sqlStatement, (GroupOrder) entity);
            }

            public void bind(SupportSQLiteStatement sqlStatement, GroupOrder groupOrder) {
                if (groupOrder.getGroupOrderId() == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindString(1, groupOrder.getGroupOrderId());
                }
                if (groupOrder.getGroupOrderStatus() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, groupOrder.getGroupOrderStatus());
                }
            }
        };
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * If the adapter throws, setTransactionSuccessful is skipped, so endTransaction in the finally
     * block rolls the write back.
     */
    @Override
    public void insert(GroupOrder groupOrder) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(groupOrder);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
