package com.valdano.watchlist

/**
 * Getters only; implementations decide whether the values are fixed or computed.
 */
interface WatchlistItemInfo {

  val title: String

  val scale2: Float

  val opacity: Float
}
