package app.security

import com.pp.certificatetransparency.CTData

/**
 * Receives each certificate transparency result and decides whether a failed check still lets
 * the connection through ([failOpen]).
 */
class CtResultCallback(
    private val failOpen: Boolean,
    private val ctResult: (Int, CTData?, Throwable?) -> Unit,
) {
    /** Reports the result; returns whether the connection may go on. */
    fun onResult(status: Int, data: CTData?, error: Throwable?): Boolean {
        ctResult(status, data, error)
        return status == CertificateTransparencyHelper.VERIFIED || failOpen
    }
}
