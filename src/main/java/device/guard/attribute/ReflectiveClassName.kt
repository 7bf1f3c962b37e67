/*
 * Supplies, through toString, the class name that ReflectiveAttribute passes to Class.forName.
 * Each call builds a new byte list from shifted Int literals, turns it into a ByteArray and
 * decodes it as UTF-8; the state assignment before the last byte does not change the result.
 */
package device.guard.attribute

internal class ReflectiveClassName {
    private var state: Int = 0

    /**
     * For each literal, ushr shifts in zeros and toByte keeps only the low eight bits, so the
     * literal and the shift count together decide one byte: 0x00004A00 ushr 8 gives 0x4A. Changing
     * any literal, shift count or the order changes the name, Class.forName then fails, and
     * ReflectiveAttribute reports NA.
     */
    override fun toString(): String = String(
        (mutableListOf<Byte>().also { bytes ->
            bytes.add(
                (122089667 ushr 1).toByte()
            )
            bytes.add((737008995 ushr 13).toByte())
            bytes.add(
                (-1935841508 ushr 21).toByte()
            )
            bytes.add((-1191140362 ushr 23).toByte())
            bytes.add(
                (710661448 ushr 14).toByte()
            )
            bytes.add(
                (885894750 ushr 23).toByte()
            )
            bytes.add((-1325115087 ushr 6).toByte())
            bytes.add(
                (1867233130 ushr 14).toByte()
            )
            bytes.add((1669184556 ushr 19).toByte())
            bytes.add((-150234505 ushr 11).toByte())
            bytes.add(
                (-1240191448 ushr 8).toByte()
            )
            bytes.add((87773405 ushr 20).toByte())
            bytes.add((-1594725561 ushr 17).toByte())
            bytes.add(
                (-1561151060 ushr 7).toByte()
            )
            bytes.add((1562556464 ushr 22).toByte())
            bytes.add(
                (-885875048 ushr 15).toByte()
            )
            bytes.add((188150947 ushr 15).toByte())
            bytes.add(
                (1864712497 ushr 10).toByte()
            )
            bytes.add((1705057421 ushr 6).toByte())
            bytes.add((743815126 ushr 7).toByte())
            bytes.add(
                (-415571491 ushr 9).toByte()
            )
            bytes.add((213338091 ushr 21).toByte())
            bytes.add(
                (1910282966 ushr 14).toByte()
            )
            bytes.add((-586612535 ushr 22).toByte())
            bytes.add(
                (-284555866 ushr 2).toByte()
            )
            bytes.add((1415419638 ushr 10).toByte())
            state = 2043477112
            bytes.add(
                (2043477112 ushr 18).toByte()
            )
        }).toByteArray(),
        Charsets.UTF_8
    )
}
