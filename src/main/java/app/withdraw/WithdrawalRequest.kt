package app.withdraw

import withdrawal.WithdrawalOperation

/**
 * When omitted, delayMillis is 0 and reference is null.
 */
class WithdrawalRequest(
    val withdrawalOperation: WithdrawalOperation,
    val delayMillis: Long = 0L,
    val reference: String? = null
)
