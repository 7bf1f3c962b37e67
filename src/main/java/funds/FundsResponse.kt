package funds

/**
 * The balances of sponsor/v1/funds/balance, as of requestedOn (epoch ms).
 */
class FundsResponse(
    val requestedOn: Long,
    val balances: List<AmountDetail>,
)
