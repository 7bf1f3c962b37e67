/*
 * Immutable value with a key id and response text, plus an optional crux and max version.
 */
package chimera

data class ChimeraKeyValue(
    val keyId: String,
    val response: String,
    val crux: String?,
    val maxVersion: Long?,
)
