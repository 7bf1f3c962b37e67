package com.pp.certificatetransparency

/**
 * What a certificate transparency check found for one host: the number of signed certificate
 * timestamps embedded in its leaf certificate.
 */
data class CTData(val host: String, val sctCount: Int)
