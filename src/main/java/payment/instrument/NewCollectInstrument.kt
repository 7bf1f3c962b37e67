/*
 * Holds the VPA and bank accounts for a new UPI collect request; both fields are transient, so
 * Gson skips them.
 */
package payment.instrument

import app.banking.BankAccount
import app.payment2.PaymentMode

internal class NewCollectInstrument(
    vpaId: String? = "",
    accountDetails: List<BankAccount>
) : PaymentInstrument(PaymentMode.NEW_COLLECT) {
    @Transient
    var vpa: String?

    @Transient
    var accountDetails: List<BankAccount>

    init {
        this.vpa = vpaId
        this.accountDetails = accountDetails
    }

    /**
     * A null VPA yields an empty code.
     */
    public override val code: String
        get() = if (vpa == null) "" else vpa ?: ""
}
