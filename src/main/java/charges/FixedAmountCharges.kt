package charges

import com.google.gson.annotations.SerializedName

class FixedAmountCharges(
    @SerializedName("amount")
    val amount: Long = 0
) : Charges(ChargesType.FIXED_AMOUNT)
