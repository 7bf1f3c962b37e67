/*
 * Payee identified by a user ID, tagged with the USER type.
 */
package payee

import com.google.gson.annotations.SerializedName

data class UserPayee(@SerializedName("userId")
                     val userId: String) : Payee(PayeeType.USER)
