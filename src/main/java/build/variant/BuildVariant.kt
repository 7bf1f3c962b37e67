/*
 * Maps variant strings to constants; fromValue throws NoSuchElementException for any string that
 * matches no value.
 */
package build.variant

enum class BuildVariant(val value: String) {
    DEBUG("debug"),
    INTERNAL("internal"),
    RELEASE("release");

    companion object {
        fun fromValue(type: String): BuildVariant {
            return BuildVariant.values().first { it.value == type }
        }
    }
}
