package app.bullhorn.messaging

/**
 * The bullhorn message courier as the DI graph hands it out; it is a registration hub over the
 * dispatcher and subsystem registry and adds no calls of its own.
 */
interface MessageCourierRegistry
