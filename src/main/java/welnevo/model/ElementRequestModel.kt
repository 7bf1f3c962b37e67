/*
 * Request body that pairs an instrument id with the element types requested for it.
 */
package welnevo.model

import com.google.gson.annotations.SerializedName

data class ElementRequestModel(
    @SerializedName("instrumentId")
    val instrumentId: String,
    @SerializedName("elements")
    val elements: List<WelneVoElementRequestItem>
)
