/*
 * Top-level Gson envelope: a success flag wrapping one Response page.
 */
package transaction.model2

import com.google.gson.annotations.SerializedName

data class TransactionUnitResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("response") var response: Response
)
