/*
 * Display policy values, ALWAYS and UNREAD, with no text lookup or fallback unlike DisplayMode.
 */
package app.inbox.model

enum class DisplayPolicy {

    ALWAYS,

    UNREAD
}
