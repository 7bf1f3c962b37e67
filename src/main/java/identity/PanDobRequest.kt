package identity

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both values are private and set once. Each field is tagged with c_2 and a string equal to its
 * name.
 */
class PanDobRequest(
    @field:c_2("pan")
    private val pan: String?,

    @field:c_2("dateOfBirth")
    private val dateOfBirth: String?

)
