package identity

import com.google.gson.annotations.SerializedName

/**
 * Both values are private and set once. Each field is tagged with SerializedName and a string equal to its
 * name.
 */
class PanDobRequest(
    @field:SerializedName("pan")
    private val pan: String?,

    @field:SerializedName("dateOfBirth")
    private val dateOfBirth: String?

)
