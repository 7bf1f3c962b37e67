/*
 * Extends BenefitBase with a private, nullable validationContext that Gson fills.
 */
package app.benefits.model

import com.google.gson.annotations.SerializedName

class ValidationBenefit : BenefitBase() {
    @SerializedName("validationContext")
    private var validationContext: String? = null
}
