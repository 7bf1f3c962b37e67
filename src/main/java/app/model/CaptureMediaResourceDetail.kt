/*
 * Serializable set of optional styling values for a media capture screen: three Ints and a text,
 * all null by default.
 */
package app.model

import java.io.Serializable

data class CaptureMediaResourceDetail(
    val captureMediaButton: Int? = null,
    val captureMediaBackButton: Int? = null,
    val captureMediaBackground: Int? = null,
    val captureMediaText: String? = null,
) : Serializable
