package certificate.errors

import app.security.CertificateResult
import app.support2.stackTraceToString
import java.security.cert.CertificateParsingException

/**
 * Error when parsing a certificate throws [CertificateParsingException]:
 * Thrown to indicate that an X.509 certificate could not be parsed.
 */
data class CertificateParsingError(val exception: CertificateParsingException) : CertificateResult.Error.Failure() {
    /**
     * The description embeds the complete stack trace of the CertificateParsingException, which
     * can make this string long.
     */
    override fun toString() =
        "Error parsing cert with: ${exception.stackTraceToString()}"
}
