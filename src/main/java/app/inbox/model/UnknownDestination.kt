/*
 * Destination with no target fields, tagged with the UNKNOWN type name.
 */
package app.inbox.model

class UnknownDestination : Destination(DestinationType.UNKNOWN.name)
