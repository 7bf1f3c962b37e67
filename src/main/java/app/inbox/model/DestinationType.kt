/*
 * Kinds of message destination, stored as text by Destination subclasses through each constant's
 * name.
 */
package app.inbox.model

enum class DestinationType {

    USER_RESTRICTED,

    GLOBAL_RESTRICTED,

    GLOBAL_PUBLIC,

    UNKNOWN
}
