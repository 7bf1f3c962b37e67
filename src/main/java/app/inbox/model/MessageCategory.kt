/*
 * Message categories, each paired with a private integer code from 0 to 3.
 */
package app.inbox.model

enum class MessageCategory(private val code: Int) {

    TRANSACTIONAL(0), INFORMATIONAL(1), PROMOTIONAL(2), DEFAULT(3);
}
