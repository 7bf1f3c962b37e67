package app.response3

import com.google.gson.annotations.SerializedName

/**
 * The envelope the API wraps every body in: a success flag and the payload under "data".
 * Gson fills it through the no-argument constructor that the defaults give.
 */
class ApiResponse<T>(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: T? = null,
)
