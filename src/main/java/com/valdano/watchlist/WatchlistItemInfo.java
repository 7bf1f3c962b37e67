package com.valdano.watchlist;

/**
 * Getters only; implementations decide whether the values are fixed or computed.
 */
public interface WatchlistItemInfo {

  String getTitle();

  float getScale2();

  float getOpacity();
}
