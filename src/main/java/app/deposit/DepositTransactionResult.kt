/*
 * Holds two flags for a deposit outcome, retry allowed and close, and both default to false.
 */
package app.deposit

data class DepositTransactionResult(
    val allowRetry: Boolean = false,
    val close: Boolean = false
)
