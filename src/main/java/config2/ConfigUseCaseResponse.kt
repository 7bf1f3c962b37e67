/*
 * Reports which config keys succeeded, which failed, and whether all of them succeeded.
 */
package config2

data class ConfigUseCaseResponse(
    val successfulConfigKeys: List<*>,
    val unsuccessfulConfigKeys: List<*>,
    val areAllKeysSuccessful: Boolean
)
