package app.withdraw

import withdrawal.WithdrawalOperation

/**
 * A withdrawal to create, modify or cancel, with the amount to prefill. When omitted, amount is 0
 * and reference is null.
 */
class WithdrawalRequest(
    val operation: WithdrawalOperation,
    val amount: Long = 0L,
    val reference: String? = null
)
