/*
 * Extends BenefitBase with two private, nullable ids that Gson fills by their serialized names.
 */
package app.benefits.model

import com.google.gson.annotations.SerializedName

class BenefitItem : BenefitBase() {
    @SerializedName("benefitId")
    private var benefitId: String? = null

    @SerializedName("benefitCategoryId")
    private var benefitCategoryId: String? = null
}
