package app.models

/**
 * How the socket authenticates; sent as its ordinal in AuthContext and AuthOperation. JWT asks the
 * app for a fresh token.
 */
enum class AuthType {
    DEFAULT,
    JWT
}
