/*
 * Describes how a group of payment instruments is offered, as Gson reads it from JSON.
 */
package app.banking

import charges.Charges
import com.google.gson.annotations.SerializedName
import payment.instrument.PaymentInstrument
import payment.instrument.PaymentCategory
import limit.TransferLimit

/**
 * Optional fields default to null, zero or false when they are left out of the constructor call.
 */
class InstrumentRule(
    @SerializedName("instruments")
    val instruments: List<PaymentInstrument>,
    @SerializedName("instrumentCategory")
    private val instrumentCategory: String,
    @SerializedName("charges")
    val charges: Charges? = null,
    @SerializedName("limit")
    val limit: TransferLimit? = null,
    @SerializedName("priority")
    private val priority: Long = 0,
    @SerializedName("disabled")
    val disabled: Boolean = false,
    @SerializedName("deactivationCode")
    val deactivationCode: String? = null,
) {
    /**
     * It is worked out from instrumentCategory again on each read rather than stored, so it
     * follows whatever PaymentCategory.fromLabel returns for that label.
     */
    val category: PaymentCategory
        get() = PaymentCategory.fromLabel(instrumentCategory)
}
