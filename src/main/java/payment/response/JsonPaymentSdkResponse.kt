/*
 * Carries a raw JSON response tagged with the B2B_PG payment SDK.
 */
package payment.response

import app.payment2.PaymentSdk
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class JsonPaymentSdkResponse(
    @SerializedName("response")
    val response: JsonObject
    ) : PaymentSdkResponse(PaymentSdk.B2B_PG)
