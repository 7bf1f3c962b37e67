package certificate.errors

import app.security.CertificateResult
import app.support2.stackTraceToString
import java.io.IOException

/**
 * Error when the ASN.1 parsing of a certificate throws an [IOException].
 */
data class Asn1ParsingError(val exception: IOException) : CertificateResult.Error.Failure() {

    /**
     * The message embeds the full stack trace of the IOException, not just its message.
     */
    override fun toString() =
        "Error during ASN.1 parsing of certificate with: ${exception.stackTraceToString()}"
}
