/*
 * Copies a PaymentSdk into private Gson-serialisable fields and flattens its supported modes to
 * their strings.
 */
package app.payment2

import com.google.gson.annotations.SerializedName

class PaymentSdkMeta(
    paymentSDK: PaymentSdk
) {
    @SerializedName("sdkVersion")
    private val sdkVersion: String = paymentSDK.version
    @SerializedName("sdk")
    private val sdk: String = paymentSDK.sdk
    /**
     * For B2B_PG this gives INTENT, EXISTING_COLLECT, NEW_COLLECT, NET_BANKING, in that order.
     */
    @SerializedName("supportedInstrumentModes")
    private val instrumentModes: List<String> = paymentSDK.supportedMode.map { it.mode }
}
