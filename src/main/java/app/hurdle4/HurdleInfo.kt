/*
 * Sealed base giving each hurdle entry a type, key and instanceId.
 */
package app.hurdle4

sealed class HurdleInfo{
    abstract val hurdleType: String
    abstract val key: String
    abstract val instanceId: String
}
