package app.withdrawal

/**
 * Who started a withdrawal: the user, or the broker settling unused funds on its schedule.
 */
enum class SponsorType(val value: String) {
    USER("USER"),
    PROVIDER("PROVIDER"),
    UNKNOWN("UNKNOWN");

    companion object {
        /** A null or unknown value gives UNKNOWN. */
        fun fromValue(value: String?): SponsorType = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
