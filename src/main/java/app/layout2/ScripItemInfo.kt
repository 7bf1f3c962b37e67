/*
 * Describes one scrip and answers ResizableLayout calls by delegating them to priceInfo.
 */
package app.layout2

import period.Period

/**
 * The default priceInfo is built anew for each instance, so two items never share price state
 * unless one is passed.
 */
data class ScripItemInfo(
    val scriptId: String,
    val scripName: String,
    val symbol: String,
    val boltId: Long,
    val ppRefId: String,
    val scriptUrl: String,
    val previousClose: Float = 0f,
    val exchangeSymbol: String,
    var timeRange: Period? = null,
    val volume: Float = 0f,
    val priceInfo: ResizableLayout = ScripPriceState(),
    val ixsaVoData: IxsaVoData? = null
): ResizableLayout by priceInfo
