/*
 * Holds a message id and an optional tag, readable only through the getters; the tag may be null.
 */
package app.messaging5

class MessageIdentity(
    messageId: String,
    tag: String?
) {
    private var rawMessageId: String = messageId
    private var rawTag: String? = tag

    fun getTag(): String? {
        return rawTag
    }

    fun getMessageId(): String {
        return rawMessageId
    }
}
