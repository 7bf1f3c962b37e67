package events

/**
 * The callback a NetworkRequest hands its response to.
 */
interface BatchConfig
