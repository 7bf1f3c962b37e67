package app.bullhorn.messaging

/**
 * The bullhorn poll scheduler as the DI graph hands it out; it adds no calls of its own.
 */
interface PollScheduler
