/*
 * Blocking methods delete rows or return a list or one TradeOrder; the observe methods return
 * Flows filtered by value lists, a filter string, a time or an id.
 */
package app.order2;

import app.payment.model2.TradeOrder;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Reads and writes order-book rows; findById returns the entity directly.
 */
public interface ZennoVioDao {
    void deleteAll();

    void deleteBefore(long time);

    List<TradeOrder> findByFilters(String firstFilter, String secondFilter, List<String> values);

    List<TradeOrder> findByStatusIn(String filter, List<String> statuses);

    TradeOrder findById(String id);

    void insert(TradeOrder tradeOrder);

    /**
     * Takes the list first, unlike findByFilters, which takes its strings first.
     */
    Flow<List<TradeOrder>> observeByFilters(List<String> values, String filter, long time);

    Flow<List<TradeOrder>> observeByListAndTime(List<String> values, long time);

    Flow<TradeOrder> observeById(String id);
}
