package request

import token.Credential2

/**
 * The second-factor credential sent once the sign-in hurdles are passed: it carries no token of
 * its own, the cleared hurdle instance travels in the request headers.
 */
class TokenRequest : Credential2("HURDLE")
