package app.auth6

import com.google.gson.annotations.SerializedName as c_2

class AuthToken(@field:c_2("token") val token: String)
