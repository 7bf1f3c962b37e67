/*
 * Enumerates two exit reasons: the market has closed, or a delivery exit.
 */
package app.delivery;

public enum ExitReason {
    MarketClosed,
    DeliveryExit
}
