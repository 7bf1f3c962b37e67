package payment.instrument

import app.payment2.PaymentMode
import com.google.gson.annotations.SerializedName

/**
 * Instrument to handle collect payment through an existing entered VPA by the user.
 */
internal class VpaCollectInstrument(vpaId: String) :
    PaymentInstrument(PaymentMode.EXISTING_COLLECT) {
    @SerializedName("vpaId")
    val vpa: String

    init {
        vpa = vpaId
    }

    /**
     * The entered VPA serves as the instrument code.
     */
    override val code: String
        get() = vpa
}
