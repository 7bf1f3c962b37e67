/*
 * Gson-mapped page: a size, a nullable nextPage, and the TransactionUnit list under "changes".
 */
package transaction.model2

import com.google.gson.annotations.SerializedName

data class Response(
    @SerializedName("size") val size: Int,
    @SerializedName("nextPage") var nextPage: String?,
    @SerializedName("changes") val changes: List<TransactionUnit>
)
