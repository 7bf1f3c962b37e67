package auth2

import com.google.gson.annotations.SerializedName

/**
 * Each field is annotated with SerializedName, using its own name as the value.
 */
class SessionCredentials(
    @field:SerializedName("emailId")
    private val emailId: String,
    @field:SerializedName("token")
    private val token: String
)
