/*
 * Keeps a MarketWatchDao, supplied at construction, in a private field of the holder.
 */
package app.marketwatch

import app.marketwatch3.MarketWatchDao

class MarketWatchHolder(
    private val marketWatchDao: MarketWatchDao
) {

}
