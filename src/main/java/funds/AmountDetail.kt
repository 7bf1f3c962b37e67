package funds

/**
 * One balance line of a funds or withdrawal summary: its type and amount in paise. The type is
 * null when the server sends one this app does not know.
 */
data class AmountDetail(
    val balanceType: BalanceType?,
    val amount: Long,
)
