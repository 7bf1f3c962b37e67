/*
 * Base for SDK responses: stores the SDK's sdk value for serialization and rebuilds the enum
 * through PaymentSdk.fromSdk.
 */
package payment.response

import app.payment2.PaymentSdk
import com.google.gson.annotations.SerializedName

abstract class PaymentSdkResponse(paymentSdk: PaymentSdk) {

    @SerializedName("paymentSdk")
    private val paymentSdk = paymentSdk.sdk

    val sdk: PaymentSdk
        get() = PaymentSdk.fromSdk(paymentSdk)
}
