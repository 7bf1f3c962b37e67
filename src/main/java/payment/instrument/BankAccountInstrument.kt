package payment.instrument

import app.payment2.PaymentMode
import com.google.gson.annotations.SerializedName as c_2

/**
 * Instrument for net banking payment through a bank account.
 */
internal class BankAccountInstrument(
    accountId: String,
    ifsc: String,
    bankId: String,
    maskedAccountNumber: String,
    bankName: String
) : PaymentInstrument(PaymentMode.NET_BANKING) {
    @c_2("accountId")
    val accountId: String

    /**
     * ifsc and maskedAccountNumber are private with no getters.
     */
    @c_2("ifsc")
    private val ifsc: String

    @c_2("bankId")
    val bankId: String

    @c_2("maskedAccountNumber")
    private val maskedAccountNumber: String

    @c_2("bankName")
    val bankName: String

    init {
        this.accountId = accountId
        this.ifsc = ifsc
        this.bankId = bankId
        this.maskedAccountNumber = maskedAccountNumber
        this.bankName = bankName
    }

    /**
     * The code is the bank name, so two accounts at one bank share the same code.
     */
    public override val code: String
        get() = bankName
}
