package app.orderbook.ui

/**
 * Provides the [OrderBookItemBuilder] used to build order-book items.
 */
class DefaultOrderBookUiComponent(
    private val impl: DefaultOrderBookItemBuilder
) : OrderBookUiComponent {

    /**
     * Returns the injected builder on every access; no new instance is made.
     */
    override val itemBuilder :OrderBookItemBuilder
            get() = impl
}
