package ipo.bid.update;

import app.ipo.model.Category;

import hurdle.types.BidFlowType;

import java.util.List;

/**
 * Supplies the child lists for a bid flow type, with or without category constraints.
 */
public interface IntrinsicMeasurePolicy {
    List getChildren(BidFlowType bidFlowType);

    List getChildrenWithConstraints(BidFlowType bidFlowType, Category category);
}
