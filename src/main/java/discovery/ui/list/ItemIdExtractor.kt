/*
 * Gives a stock's lazy-list key, taken straight from its getKey result.
 */
package discovery.ui.list

import screener3.ScreenerStock

internal object ItemIdExtractor {
    fun itemId(item: ScreenerStock) = item.getKey()
}
