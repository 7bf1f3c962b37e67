/*
 * Placeholder row with every text field empty, sortOrder fixed at 3, and type UNKNOWN.
 */
package transaction

import app.payments.TransactionType
import app.ui.util.empty

class UnknownTransaction : TransactionItem(
    String.empty(),
    String.empty(),
    String.empty(),
    String.empty(),
    String.empty(),
    3,
    TransactionType.UNKNOWN
)
