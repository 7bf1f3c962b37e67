package reportmodel

/** How a report reaches the user: mailed to the registered email, or as a download link. */
enum class DeliveryMode {
    EMAIL,
    DOWNLOAD
}
