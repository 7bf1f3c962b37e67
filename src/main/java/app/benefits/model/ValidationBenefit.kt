package app.benefits.model

import pd.c_2

/**
 * Inherits type from BenefitBase; validationContext is private, nullable and has no accessor.
 */
class ValidationBenefit : BenefitBase() {
    @c_2("validationContext")
    private var validationContext: String? = null
}
