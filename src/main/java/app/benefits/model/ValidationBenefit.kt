package app.benefits.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Inherits type from BenefitBase; validationContext is private, nullable and has no accessor.
 */
class ValidationBenefit : BenefitBase() {
    @c_2("validationContext")
    private var validationContext: String? = null
}
