package init

import app.payment2.PaymentMode
import com.google.gson.annotations.SerializedName

/**
 * A collect request sent to the entered UPI id; it lapses at timestamp (epoch ms).
 */
class NewCollectInitResponse(
    @SerializedName("timestamp")
    val timestamp: Long,
) : InstrumentInitResponse(PaymentMode.NEW_COLLECT)
