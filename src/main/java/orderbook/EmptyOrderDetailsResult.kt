package orderbook

import model.modes.ModeType

/**
 * The order-details state with nothing to show: the page's state before the order has loaded, and
 * the details of an order whose status has no details page (its mode is UNKNOWN, so the page
 * renders nothing).
 */
class EmptyOrderDetailsResult : SupportItem(ModeType.UNKNOWN)
