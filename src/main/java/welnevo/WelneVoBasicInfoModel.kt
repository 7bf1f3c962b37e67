/*
 * Maps an instrument's basic details from JSON: its identifiers, names, symbols, references and
 * the prices ltp and prevClose, both held as Long?.
 */
package welnevo

import com.google.gson.annotations.SerializedName

/**
 * boltId is the only non-nullable field, so unlike the others it cannot show a missing key as
 * null.
 */
data class WelneVoBasicInfoModel(
    @SerializedName("instrumentId")
    val instrumentId: String?,
    @SerializedName("ppRefId")
    val ppRefId: String?,
    @SerializedName("instrumentName")
    val instrumentName: String?,
    @SerializedName("instrumentType")
    val instrumentType: String?,
    @SerializedName("exchangeSymbol")
    val exchangeSymbol: String?,
    @SerializedName("instrumentSymbol")
    val instrumentSymbol: String?,
    @SerializedName("boltId")
    val boltId: Long,
    @SerializedName("instrumentReferences")
    val instrumentReferences: List<InstrumentReference>?,
    @SerializedName("ltp")
    val ltp: Long?,
    @SerializedName("prevClose")
    val prevClose: Long?,
)
