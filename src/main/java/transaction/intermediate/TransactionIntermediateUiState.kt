/*
 * Holds the intermediate payment screen's state; the defaults give a pending, unsuccessful state
 * with no message and no redirect route.
 */
package transaction.intermediate

import app.ui.util.empty
import app.payments.TransactionState

data class TransactionIntermediateUiState(
    val transactionState: TransactionState = TransactionState.PENDING,
    val success: Boolean = false,
    val message: String = String.empty(),
    val navigate : String = String.empty(),
)
