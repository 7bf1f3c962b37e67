/*
 * Holds an overall success flag, the IDs that succeeded and an error entry for each failure.
 */
package app.notification.model

data class GalvozaResult(
    val allSuccess: Boolean,
    val successful: List<String>,
    val failed: List<ErrorData2>
)
