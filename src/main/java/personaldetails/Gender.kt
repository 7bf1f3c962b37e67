package personaldetails

import resources.R

/**
 * The gender code of the profile API and the label shown for it.
 */
enum class Gender(val code: String, val labelRes: Int) {
    MALE("M", R.string.gender_male),
    FEMALE("F", R.string.gender_female),
    OTHER("O", R.string.gender_other);

    companion object {
        /** Matches the code or the name, ignoring case; anything else is OTHER. */
        fun from(value: String): Gender =
            entries.firstOrNull { it.code.equals(value, true) || it.name.equals(value, true) } ?: OTHER
    }
}
