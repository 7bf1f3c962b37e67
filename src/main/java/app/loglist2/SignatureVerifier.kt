/*
 * Checks a SHA256withRSA signature over raw bytes against one public key, by default
 * LogListKeys.defaultPublicKey(), and reports the outcome as a SignatureCheckResult instead of
 * throwing.
 */
package app.loglist2

import app.loglist.LogListKeys
import app.loglist.SignatureCheckResult
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException

class SignatureVerifier(
    private val publicKey: PublicKey = LogListKeys.defaultPublicKey()
) {

    @Suppress("ReturnCount")
    fun verifySignature(
        message: ByteArray,
        signature: ByteArray
    ): SignatureCheckResult {

        val verifier: Signature

        // A new Signature is created on each call, so calls share no verifier state. Setup errors
        // are split into algorithm and key failures.
        try {
            verifier = Signature.getInstance("SHA256withRSA")
                .apply {
                    initVerify(publicKey)
                }
        } catch (e: NoSuchAlgorithmException) {
            return SignatureCheckResult.Failed.AlgorithmError(e)
        } catch (e: InvalidKeyException) {
            return SignatureCheckResult.Failed.KeyError(e)
        }

        try {
            verifier.update(message)
            // A well-formed signature that does not match gives Invalid, while one that makes
            // verify throw gives SignatureError.
            return when (verifier.verify(signature)) {
                true -> SignatureCheckResult.Valid
                else -> SignatureCheckResult.Failed.Invalid
            }
        } catch (e: SignatureException) {
            return SignatureCheckResult.Failed.SignatureError(e)
        }
    }
}
