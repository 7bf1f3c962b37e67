package payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The result of a payment, handed back through the saved state under "payment_state" (the
 * transaction status screen writes it; the screens that started the payment read it).
 */
@Parcelize
data class PaymentStatusData(
    val transactionId: String? = null,
    val state: PaymentState? = null,
    val orderStatusSynced: Boolean = false,
    /** false tells the add money page that read it to close (AddMoneyPage's TransactionStateListener). */
    val shouldContinue: Boolean? = null,
) : Parcelable
