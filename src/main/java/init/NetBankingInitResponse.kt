package init

import app.payment2.PaymentMode
import com.google.gson.annotations.SerializedName

/**
 * The bank page to open: where to go, the URL that marks the end of the payment, and for a form
 * post its method, headers and fields (a JSON object as text).
 */
class NetBankingInitResponse(
    @SerializedName("redirectionUrl")
    val redirectionUrl: String,
    @SerializedName("trapUrl")
    val trapUrl: String,
    @SerializedName("method")
    val method: String?,
    @SerializedName("headers")
    val headers: HashMap<String, String>?,
    @SerializedName("queryParams")
    val queryParams: String?,
) : InstrumentInitResponse(PaymentMode.NET_BANKING)
