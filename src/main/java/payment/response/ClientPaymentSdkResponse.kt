package payment.response

import app.payment2.PaymentSdk
import init.InstrumentInitResponse
import com.google.gson.annotations.SerializedName as c_2

/**
 * Always tagged CLIENT; wraps an InstrumentInitResponse instead of raw JSON.
 */
class ClientPaymentSdkResponse(
    @c_2("response")
    val response: InstrumentInitResponse) : PaymentSdkResponse(PaymentSdk.CLIENT)
