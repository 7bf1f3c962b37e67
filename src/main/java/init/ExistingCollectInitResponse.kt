package init

import app.payment2.PaymentMode
import com.google.gson.annotations.SerializedName

/**
 * A collect request sent to a saved UPI id; it lapses at timestamp (epoch ms).
 */
class ExistingCollectInitResponse(
    @SerializedName("timestamp")
    val timestamp: Long,
) : InstrumentInitResponse(PaymentMode.EXISTING_COLLECT)
