package ipo.bid.update;

import app.ipo.model.Category;

import java.util.List;

/**
 * Builds a BidUpdate from two lists, a category, an index and a value.
 */
public interface MeasurePolicy {
    BidUpdate measure(List list, List otherList, Category category, int index, long value);
}
