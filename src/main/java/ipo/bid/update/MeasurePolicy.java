/*
 * Declares one operation that turns two bid-item lists, a category, an index and a long value into
 * a BidUpdate.
 */
package ipo.bid.update;

import app.ipo.model.Category;
import ipo.bid.IpoBidDetailsItemResponse;

import java.util.List;

public interface MeasurePolicy {
    BidUpdate measure(List<IpoBidDetailsItemResponse> list, List<IpoBidDetailsItemResponse> otherList, Category category, int index, long value);
}
