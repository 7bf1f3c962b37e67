/*
 * Gives each field a one-byte tag code. The empty companion can host extensions.
 */
package app.models

enum class FieldTag(val code: Byte) {
    REQUEST_ID(0x01),
    PAYLOAD(0x02);

    companion object
}
