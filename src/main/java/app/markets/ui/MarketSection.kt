/*
 * Models each section of the markets screen as a sealed case tagged with its element type, so
 * callers can switch exhaustively over sections. Most cases wrap an immutable list of untyped
 * items. The stock movement case also carries mutable Compose state for loading, error and fetched
 * scrip items, which starts as not loading, no error and an empty list.
 */
package app.markets.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.market.dto.ElementType
import kotlinx.collections.immutable.ImmutableList

sealed class MarketSection(val type: ElementType) {
    data class Indices(
        val indicesList: ImmutableList<Any>
    ) : MarketSection(ElementType.Index)

    data class SectoralPerformance(
        val scripList: ImmutableList<Any>,
        val updatedText: String,
    ) : MarketSection(ElementType.SectoralPerformance)

    /**
     * Each instance gets its own state holders by default, and because they are data class
     * properties they take part in equals, hashCode and copy.
     */
    data class StockMovement(
        val screenerList: ImmutableList<Any>,
        val groupName: String,
        val isLoading: MutableState<Boolean> = mutableStateOf(false),
        val isError: MutableState<Boolean> = mutableStateOf(false),
        val scripInfoList: MutableState<List<Any>> = mutableStateOf(emptyList()),
    ) : MarketSection(ElementType.StockMovement)

    data class News(
        val newsList: ImmutableList<Any>
    ) : MarketSection(ElementType.News)

    data class Etf(
        val etfList: ImmutableList<Any>
    ) : MarketSection(ElementType.ETF)

    data class FIIDII(
        val fii: Float,
        val dii: Float,
        val timestamp: Long
    ) : MarketSection(ElementType.FII_DII)

    /** The banner carousel's slot; its banners come from the remote config, not the market response. */
    object Banners : MarketSection(ElementType.BannerCarousel)

    data class IxsaVo(
        val barInfoList: ImmutableList<Any>,
        val groupName: String
    ) : MarketSection(ElementType.AdvDec)
}
