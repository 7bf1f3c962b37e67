package payment.payer

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only userId is a constructor property, so data-class equality compares userId alone.
 */
data class UserPayer(
    @field:c_2("userId")
    private val userId: String,
) : Payer(PayerType.USER)
