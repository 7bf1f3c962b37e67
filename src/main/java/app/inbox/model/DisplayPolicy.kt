package app.inbox.model

/**
 * Only two policies exist; unlike DisplayMode, there is no NONE fallback.
 */
internal enum class DisplayPolicy {

    ALWAYS,

    UNREAD
}
