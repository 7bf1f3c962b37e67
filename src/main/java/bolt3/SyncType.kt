package bolt3

/**
 * Which of the user's books a system SYNC instruction on the live-data socket asks the app to
 * reload.
 */
enum class SyncType {
    DEFAULT,
    ORDERS,
    POSITIONS,
    HOLDINGS
}
