package api.response

import com.google.gson.annotations.SerializedName as c_2

open class ErrorResponse @JvmOverloads constructor(
    @c_2("code") private val code: String?,
    @c_2("message") private val message: String?,
    @c_2("errorCode") private val errorCode: String? = null,
    @c_2("errorMessage") private val errorMessage: String? = null,
)
