/*
 * Hurdle info for an invalid hurdle; instanceId is transient, so Gson skips it.
 */
package app.hurdle4

data class InvalidHurdleInfo(
    override val hurdleType: String,
    override val key: String,
    val async: Async?,
    @Transient override val instanceId: String
) : HurdleInfo()
