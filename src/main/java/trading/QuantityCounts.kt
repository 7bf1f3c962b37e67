package trading

import com.google.gson.annotations.SerializedName

/** Json model for quantity counts. */
class QuantityCounts(
  @SerializedName("successQuantity") val successQuantity: Long,
  @SerializedName("failedQuantity") val failedQuantity: Long,
)
