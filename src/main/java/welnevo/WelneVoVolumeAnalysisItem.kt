package welnevo

import com.google.gson.annotations.SerializedName as c_2

data class WelneVoVolumeAnalysisItem(
    @c_2("duration")
    val duration: String?,
    @c_2("deliveryPercentage")
    val deliveryPercentage: Float?,
    @c_2("totalTrades")
    val totalTrades: Double?
){
    /**
     * Delivered trades as a share of total trades, e.g. 40% of 250 gives 100.0.
     */
    val deliveredTrades: Double get() {
        return if(deliveryPercentage != null && totalTrades != null){
            ((deliveryPercentage * totalTrades)/100).toDouble()
        } else {
            // A null percentage or a null trade count yields zero, never null.
            0.0
        }
    }
}
