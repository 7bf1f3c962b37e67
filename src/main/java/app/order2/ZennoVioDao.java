package app.order2;

import app.payment.model2.TradeOrder;

import java.util.List;

/**
 * Lists are raw, so element types are not checked here; findById returns the entity directly.
 */
public interface ZennoVioDao {
    void deleteAll();

    void deleteBefore(long time);

    List findByFilters(String firstFilter, String secondFilter, List values);

    List findByStatusIn(String filter, List statuses);

    TradeOrder findById(String id);

    void insert(TradeOrder tradeOrder);

    yx0.d_2 observeByFilters(List values, String filter, long time);

    yx0.d_2 observeByListAndTime(List values, long time);

    yx0.d_2 observeById(String id);
}
