package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * boltId alone is non-nullable with no default, so every instance needs one; ltp and prevClose are
 * Longs.
 */
data class WelneVoBasicInfoModel(
    @c_2("instrumentId")
    val instrumentId: String?,
    @c_2("ppRefId")
    val ppRefId: String?,
    @c_2("instrumentName")
    val instrumentName: String?,
    @c_2("instrumentType")
    val instrumentType: String?,
    @c_2("exchangeSymbol")
    val exchangeSymbol: String?,
    @c_2("instrumentSymbol")
    val instrumentSymbol: String?,
    @c_2("boltId")
    val boltId: Long,
    @c_2("instrumentReferences")
    val instrumentReferences: List<InstrumentReference>?,
    @c_2("ltp")
    val ltp: Long?,
    @c_2("prevClose")
    val prevClose: Long?,
)
