/*
 * Request body wrapping a single nullable email field for Gson.
 */
package api.model

import com.google.gson.annotations.SerializedName

class EmailPayload(
    @SerializedName("email") private val email: String?,
)
