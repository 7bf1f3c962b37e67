/*
 * NO_ARGUMENTS sets neither flag, UNLESS_EMPTY only parenthesized, ALWAYS_PARENTHESIZED both.
 */
package parenthesis.policy

enum class ParenthesisPolicy(val parenthesized: Boolean = false, val alwaysParenthesized: Boolean = false) {
    NO_ARGUMENTS,
    UNLESS_EMPTY(true),
    ALWAYS_PARENTHESIZED(true, true)
}
