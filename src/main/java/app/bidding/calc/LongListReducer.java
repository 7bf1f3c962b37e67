/*
 * Declares one method mapping IpoBidDetailsItemResponse items, an int and a long to a long.
 */
package app.bidding.calc;

import ipo.bid.IpoBidDetailsItemResponse;

import java.util.List;

public interface LongListReducer {
    long reduce(List<IpoBidDetailsItemResponse> list, int count, long value);
}
