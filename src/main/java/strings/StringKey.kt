package strings

import app.resources3.R

/** The transaction details screens' texts (TransactionDetailsViewModel reads them by these keys). */
object StringKey {
    val l_subtext_transaction_pending = R.string.l_subtext_transaction_pending
    val l_subtext_transaction_bank = R.string.l_subtext_transaction_bank
    val l_subtext_transaction_upi = R.string.l_subtext_transaction_upi
    val l_text_transaction_pending = R.string.l_text_transaction_pending
    val l_text_transaction_completed = R.string.l_text_transaction_completed
    val l_text_transaction_errored = R.string.l_text_transaction_errored
}
