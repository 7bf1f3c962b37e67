/*
 * Watchlist row for one scrip that delegates ResizableLayout to priceInfo. It exposes name as
 * title and the price layout's width and height as opacity and scale2.
 */
package app.watchlist3

import app.bolt.subscription.buildScripItemKey
import app.layout2.ResizableLayout
import app.layout2.ScripPriceState
import com.valdano.watchlist.WatchlistItemInfo
import watchlist.components.ValueProvider

data class WatchListScripItem(
    val scripId: String,
    val symbol: String,
    val name: String,
    val exchange: String,
    val ppRefId: String,
    val boltId: Int = 0,
    val priceInfo: ResizableLayout = ScripPriceState(),
) :
    ValueProvider, WatchlistItemInfo, Loader, ResizableLayout by priceInfo {
    override val title: String get() = name
    override val opacity: Float get() = priceInfo.width
    override val scale2: Float get() = priceInfo.height

    /**
     * The key combines scripId with boltId widened to Long, so the default boltId of 0 still
     * produces a key.
     */
    override fun load(): Any =
        scripId.buildScripItemKey(boltId.toLong())

    /**
     * Returns the scripId alone, unlike load, which also folds in boltId.
     */
    override fun get(): Any {
        return scripId.toString()
    }

}
