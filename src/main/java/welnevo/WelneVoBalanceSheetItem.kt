/*
 * Maps one balance-sheet entry from JSON, with its period given as a WelneVoDurationModel. Every
 * amount is a Float?, so a missing key arrives as null rather than zero, and callers must check
 * for null before doing arithmetic.
 */
package welnevo

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so building this in code needs every argument. debtToAsset is taken as
 * sent; nothing here derives it from totalLiability and totalAsset.
 */
data class WelneVoBalanceSheetItem(
    @SerializedName("duration")
    val duration: WelneVoDurationModel?,
    @SerializedName("totalShareholderFund") val totalShareholderFund: Float?,
    @SerializedName("minorityInterestLiability") val minorityInterestLiability: Float?,
    @SerializedName("totalNonCurrentLiability") val totalNonCurrentLiability: Float?,
    @SerializedName("totalCurrentLiability") val totalCurrentLiability: Float?,
    @SerializedName("totalCapitalPlusLiability") val totalCapitalPlusLiability: Float?,
    @SerializedName("fixedAsset") val fixedAsset: Float?,
    @SerializedName("totalNonCurrentAsset") val totalNonCurrentAsset: Float?,
    @SerializedName("totalCurrentAsset") val totalCurrentAsset: Float?,
    @SerializedName("totalAsset") val totalAsset: Float?,
    @SerializedName("totalLiability") val totalLiability: Float?,
    @SerializedName("debtToAsset") val debtToAsset: Float?,
)
