package app.orders.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds a single ppRefId. As a data class, two requests with the same id are equal.
 */
data class PpRefIdRequest(
    @c_2("ppRefId")
    private val ppRefId: String
)
