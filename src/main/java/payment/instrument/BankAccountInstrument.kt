/*
 * Models a net banking instrument backed by one bank account. Gson maps its account id, IFSC, bank
 * id, masked account number and bank name under the listed JSON names.
 */
package payment.instrument

import app.payment2.PaymentMode
import com.google.gson.annotations.SerializedName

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
    @SerializedName("accountId")
    val accountId: String

    @SerializedName("ifsc")
    private val ifsc: String

    @SerializedName("bankId")
    val bankId: String

    @SerializedName("maskedAccountNumber")
    private val maskedAccountNumber: String

    @SerializedName("bankName")
    val bankName: String

    init {
        this.accountId = accountId
        this.ifsc = ifsc
        this.bankId = bankId
        this.maskedAccountNumber = maskedAccountNumber
        this.bankName = bankName
    }

    /**
     * The code is the bank name rather than the account or bank id, so two accounts at the same
     * bank share a code.
     */
    public override val code: String
        get() = bankName
}
