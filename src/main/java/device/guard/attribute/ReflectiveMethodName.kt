/*
 * Supplies the argument that ReflectiveAttribute passes to the reflected get call, rebuilt on each
 * toString from a shorter run of shifted Int literals decoded as UTF-8.
 */
package device.guard.attribute

internal class ReflectiveMethodName {
    private var state: Int = 0

    /**
     * As in ReflectiveClassName, each byte is the low eight bits of an unsigned right shift, so
     * the order of the adds is the byte order of the argument text.
     */
    override fun toString(): String = String(
        (mutableListOf<Byte>().also { bytes ->
            bytes.add(
                (-214350544 ushr 15).toByte()
            )
            bytes.add((1545325225 ushr 14).toByte())
            bytes.add(
                (1975302680 ushr 10).toByte()
            )
            bytes.add((-637061565 ushr 12).toByte())
            bytes.add(
                (1500695574 ushr 22).toByte()
            )
            bytes.add(
                (1098049253 ushr 16).toByte()
            )
            bytes.add((900041717 ushr 18).toByte())
            bytes.add(
                (-703176030 ushr 20).toByte()
            )
            bytes.add((-19311716 ushr 17).toByte())
            bytes.add(
                (-1149837043 ushr 19).toByte()
            )
            state = 1870509734
            bytes.add((1870509734 ushr 24).toByte())
        }).toByteArray(),
        Charsets.UTF_8
    )
}
