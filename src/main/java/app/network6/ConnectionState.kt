package app.network6

/**
 * Whether the device's default network is usable.
 */
enum class ConnectionState {
    CONNECTED,
    DISCONNECTED
}
