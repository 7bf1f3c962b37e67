/*
 * Declares two lookups of MeasurePolicy lists: one keyed by bid flow type alone, one by bid flow
 * type and category.
 */
package ipo.bid.update;

import app.ipo.model.Category;

import hurdle.types.BidFlowType;

import java.util.List;

public interface IntrinsicMeasurePolicy {
    List<MeasurePolicy> getChildren(BidFlowType bidFlowType);

    List<MeasurePolicy> getChildrenWithConstraints(BidFlowType bidFlowType, Category category);
}
