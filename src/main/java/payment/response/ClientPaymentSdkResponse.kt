/*
 * Carries an instrument-init response tagged with the CLIENT payment SDK.
 */
package payment.response

import app.payment2.PaymentSdk
import init.InstrumentInitResponse
import com.google.gson.annotations.SerializedName

class ClientPaymentSdkResponse(
    @SerializedName("response")
    val response: InstrumentInitResponse) : PaymentSdkResponse(PaymentSdk.CLIENT)
