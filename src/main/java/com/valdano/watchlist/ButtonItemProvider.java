/*
 * Always supplies the Button watchlist item type as its value.
 */
package com.valdano.watchlist;

import watchlist.components.ValueProvider;

public final class ButtonItemProvider implements ValueProvider {

  @Override
  public Object get() {
    return WatchlistItemType.Button;
  }
}
