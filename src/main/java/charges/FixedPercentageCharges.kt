package charges

import com.google.gson.annotations.SerializedName

class FixedPercentageCharges(
    @SerializedName("percentage")
    val percentage: Double = 0.0
) : Charges(ChargesType.FIXED_PERCENTAGE)
