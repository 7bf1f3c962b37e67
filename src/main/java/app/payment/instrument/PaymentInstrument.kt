/*
 * Base for Gson-serialised payment instruments. The mode is stored as its code string and decoded
 * by fromCode, so unknown codes read as UNKNOWN. Subclasses supply getValue.
 */
package app.payment.instrument

import app.banking.BankAccount
import com.google.gson.annotations.SerializedName

abstract class PaymentInstrument(mode: InstrumentMode) {
    @SerializedName("instrumentMode")
    private val instrumentMode = mode.code

    @SerializedName("accountDetails")
    private var accountDetails: BankAccount? = null

    fun getAccountDetails() = accountDetails

    val mode: InstrumentMode get() = InstrumentMode.fromCode(this.instrumentMode)
    abstract fun getValue(): String
}
