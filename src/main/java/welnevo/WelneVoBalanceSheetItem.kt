package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable yet has no default, so constructing one needs all twelve arguments.
 * Nothing here checks that totals match their parts.
 */
data class WelneVoBalanceSheetItem(
    @c_2("duration")
    val duration: WelneVoDurationModel?,
    @c_2("totalShareholderFund") val totalShareholderFund: Float?,
    @c_2("minorityInterestLiability") val minorityInterestLiability: Float?,
    @c_2("totalNonCurrentLiability") val totalNonCurrentLiability: Float?,
    @c_2("totalCurrentLiability") val totalCurrentLiability: Float?,
    @c_2("totalCapitalPlusLiability") val totalCapitalPlusLiability: Float?,
    @c_2("fixedAsset") val fixedAsset: Float?,
    @c_2("totalNonCurrentAsset") val totalNonCurrentAsset: Float?,
    @c_2("totalCurrentAsset") val totalCurrentAsset: Float?,
    @c_2("totalAsset") val totalAsset: Float?,
    @c_2("totalLiability") val totalLiability: Float?,
    @c_2("debtToAsset") val debtToAsset: Float?,
)
