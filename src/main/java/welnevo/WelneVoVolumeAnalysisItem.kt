/*
 * Holds one period's delivery percentage and trade total, from which deliveredTrades derives a
 * delivered count.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoVolumeAnalysisItem(
    @SerializedName("duration")
    val duration: String?,
    @SerializedName("deliveryPercentage")
    val deliveryPercentage: Float?,
    @SerializedName("totalTrades")
    val totalTrades: Double?
){
    /**
     * Turns the percentage into a count, so 40 and 250 give 100.0; either value missing gives 0.0.
     */
    val deliveredTrades: Double get() {
        return if(deliveryPercentage != null && totalTrades != null){
            ((deliveryPercentage * totalTrades)/100).toDouble()
        } else {
            0.0
        }
    }
}
