package app.welnevo

import pd.SerializedName

data class WelneVoDividendEventData(
    @SerializedName("dividendType")
    val dividendType: String?,
    @SerializedName("amount")
    val amount: Float?,
    @SerializedName("exDate")
    val exDate: String?,
    @SerializedName("recordDate")
    val recordDate: String?
) : WelneVoEvent()
