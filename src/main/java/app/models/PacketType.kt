/*
 * One-byte codes for each packet kind, from PUBLISH 1 through AUTHCONTEXT 8.
 */
package app.models

enum class PacketType(val code: Byte) {
    PUBLISH(0x01),
    PUBACK(0x02),
    SUBSCRIBE(0x03),
    SUBACK(0x04),
    UNSUBSCRIBE(0x05),
    UNSUBACK(0x06),
    AUTHOPERATION(0x07),
    AUTHCONTEXT(0x08);

    companion object
}
