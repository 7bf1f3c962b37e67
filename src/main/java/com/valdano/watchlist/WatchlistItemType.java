/*
 * Package-private set of two watchlist item kinds, MAXItem and Button.
 */
package com.valdano.watchlist;

enum WatchlistItemType {
  MAXItem,
  Button
}
