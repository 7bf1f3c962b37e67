package personaldetails

import resources.R

/**
 * The marital status code of the profile API and the label shown for it.
 */
enum class MaritalStatus(val labelRes: Int) {
    MARRIED(R.string.marital_status_married),
    SINGLE(R.string.marital_status_single),
    OTHER(R.string.marital_status_other);

    companion object {
        /** Matches the name, ignoring case; anything else is OTHER. */
        fun from(value: String): MaritalStatus =
            entries.firstOrNull { it.name.equals(value, true) } ?: OTHER
    }
}
