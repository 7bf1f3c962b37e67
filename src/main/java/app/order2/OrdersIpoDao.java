/*
 * The Flow methods watch one application, one status or the whole table; insert and insertAll
 * return nothing and write one or many UpiApplication entities.
 */
package app.order2;

import app.payment.model2.UpiApplication;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Reads and writes IPO application rows (table_orders_ipo).
 */
public interface OrdersIpoDao {
    Flow<UpiApplication> findByApplicationNumber(String applicationNumber);

    Flow<UpiApplication> observeByApplicationNumber(String applicationNumber);

    Flow<List<UpiApplication>> observeAll();

    void insert(UpiApplication upiApplication);

    void insertAll(List<UpiApplication> list);

    Flow<List<UpiApplication>> observeByStatus(String status);
}
