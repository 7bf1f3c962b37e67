/*
 * Declares a single write, insert, storing one GroupOrder; GroupStatusDaoImpl implements it.
 */
package app.order2;

import app.payment.model2.GroupOrder;

public interface GroupStatusDao {
    void insert(GroupOrder groupOrder);
}
