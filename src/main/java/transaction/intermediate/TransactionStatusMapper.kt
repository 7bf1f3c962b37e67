/*
 * Translates transaction states into payment states; ERRORED becomes FAILED, and any state outside
 * the three mapped ones yields null.
 */
package transaction.intermediate

import payment.PaymentState
import app.payments.TransactionState

object TransactionStatusMapper {
    private val statusMap = mapOf(
        TransactionState.COMPLETED to PaymentState.COMPLETED,
        TransactionState.ERRORED to PaymentState.FAILED,
        TransactionState.PENDING to PaymentState.PENDING
    )


    fun toStatus(transactionState: TransactionState): PaymentState? {
        return statusMap[transactionState]
    }
}
