package auth2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each field is annotated with c_2, using its own name as the value.
 */
class SessionCredentials(
    @field:c_2("emailId")
    private val emailId: String,
    @field:c_2("token")
    private val token: String
)
