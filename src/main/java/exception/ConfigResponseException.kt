package exception

/**
 * A config evaluation could not be turned into its key's JSON.
 */
open class ConfigResponseException : Exception()
