package com.valdano.pv.core.model

import java.io.Serializable

/**
 * What the signature screen is started with: the existing file its drawing is saved to.
 */
data class CaptureSignatureDetails(
    var signatureImageAbsolutePath: String?
) : Serializable
