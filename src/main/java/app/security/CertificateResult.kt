package app.security

/** The outcome of checking a server certificate; certificate.errors holds the failures. */
sealed class CertificateResult {
    sealed class Error : CertificateResult() {
        /** A check that could not be completed; each failure says why in its toString(). */
        abstract class Failure : Error()
    }
}
