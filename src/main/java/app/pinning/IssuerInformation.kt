package app.pinning

import org.bouncycastle.asn1.x500.X500Name

import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier

/**
 * A bundling of the following information about a given certificate's issuer:
 * * name
 * * key hash
 * * X.509 Authority Key Identifier
 * * A flag indicating whether the certificate was issued by a pre-certificate signing certificate
 */
internal class IssuerInformation(
    val name: X500Name? = null,
    val keyHash: ByteArray,
    /** The X509 authority key identifier of the issuer, if it's available.  */
    val x509AuthorityKeyIdentifier: AuthorityKeyIdentifier? = null,
    private val issuedByPreCertificateSigningCert: Boolean,
) {
    fun isIssuedByPreCertificateSigningCert(): Boolean {
        return issuedByPreCertificateSigningCert
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required; an object of any other class is never equal.
        if (other == null || other.javaClass != javaClass) return false
        other as IssuerInformation
        if (name != other.name) return false
        // ByteArray equals is identity, so the key hash is compared by content.
        if (!keyHash.contentEquals(other.keyHash)) return false
        if (x509AuthorityKeyIdentifier != other.x509AuthorityKeyIdentifier) return false
        if (issuedByPreCertificateSigningCert != other.issuedByPreCertificateSigningCert) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        // contentHashCode keeps hashCode consistent with the content-based equals.
        result = 31 * result + keyHash.contentHashCode()
        result = 31 * result + (x509AuthorityKeyIdentifier?.hashCode() ?: 0)
        result = 31 * result + issuedByPreCertificateSigningCert.hashCode()
        return result
    }

    override fun toString(): String {
        // contentToString prints the hash bytes instead of the array's identity.
        return "IssuerInformation(" +
                "name=$name, keyHash=${keyHash.contentToString()}, " +
                "x509authorityKeyIdentifier=$x509AuthorityKeyIdentifier, " +
                "issuedByPreCertificateSigningCert=$issuedByPreCertificateSigningCert)"
    }
}
