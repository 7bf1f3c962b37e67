/*
 * A constraint of kind SUPPORTED_UPI_APPS carrying app strings, serialised under upiApps.
 */
package app.payment2

import app.banking.ConstraintBase
import com.google.gson.annotations.SerializedName

class SupportedUpiApps(
    @SerializedName("upiApps")
    private val upiApps: List<String>
) : ConstraintBase(SupportedConstraint.SUPPORTED_UPI_APPS)
