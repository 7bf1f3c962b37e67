/*
 * Produces, on each toString call, a fixed text that LauncherAttribute adds as the category of its
 * launcher Intent; together with LauncherActionText it decides which activity resolveActivity
 * picks. The text is held only as a series of Int literals, and every call rebuilds the bytes from
 * them in order and decodes the result as UTF-8.
 */
package device.guard.attribute

internal class LauncherCategoryText {
    private var state: Int = 0

    /**
     * ushr shifts in zeros from the left, and toByte then drops everything above the lowest eight
     * bits: 0x7F004100 ushr 8 is 0x7F0041 and becomes the byte 0x41. The String constructor with a
     * charset replaces any malformed UTF-8 sequence instead of throwing, so a changed literal
     * yields a different category rather than an exception.
     */
    override fun toString(): String = String(
        (mutableListOf<Byte>().also { bytes ->
            bytes.add((-1517835980 ushr 18).toByte())
            bytes.add(
                (1524450441 ushr 17).toByte()
            )
            bytes.add((-1359518652 ushr 8).toByte())
            bytes.add((1392621841 ushr 7).toByte())
            bytes.add(
                (332266777 ushr 13).toByte()
            )
            bytes.add((-1766526143 ushr 15).toByte())
            bytes.add((-1076021870 ushr 2).toByte())
            bytes.add(
                (-727523097 ushr 12).toByte()
            )
            bytes.add((-963043478 ushr 20).toByte())
            bytes.add((116269910 ushr 20).toByte())
            bytes.add(
                (2101885457 ushr 7).toByte()
            )
            bytes.add((-1325374159 ushr 8).toByte())
            bytes.add((-1222447013 ushr 23).toByte())
            bytes.add(
                (-21766871 ushr 6).toByte()
            )
            bytes.add((1171245056 ushr 21).toByte())
            bytes.add(
                (-572712765 ushr 6).toByte()
            )
            bytes.add((1795806852 ushr 19).toByte())
            bytes.add((-934377186 ushr 13).toByte())
            bytes.add(
                (-699166624 ushr 20).toByte()
            )
            bytes.add((1389718222 ushr 1).toByte())
            bytes.add((2095793018 ushr 3).toByte())
            bytes.add(
                (-427439713 ushr 10).toByte()
            )
            bytes.add((-1412489647 ushr 6).toByte())
            bytes.add((1753242719 ushr 9).toByte())
            bytes.add(
                (-1844699180 ushr 22).toByte()
            )
            bytes.add((1325955610 ushr 24).toByte())
            bytes.add((-1995214061 ushr 14).toByte())
            state = 682952547
            bytes.add(
                (682952547 ushr 21).toByte()
            )
        }).toByteArray(),
        Charsets.UTF_8
    )
}
