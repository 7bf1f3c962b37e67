package app.recommendation

import com.google.gson.annotations.SerializedName as c_2

/**
 * Represents an instrument in a recommendation
 *
 * @property symbol Symbol of the instrument
 * @property name Name of the instrument
 * @property exchange Exchange of the instrument
 * @property boltId Bolt id of the instrument
 */
class Instrument(
  @c_2("instrumentId")
  val instrumentId: String,
  @c_2("symbol")
  val symbol: String,
  @c_2("name")
  val name: String,
  @c_2("exchange")
  val exchange: String,
  @c_2("boltId")
  val boltId: Int,
  @c_2("ltp")
  val ltp: Long,
  @c_2("priceChange")
  private val priceChange: Int,
  @c_2("prevClose")
  val prevClose: Long,
  @c_2("ppRefId")
  val ppRefId: String,
  @c_2("ppReferenceId")
  private val ppReferenceId: String
)
