package exception

/**
 * A config key's root value is not JSON, the only value type a whole key may hold.
 */
class InvalidValueTypeException : ConfigResponseException()
