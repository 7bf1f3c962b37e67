package app.order2;

import app.payment.model2.UpiApplication;

import java.util.List;

/**
 * insertAll takes a raw List; the implementation casts every element to UpiApplication.
 */
public interface OrdersIpoDao {
    yx0.d_2 findByApplicationNumber(String applicationNumber);

    yx0.d_2 observeByApplicationNumber(String applicationNumber);

    yx0.d_2 observeAll();

    void insert(UpiApplication upiApplication);

    void insertAll(List list);

    yx0.d_2 observeByStatus(String status);
}
