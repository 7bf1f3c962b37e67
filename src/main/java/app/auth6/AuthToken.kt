/*
 * Carries one token string, mapped by Gson to the JSON field token.
 */
package app.auth6

import com.google.gson.annotations.SerializedName

class AuthToken(@field:SerializedName("token") val token: String)
