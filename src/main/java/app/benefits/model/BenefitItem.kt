package app.benefits.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both ids are private, nullable and stay null until populated.
 */
class BenefitItem : BenefitBase() {
    @c_2("benefitId")
    private var benefitId: String? = null

    @c_2("benefitCategoryId")
    private var benefitCategoryId: String? = null
}
