package mapping

import ape.network.ApiException
import ape.network.ChimeraHandler
import ape.network.NetworkException
import ape.network.ServerException
import app.orderform.Exchange
import app.orderform.OrderKind
import app.orderform.SessionState
import app.orders.exchangeCode
import app.orders.request.InstrumentContextsRequest
import app.orders.request.MarginRequest
import app.orders.request.OrderIdRequest
import app.orders.request.OrderIdentifiable
import app.orders.request.OrderRequest
import app.orders.request.PpRefIdRequest
import app.orders.request.SurveillanceInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import margin.MarginResponse
import trading.model.ExchangeMeta
import trading.model.SurveillanceInfoMeta

/**
 * Wraps each repository call in a cold Flow, so a request is sent only when the flow is collected,
 * and again on every new collection. Each flow emits the result on success and throws on error,
 * with an exception type that depends on the call.
 */
class OrderGateway(private val ordersRepository: ChimeraHandler) : FlowMapper {
    /**
     * Copies only the surveillance flag and description into the meta type.
     */
    private fun toBounds(t: SurveillanceInfo): SurveillanceInfoMeta =
        SurveillanceInfoMeta(
            isUnderSurveillance = t.isUnderSurveillance,
            displayDescription = t.displayDescription
        )

    // Unknown exchange codes fall back to NSE.
    private fun parseExchange(s: String): Exchange =
        when (s) {
            Exchange.NSE.exchangeCode() -> Exchange.NSE
            Exchange.BSE.exchangeCode() -> Exchange.BSE
            else -> Exchange.NSE
        }

    /**
     * Any unrecognised kind string becomes Regular, so such an entry shows up in
     * disabledOrderTypes as Regular.
     */
    private fun parseOrderKind(s: String): OrderKind =
        when (s) {
            "REGULAR"  -> OrderKind.Regular
            "BP_SL"    -> OrderKind.Bracket
            "COVER"    -> OrderKind.Cover
            "TRIGGER"  -> OrderKind.Trigger
            else       -> OrderKind.Regular
        }

    /**
     * Circuit prices are divided by 100 as floats, so 12345 becomes 123.45. Results are keyed by
     * the parsed exchange. If two contexts resolve to the same exchange, such as an unknown code
     * and NSE, associateBy keeps the later one.
     */
    private fun mapOrders(instrumentContexts: InstrumentContextsRequest): Map<Exchange, ExchangeMeta> =
        instrumentContexts.instrumentContexts.map { c ->
            ExchangeMeta(
                instrumentId         = c.instrumentId,
                exchange             = parseExchange(c.exchange),
                tradingHalt          = c.tradingHalt,
                killSwitchApplied    = c.killSwitchApplied,
                scripTrading         = c.scripTrading,
                intradayEnabled      = c.intradayEnabled,
                disabledOrderTypes   = c.disabledOrderTypes.map(::parseOrderKind),
                upperCircuitPrice    = c.circuitInfo.upperCircuitPrice / 100f,
                lowerCircuitPrice    = c.circuitInfo.lowerCircuitPrice / 100f,
                lotSize              = c.lotSize,
                tickSize             = c.tickSize,
                boltId               = c.boltId,
                marketStatus         = SessionState.parse(c.marketStatus),
                lastTradedPrice      = c.ltp,
                surveillanceInfo     = c.surveillanceInfo?.let(::toBounds)
            )
        }.associateBy { it.exchange }

    fun requestMargin(marginRequest: MarginRequest) = flow<MarginResponse> {
        // The call runs inside the flow builder, so it suspends in the collector's coroutine
        // context.
        val response = ordersRepository.getMargin(marginRequest)
        handleResponse(
            response,
            onSuccess = { r ->
                emit(r)
            },
            onError = { e -> throw NetworkException(e) }
        )
    }

    /**
     * Places a new order and emits the returned id response. Failures are thrown as ApiException.
     */
    override fun toFlowFromEvent(
        iOrderRequest: OrderRequest
    ): Flow<OrderIdRequest> = flow {
        val response = ordersRepository.placeOrder(iOrderRequest)
        handleResponse(
            response,
            onSuccess = { r -> emit(r) },
            onError = { e -> throw ApiException(e) }
        )
    }

    /**
     * Sends a change for an already identified order, with the same emit-or-throw handling as
     * placement.
     */
    override fun toFlowFromRequest(
        iOrderRequest: OrderIdentifiable
    ): Flow<OrderIdRequest> = flow {
        val response = ordersRepository.modifyOrder(iOrderRequest)
        handleResponse(
            response,
            onSuccess = { r -> emit(r) },
            onError = { e -> throw ApiException(e) }
        )
    }

    /**
     * Emits one map of instrument contexts per successful lookup. Errors are thrown as
     * ServerException.
     */
    fun fetchOrderByPpRef(ppRefId: PpRefIdRequest): Flow<Map<Exchange, ExchangeMeta>> = flow {
        val response = ordersRepository.preorderCall(ppRefId)
        handleResponse(
            response,
            onSuccess = { r -> emit(mapOrders(r)) },
            onError = { e -> throw ServerException(e) }
        )
    }
}
