package app.marketdepth

/**
 * Pairs a topic and event id with an untyped payload; callers cast data themselves.
 */
internal data class GenericResponse(
    val topicId: ULong,
    val eventId: Int,
    val data: Any?
)
