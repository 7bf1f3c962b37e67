package trading

import com.google.gson.annotations.SerializedName as c_2

/** Json model for quantity counts. */
class QuantityCounts(
  @c_2("successQuantity") val successQuantity: Long,
  @c_2("failedQuantity") val failedQuantity: Long,
)
