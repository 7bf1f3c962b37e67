package certificate.errors

import app.security.CertificateResult
import app.support2.stackTraceToString

/**
 * Error when a certificate could not be encoded.
 */
data class CertificateEncodingError(val exception: Exception) : CertificateResult.Error.Failure() {

    /**
     * Includes the whole stack trace of the encoding exception in the text.
     */
    override fun toString() =
        "Certificate could not be encoded with: ${exception.stackTraceToString()}"
}
