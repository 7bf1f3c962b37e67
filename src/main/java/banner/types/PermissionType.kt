package banner.types

/**
 * The permissions a banner can ask for.
 */
enum class PermissionType {
    NOTIFICATIONS,
    CALENDAR,
    LOCATION,
    UNKNOWN,
}
