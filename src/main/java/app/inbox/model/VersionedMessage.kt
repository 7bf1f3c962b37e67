package app.inbox.model

/**
 * Each subclass constructor fixes version; GalvozaMessage uses 2.
 */
abstract class VersionedMessage(val version: Int)
