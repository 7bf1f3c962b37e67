package app.transaction.tags

import android.text.TextUtils
import app.payments.TransactionState

/**
 * Transaction Helper object
 */
object TransactionHelper {

    /** Function to build key */
    fun buildKey(transactionId: String, type: String): String? {
        // Returns null when either part is empty; otherwise "t1" and "status" give "t1_status".
        return if (TextUtils.isEmpty(transactionId) || TextUtils.isEmpty(type)) {
            return null
        } else {
            "${transactionId}_${type}"
        }
    }

    /** Function to check is transaction terminal */
    fun isTerminal(state: TransactionState?): Boolean {
        // A null state is never terminal.
        return (state === TransactionState.ERRORED || state === TransactionState.COMPLETED)
    }
}
