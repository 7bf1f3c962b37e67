/*
 * Builds the concrete buy/sell route string from a fixed template and reads each argument back
 * from a SavedStateHandle. buildRoute URI-encodes values through UriArgs and fills the required
 * path placeholders first, then the optional query placeholders, skipping nulls so their "{key}"
 * text stays in the route. The getters delegate to UriArgs.getRouteArg, which treats such a
 * leftover placeholder as absent and decodes a present value once. Both sides work only while each
 * template placeholder name matches the key its getter reads.
 */
package app.navigation.route

import androidx.lifecycle.SavedStateHandle

/**
 * Buy/Sell transaction flow routes.
 *
 * ## Route Template
 * ```
 * buy_sell_route/name/{name}/transaction/{transactionType}/pprefid/{ppRefId}/instrumentid/{instrumentId}/exchange/{exchange}?productType={productType}&orderType={orderType}&quantity={quantity}&limitPrice={limitPrice}&triggerPrice={triggerPrice}&orderId={orderId}&placeOrderContext={placeOrderContext}&purchaseUnit={purchaseUnit}&amount={amount}&source={source}&disclosedQty={disclosedQty}&validity={validity}
 * ```
 *
 * ## Required Parameters
 * | Parameter | Type |
 * |-----------|------|
 * | name | String |
 * | transactionType | String |
 * | ppRefId | String |
 * | instrumentId | String |
 * | exchange | String |
 *
 * ## Optional Parameters
 * | Parameter | Type |
 * |-----------|------|
 * | source | String? |
 * | productType | String? |
 * | orderType | String? |
 * | quantity | String? |
 * | limitPrice | Long? |
 * | triggerPrice | Long? |
 * | placeOrderContext | String? |
 * | orderId | String? |
 * | validity | String? |
 * | disclosedQty | String? |
 * | purchaseUnit | String? |
 * | amount | Long? |
 */
object BuySellRoute {
    /**
     * This name is a separate string from the template's leading path segment, and nothing in this
     * object ties the two together.
     */
    val routeName = "buy_sell_destination"

    /**
     * Each query pair repeats its own key as the placeholder, so an unset optional stays as, for
     * example, productType={productType} in the built route.
     */
    val routeTemplate =
        "buy_sell_route/name/{name}/transaction/{transactionType}/pprefid/{ppRefId}/instrumentid/{instrumentId}/exchange/{exchange}?productType={productType}&orderType={orderType}&quantity={quantity}&limitPrice={limitPrice}&triggerPrice={triggerPrice}&orderId={orderId}&placeOrderContext={placeOrderContext}&purchaseUnit={purchaseUnit}&amount={amount}&source={source}&disclosedQty={disclosedQty}&validity={validity}"

    /**
     * Builds a concrete route by replacing the template's placeholders.
     *
     * Values are URI-encoded; a null optional value leaves its placeholder untouched.
     */
    fun buildRoute(
        name: String,
        transactionType: String,
        ppRefId: String,
        instrumentId: String,
        exchange: String,
        source: String? = null,
        productType: String? = null,
        orderType: String? = null,
        quantity: String? = null,
        limitPrice: Long? = null,
        triggerPrice: Long? = null,
        placeOrderContext: String? = null,
        orderId: String? = null,
        validity: String? = null,
        disclosedQty: String? = null,
        purchaseUnit: String? = null,
        amount: Long? = null
    ): String {
        // Required parameters
        val encodedName = UriArgs.encodeArg(name)
        // Each value is encoded before substitution, so a name such as "A/B" becomes A%2FB and
        // cannot add a path segment, a query pair or a brace-delimited placeholder.
        val encodedTransactionType = UriArgs.encodeArg(transactionType)
        val encodedPpRefId = UriArgs.encodeArg(ppRefId)
        val encodedInstrumentId = UriArgs.encodeArg(instrumentId)
        val encodedExchange = UriArgs.encodeArg(exchange)

        // Because the encoded values contain no braces, an earlier replacement cannot create
        // placeholder text that a later replace call would then match.
        var route = routeTemplate.replace("{name}", encodedName)
            .replace("{transactionType}", encodedTransactionType)
            .replace("{ppRefId}", encodedPpRefId)
            .replace("{instrumentId}", encodedInstrumentId)
            .replace("{exchange}", encodedExchange)

        // Long values become decimal text before encoding: limitPrice 12550 gives
        // limitPrice=12550, while a null keeps limitPrice={limitPrice} for the getter to report as
        // missing.
        route = route.replaceIfPresent("{source}", source)
            .replaceIfPresent("{productType}", productType)
            .replaceIfPresent("{orderType}", orderType)
            .replaceIfPresent("{quantity}", quantity)
            .replaceIfPresent("{limitPrice}", limitPrice?.toString())
            .replaceIfPresent("{triggerPrice}", triggerPrice?.toString())
            .replaceIfPresent("{orderId}", orderId)
            .replaceIfPresent("{placeOrderContext}", placeOrderContext)
            .replaceIfPresent("{validity}", validity)
            .replaceIfPresent("{disclosedQty}", disclosedQty)
            .replaceIfPresent("{purchaseUnit}", purchaseUnit)
            .replaceIfPresent("{amount}", amount?.toString())

        // The returned string still holds a literal placeholder for every optional argument passed
        // as null.
        return route
    }

    /**
     * String.replace swaps every occurrence, and the template holds each placeholder exactly once,
     * so each call changes at most one spot.
     */
    private fun String.replaceIfPresent(placeholder: String, value: String?): String {
        return if (value != null) replace(placeholder, UriArgs.encodeArg(value)) else this
    }

    // ═══════════════════════════════════════════════════════════════════
    //  ARGUMENT GETTERS
    // ═══════════════════════════════════════════════════════════════════

    fun getTransactionType(savedStateHandle: SavedStateHandle): String? =
        UriArgs.getRouteArg(savedStateHandle, "transactionType")

    /**
     * Every getter returns decoded text or null, including for arguments built from Long values,
     * so callers parse numbers themselves; here null means the amount was never supplied.
     */
    fun getAmount(savedStateHandle: SavedStateHandle): String? =
        UriArgs.getRouteArg(savedStateHandle, "amount")

    fun getExchange(savedStateHandle: SavedStateHandle): String? =
        UriArgs.getRouteArg(savedStateHandle, "exchange")

    fun getInstrumentId(savedStateHandle: SavedStateHandle): String? =
        UriArgs.getRouteArg(savedStateHandle, "instrumentId")

    /**
     * The limit price comes back as the decimal string that buildRoute wrote, for example "12550",
     * not as a Long.
     */
    fun getLimitPrice(savedStateHandle: SavedStateHandle): String? =
        UriArgs.getRouteArg(savedStateHandle, "limitPrice")

    fun getName(savedStateHandle: SavedStateHandle): String? =
        UriArgs.getRouteArg(savedStateHandle, "name")

    fun getOrderId(savedStateHandle: SavedStateHandle): String? =
        UriArgs.getRouteArg(savedStateHandle, "orderId")

    fun getOrderType(savedStateHandle: SavedStateHandle): String? =
        UriArgs.getRouteArg(savedStateHandle, "orderType")

    fun getPlaceOrderContext(savedStateHandle: SavedStateHandle): String? =
        UriArgs.getRouteArg(savedStateHandle, "placeOrderContext")

    fun getPpRefId(savedStateHandle: SavedStateHandle): String? =
        UriArgs.getRouteArg(savedStateHandle, "ppRefId")

    fun getProductType(savedStateHandle: SavedStateHandle): String? =
        UriArgs.getRouteArg(savedStateHandle, "productType")

    fun getQuantity(savedStateHandle: SavedStateHandle): String? =
        UriArgs.getRouteArg(savedStateHandle, "quantity")

    fun getSource(savedStateHandle: SavedStateHandle): String? =
        UriArgs.getRouteArg(savedStateHandle, "source")

    /**
     * Like the limit price, a missing trigger price yields null rather than zero.
     */
    fun getTriggerPrice(savedStateHandle: SavedStateHandle): String? =
        UriArgs.getRouteArg(savedStateHandle, "triggerPrice")

    /**
     * The key string here must stay identical to the {validity} placeholder in the template, or
     * the value reads as null.
     */
    fun getValidity(savedStateHandle: SavedStateHandle): String? =
        UriArgs.getRouteArg(savedStateHandle, "validity")
}
