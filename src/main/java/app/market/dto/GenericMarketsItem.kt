package app.market.dto

/**
 * An element of a type the app does not show; it carries only its elementType.
 */
class GenericMarketsItem : MarketElementResponse()
