/*
 * Bundles a PinAction with a claim token string into one immutable value.
 */
package app.ixsalor

import killswitch.PinAction

data class IxsaLorContext(
    val ixsaLor: PinAction,
    val claimToken: String,
)
