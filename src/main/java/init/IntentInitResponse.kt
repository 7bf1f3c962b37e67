package init

import app.payment2.PaymentMode
import com.google.gson.annotations.SerializedName

/**
 * The UPI payment link that a UPI app on the phone opens.
 */
class IntentInitResponse(
    @SerializedName("intentUrl")
    val url: String,
) : InstrumentInitResponse(PaymentMode.INTENT)
