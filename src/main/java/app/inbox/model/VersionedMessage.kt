package app.inbox.model

/**
 * Each subclass constructor fixes ver; GalvozaMessage uses 2.
 */
internal abstract class VersionedMessage(val ver: Int)
