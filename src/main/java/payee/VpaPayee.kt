/*
 * Payee identified by a VPA string, tagged with the VPA type.
 */
package payee

import com.google.gson.annotations.SerializedName

data class VpaPayee(@SerializedName("vpa")
                    val vpa: String) : Payee(PayeeType.VPA)
