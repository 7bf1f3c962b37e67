/*
 * Gson-mapped mismatch details read from the "mismatch" JSON object, kept as private quantities
 * and a type string.
 */
package holdings2

import com.google.gson.annotations.SerializedName

class MismatchInfo(
    @SerializedName("type") private val type: String,
    @SerializedName("holdingQty") private val holdingQty: Int,
    @SerializedName("dpHoldingQuantity") private val dpHoldingQuantity: Int,
    @SerializedName("quantityMismatched") private val quantityMismatched: Int
)
