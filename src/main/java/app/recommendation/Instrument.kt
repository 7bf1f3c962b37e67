package app.recommendation

import com.google.gson.annotations.SerializedName

/**
 * Represents an instrument in a recommendation
 *
 * @property symbol Symbol of the instrument
 * @property name Name of the instrument
 * @property exchange Exchange of the instrument
 * @property boltId Bolt id of the instrument
 */
class Instrument(
  @SerializedName("instrumentId")
  val instrumentId: String,
  @SerializedName("symbol")
  val symbol: String,
  @SerializedName("name")
  val name: String,
  @SerializedName("exchange")
  val exchange: String,
  @SerializedName("boltId")
  val boltId: Int,
  @SerializedName("ltp")
  val ltp: Long,
  @SerializedName("priceChange")
  private val priceChange: Int,
  @SerializedName("prevClose")
  val prevClose: Long,
  @SerializedName("ppRefId")
  val ppRefId: String,
  @SerializedName("ppReferenceId")
  private val ppReferenceId: String
)
