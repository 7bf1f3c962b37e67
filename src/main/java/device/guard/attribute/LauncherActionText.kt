/*
 * Rebuilds a fixed text at runtime, which LauncherAttribute uses as the action of its launcher
 * Intent. Each toString call builds a fresh byte list, adding one byte per literal in order, and
 * decodes the bytes as UTF-8 into a new String.
 */
package device.guard.attribute

internal class LauncherActionText {
    private var state: Int = 0

    /**
     * Each byte is an Int shifted right with ushr, which fills with zeros so a negative literal
     * acts like a large unsigned value, then cut by toByte to its low eight bits; for example
     * 0x12345678 ushr 8 gives 0x00123456, and toByte keeps 0x56. The order of the adds is the byte
     * order of the text, so reordering, or changing a literal or a shift count, changes the
     * resulting action.
     */
    override fun toString(): String = String(
        (mutableListOf<Byte>().also { bytes ->
            bytes.add((1278101254 ushr 21).toByte())
            bytes.add((643626426 ushr 2).toByte())
            bytes.add((1968071935 ushr 8).toByte())
            bytes.add((1657688575 ushr 13).toByte())
            bytes.add((1542153075 ushr 22).toByte())
            bytes.add(
                (-936077995 ushr 15).toByte()
            )
            bytes.add((1015911029 ushr 10).toByte())
            bytes.add((1183132018 ushr 3).toByte())
            bytes.add(
                (443089407 ushr 16).toByte()
            )
            bytes.add((-1038377525 ushr 14).toByte())
            bytes.add((544663609 ushr 9).toByte())
            bytes.add(
                (-1181625962 ushr 2).toByte()
            )
            bytes.add((-306608134 ushr 18).toByte())
            bytes.add((975948486 ushr 23).toByte())
            bytes.add(
                (-1853673842 ushr 8).toByte()
            )
            bytes.add((-869068423 ushr 21).toByte())
            bytes.add((-1455583303 ushr 10).toByte())
            bytes.add(
                (-763267984 ushr 8).toByte()
            )
            bytes.add((1860082084 ushr 2).toByte())
            bytes.add(
                (659714033 ushr 8).toByte()
            )
            bytes.add((1021074710 ushr 17).toByte())
            bytes.add((1466003992 ushr 11).toByte())
            bytes.add(
                (1399661261 ushr 22).toByte()
            )
            bytes.add((859341379 ushr 9).toByte())
            bytes.add((-1706075666 ushr 19).toByte())
            state = -1872115025
            bytes.add(
                (-1872115025 ushr 13).toByte()
            )
        }).toByteArray(),
        Charsets.UTF_8
    )
}
