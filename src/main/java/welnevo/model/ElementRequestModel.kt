package welnevo.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Pairs one instrument id with the list of elements requested for it.
 */
data class ElementRequestModel(
    @c_2("instrumentId")
    val instrumentId: String,
    @c_2("elements")
    val elements: List<WelneVoElementRequestItem>
)
