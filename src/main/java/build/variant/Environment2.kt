/*
 * Maps environment strings to constants; unlike BuildVariant, fromValue returns null for unmatched
 * input, e.g. "prod".
 */
package build.variant

enum class Environment2(val value: String) {
    STAGE("stage"),
    PREPROD("preprod"),
    PRODUCTION("production");

    companion object {
        fun fromValue(type: String): Environment2? {
            return Environment2.values().firstOrNull { it.value == type }
        }
    }
}
