/*
 * Holds a token string, exposed as the read-only token property.
 */
package app.events

class AuthToken(val token: String)
