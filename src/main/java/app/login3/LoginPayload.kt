package app.login3

import com.google.gson.annotations.SerializedName as c_2

/**
 * The web page's login request: the token the page signs the app in with.
 */
class LoginPayload(
    @c_2("token") val token: String?
)
