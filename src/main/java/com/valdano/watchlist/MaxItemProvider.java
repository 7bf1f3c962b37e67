/*
 * Always supplies the MAXItem watchlist item type as its value.
 */
package com.valdano.watchlist;

import watchlist.components.ValueProvider;

public final class MaxItemProvider implements ValueProvider {

  @Override
  public Object get() {
    return WatchlistItemType.MAXItem;
  }
}
