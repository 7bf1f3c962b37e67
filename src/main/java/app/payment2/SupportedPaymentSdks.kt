/*
 * A constraint of kind SUPPORTED_PAYMENT_SDKS whose payload is serialised as sdkMetas.
 */
package app.payment2

import app.banking.ConstraintBase
import com.google.gson.annotations.SerializedName

class SupportedPaymentSdks(
    @SerializedName("sdkMetas")
    private val sdkMetas: List<PaymentSdkMeta>
) : ConstraintBase(SupportedConstraint.SUPPORTED_PAYMENT_SDKS)
