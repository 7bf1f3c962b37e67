/*
 * Base for payees; stores the type string serialized under the type key.
 */
package payee

import com.google.gson.annotations.SerializedName

abstract class Payee(payeeType: PayeeType) {
    @SerializedName("type")
    val type: String = payeeType.type
}
