package bolttoken

/**
 * Source of the live-data socket's token. The callback gets the token, or the error code of a
 * failed request; either may be null.
 */
interface TokenService {
    fun getBoltToken(callback: (String?, String?) -> Unit)
}
