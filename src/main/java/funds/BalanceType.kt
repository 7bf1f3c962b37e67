package funds

/**
 * The kinds of balance the funds API reports (sponsor/v1/funds/balance), sent and read by name.
 */
enum class BalanceType {
    OPENING_BALANCE,
    MONEY_IN,
    USED_FOR_DELIVERY,
    USED_FOR_INTRADAY,
    REALIZED_LOSS,
    STOCK_MARGIN,
    SPAN_MARGIN,
    EXPOSURE_MARGIN,
    YET_TO_PAY,
    YET_TO_RECEIVE,
    AVAILABLE_FUNDS,
}
