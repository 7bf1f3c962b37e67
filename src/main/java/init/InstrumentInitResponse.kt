package init

import app.payment2.PaymentMode
import com.google.gson.annotations.SerializedName

/**
 * What checkout init answers for the chosen instrument; InstrumentInitResponseAdapter reads the
 * subclass named by instrumentMode.
 */
abstract class InstrumentInitResponse(
    @SerializedName("instrumentMode")
    val instrumentMode: PaymentMode
)
