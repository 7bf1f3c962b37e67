package app.login3

import com.google.gson.annotations.SerializedName

/**
 * The web page's login request: the token the page signs the app in with.
 */
class LoginPayload(
    @SerializedName("token") val token: String?
)
