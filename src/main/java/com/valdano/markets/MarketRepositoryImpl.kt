/*
 * Loads the market screen data over the network and turns each element into a UI section.
 * fetchMarketResponse sends one GET through the injected client and waits for the result on the IO
 * scope. It parses the body with Gson into an ElementsHolder and passes its elements to
 * mapToMarketItems. That mapper casts each element to its DTO by element type, and builds the
 * advancer and decliner bars with both comparators, formatChangePercent and resolveChangeType.
 * Failures reach the collector as a thrown ResponseException.
 */
package com.valdano.markets

import app.market.dto.AdvancersAndDeclinersSectionDto
import app.market.dto.BreakupItem
import app.market.dto.ElementType
import app.market.dto.FIIDIIDto as FiiDiiDto
import app.market.dto.IndexItem
import app.market.dto.MarketElementResponse
import app.market.dto.NewsDataDto
import app.markets.ui.ElementsHolder
import app.markets.ui.MarketSection
import app.markets.ui.NewsItemInfo
import app.markets.widgets.BarInfo
import app.market.util.formatTimestamp
import talnemex.MarketElementRequest
import app.response3.ApiResponse
import app.thread.TaskExecutor
import app.ui.util.getOrThrow
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.common.util.TrendType
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import network.request.HttpMethod
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs

class MarketRepositoryImpl(
    private val marketsRequestProvider: MarketApiClient
) {

    /**
     * Builds a bar label from a bucket's bounds. For example, lower 2 and upper 3 give "2~3%",
     * upper 5 gives ">5%", lower -3 and upper -2 give "-3~-2%", and lower -10 with upper -6 gives
     * "-10%<". An upper of 0 with a nonzero lower takes the last branch, so lower -2 gives
     * "-2~0%".
     */
    private fun formatChangePercent(change: BreakupItem): String = when {
        change.limits.upper == 0 && change.limits.lower == 0 -> "0%"
        change.limits.upper > 0                              ->
            if (change.limits.upper >= 5) ">${change.limits.upper}%"
            else "${abs(change.limits.lower)}~${abs(change.limits.upper)}%"
        else                                                 ->
            if (change.limits.upper >= -5) "${change.limits.lower}~${change.limits.upper}%"
            else "${change.limits.lower}%<"
    }

    /**
     * Only the 0/0 bucket is Default. Otherwise the result depends on the upper bound alone, so
     * upper 0 with lower -2 counts as Positive.
     */
    private fun resolveChangeType(change: BreakupItem): TrendType = when {
        change.limits.upper < 0  -> TrendType.Negative
        change.limits.upper == 0 && change.limits.lower == 0 -> TrendType.Default
        else -> TrendType.Positive
    }

    /**
     * Each element yields at most one section, in input order. Null results, from an empty AdvDec
     * section or an unhandled type, are dropped by filterNotNull, so the output can be shorter
     * than the input.
     */
    private fun mapToMarketItems(items: List<MarketElementResponse>): List<MarketSection> =
         items.map { item ->
            when (item.elementType) {
                ElementType.Index -> {
                    // The cast throws ClassCastException if the element is not an IndexItem; the
                    // ETF and sectoral branches rely on the same DTO class.
                    val marketElement = item as IndexItem
                    MarketSection.Indices(
                        indicesList = marketElement.items
                            .map { toMarket(it) }
                            .toImmutableList()
                    )
                }

                ElementType.FII_DII -> {
                    item as FiiDiiDto
                    MarketSection.FIIDII(
                        fii = item.fii,
                        dii = item.dii,
                        timestamp = item.timestamp
                    )
                }

                ElementType.AdvDec ->
                {
                    val section = item as AdvancersAndDeclinersSectionDto
                    // Advancers (largest first), then the unchanged bucket, then decliners
                    val list = buildList {
                        // When breakup is null, every chain below short-circuits, the list stays
                        // empty and the section becomes null.
                        val chunks = section.breakup

                        // Only buckets with lower above 0 count as advancers. Sorting ascending
                        // and taking three keeps the three lowest uppers, then reversed puts the
                        // highest of them first: uppers 2, 3, 5 and 10 yield 5, 3 and 2.
                        chunks?.filter { it.limits.lower > 0 }
                            ?.sortedWith(AscendingChangeComparator)
                            ?.map { change: BreakupItem ->
                                BarInfo(
                                    value = change.count,
                                    name = formatChangePercent(change),
                                    status = resolveChangeType(change)
                                )
                            }
                            ?.take(3)
                            ?.reversed()
                            ?.let { addAll(it) }

                        // Only the first 0/0 bucket is kept. A bucket such as lower 0 with upper 2
                        // matches none of the three filters and is not shown.
                        chunks?.filter { it.limits.lower == 0 && it.limits.upper == 0 }
                            ?.map { change: BreakupItem ->
                                BarInfo(
                                    value = change.count,
                                    name = formatChangePercent(change),
                                    status = resolveChangeType(change)
                                )
                            }
                            ?.firstOrNull()?.let { add(it) }

                        // Decliners come nearest to zero first, so uppers -2, -3, -5 and -10 yield
                        // -2, -3 and -5, with no reversal.
                        chunks?.filter { it.limits.upper < 0 }
                            ?.sortedWith(DescendingChangeComparator)
                            ?.map { change: BreakupItem ->
                                BarInfo(
                                    value = change.count,
                                    name = formatChangePercent(change),
                                    status = resolveChangeType(change)
                                )
                            }
                            ?.take(3)
                            ?.let { addAll(it) }
                    }

                    // Returning null lets filterNotNull drop the group rather than show an empty
                    // bar list.
                    if (list.isEmpty()) {
                        null
                    } else {
                        MarketSection.IxsaVo(
                            barInfoList=  list.toImmutableList(),
                            groupName= section.groupMeta.groupName
                        )
                    }
                }

                ElementType.ETF -> {
                    val etfItem = item as IndexItem
                    MarketSection.Etf(
                        etfList = etfItem.items
                            .map { toMarket(it) }
                            .toImmutableList()
                    )
                }

                ElementType.SectoralPerformance -> {
                    val sectoralItem = item as IndexItem
                    // updatedText goes through Any?.toString, so a missing meta gives the text
                    // "null".
                    MarketSection.SectoralPerformance(
                        scripList = sectoralItem.items
                            .map { toMarket(it) }
                            .toImmutableList(),
                        updatedText = sectoralItem.meta?.updatedAt.toString()
                    )
                }

                ElementType.News -> {
                    val newsInfo = item as NewsDataDto
                    val items=newsInfo.news.data.map {
                        NewsItemInfo(
                            partitionKey = it.partitionKey,
                            id = it.id,
                            title = it.title,
                            timestamp = formatTimestamp(it.timestamp),
                            source = it.source,
                            url= it.url,
                            description= it.description,
                            imageUrl= it.imageUrl,
                            newsType= it.newsType,
                            tags= it.tags
                        )
                    }.toImmutableList()
                    MarketSection.News(items)
                }

                else -> {
                    null
                }
            }
        }
            .filterNotNull()


    /**
     * no implemented cache
     * no try catch in flow builder
     * */
    fun fetchMarketResponse(): Flow<List<MarketSection>> = flow {
        // The request is rebuilt on each collection, since a flow builder reruns its block for
        // every collector.
        val request = marketsRequestProvider.sendMarketRequest(
            suburl = "apis/cube/v1/market/elements",
            requestMethod = HttpMethod.GET,
            marketElementRequest = MarketElementRequest.defaultRequest()

        )
            // The flow stays suspended until the IO coroutine resumes it. Each branch below
            // resumes once, with either a success Outcome or an error Outcome.
            val response = suspendCoroutine { continuation ->
            TaskExecutor.ioScope.launch {
                val marketDataResponse: BaseResponse = request.executeRequest()

                // Gson needs a runtime Type for ErrorResponse, which the anonymous TypeToken
                // subclass supplies.
                val errorType = object : TypeToken<ErrorResponse>() {}.type

                // The error body is only parsed on the failure paths
                fun errorResponse() = BaseResponse.Outcome(
                    isSuccess = false,
                    data = null,
                    error = marketDataResponse.parseBody<ErrorResponse>(errorType)
                )

                // A successful status without a body is treated as an error.
                if(marketDataResponse.isSuccess &&
                    marketDataResponse.body != null) {

                    // getParameterized builds ApiResponse<ElementsHolder> at runtime, because the
                    // generic argument is erased from ApiResponse::class.java.
                    val finalResponse = marketDataResponse.parseBody<ApiResponse<ElementsHolder?>>(
                        TypeToken.getParameterized(ApiResponse::class.java, ElementsHolder::class.java).type
                    )

                    // Only an explicit false takes this path. A null parse result goes to the else
                    // branch and ends as an error there, because its data is null.
                    if (finalResponse?.isSuccess == false) continuation.resume(errorResponse())
                    else {
                        // resume returns Unit, never null, so the elvis branch runs only when data
                        // is null and the continuation is not resumed twice.
                        finalResponse?.data?.let {
                            continuation.resume(
                                BaseResponse.Outcome(
                                    isSuccess = true,
                                    data = it
                                )
                            )
                        } ?: continuation.resume(errorResponse())
                    }

                }else{
                    continuation.resume(errorResponse())
                }
            }


        }

        if (response.isSuccess){
            val data = response.getOrThrow()

            // A success with null data emits nothing, so the flow completes with no value;
            // otherwise it emits exactly one list.
            if (data != null) {
                emit(mapToMarketItems(data.elements))
            }
        }
        else{
            // Nothing in the flow builder catches this, so the exception reaches the collector.
            throw ResponseException(
                response.error
            )
        }
    }
}
