/*
 * Gson-mapped unit whose JSON "view" array fills the changes property.
 */
package transaction.model2

import com.google.gson.annotations.SerializedName

data class TransactionUnit(
    @SerializedName("unitId") val unitId: String,
    @SerializedName("view") val changes: List<TransactionEntityResponse>
)
