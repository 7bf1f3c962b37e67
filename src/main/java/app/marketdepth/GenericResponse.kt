package app.marketdepth

/**
 * One decoded socket message: its group timestamp, the event type code and an untyped payload
 * (null when the message failed or had no bytes); callers cast data themselves.
 */
data class GenericResponse(
    val ts: Long,
    val eventType: Int,
    val data: Any? = null
)
