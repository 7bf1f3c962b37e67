/*
 * Base for every payment instrument: Gson fills charges, limit, priority, the disabled and
 * preferred flags and the deactivation code from JSON, while selection is kept as UI state. Each
 * subclass passes its mode, which is stored as its string and mapped back to a PaymentMode on
 * every read, and supplies its own code.
 */
package payment.instrument

import charges.Charges
import limit.TransferLimit
import app.payment2.PaymentMode
import com.google.gson.annotations.SerializedName

abstract class PaymentInstrument(instrumentMode: PaymentMode) {
    @SerializedName("charges")
    var charges: Charges? = null
        private set

    @SerializedName("limit")
    var limit: TransferLimit? = null
        private set

    @SerializedName("priority")
    private var priority: Long = 0

    @SerializedName("disabled")
    private var disabled = false

    @SerializedName("preferred")
    private var preferred = false

    @SerializedName("deactivationCode")
    var deactivationCode: String? = null
        private set

    /**
     * Transient, so selection is not written by Gson and is lost across a JSON round trip.
     */
    @Transient
    private var selected = false

    @SerializedName("instrumentMode")
    private val instrumentModeName: String

    init {
        this.instrumentModeName = instrumentMode.mode
    }

    val isDisabled: Boolean
        get() = disabled
    val isPreferred: Boolean
        get() = preferred

    fun isSelected(): Boolean {
        return selected
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    abstract val code: String?

    val instrumentMode: PaymentMode
        get() = PaymentMode.fromMode(instrumentModeName)
}
