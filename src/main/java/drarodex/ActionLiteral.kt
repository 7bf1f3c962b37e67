/*
 * Yields the same fixed text on every toString call by filling a 28-byte array from constants and
 * decoding it as UTF-8. The bytes are rebuilt on each call, and callers such as
 * SmsPackageAttribute use the result as an intent action.
 */
package drarodex

/**
 * Builds the intent action string at runtime from shifted constants.
 */
class ActionLiteral internal constructor() {
	private var seed = 0

	override fun toString(): String {
		// Each byte keeps only the low 8 bits of its shifted constant. For example, x ushr 8
		// followed by toByte yields bits 8 to 15 of x. ushr never sign-extends, so negative
		// constants shift in zeros.
		val bs = ByteArray(28)
		bs[0] = (-1237974333 ushr 1).toByte()
		bs[1] = (818703929 ushr 8).toByte()
		bs[2] = (-1094106733 ushr 2).toByte()
		bs[3] = (1021688668 ushr 17).toByte()
		bs[4] = (1899724218 ushr 11).toByte()
		bs[5] = (1822058777 ushr 14).toByte()
		bs[6] = (952677388 ushr 17).toByte()
		bs[7] = (-1863974544 ushr 3).toByte()
		bs[8] = (1201049928 ushr 12).toByte()
		bs[9] = (-846865482 ushr 6).toByte()
		bs[10] = (-1796450484 ushr 4).toByte()
		bs[11] = (241556869 ushr 16).toByte()
		bs[12] = (-1565053459 ushr 15).toByte()
		bs[13] = (974586804 ushr 23).toByte()
		bs[14] = (472854158 ushr 8).toByte()
		bs[15] = (397443880 ushr 15).toByte()
		bs[16] = (1983493749 ushr 20).toByte()
		bs[17] = (-1552635415 ushr 16).toByte()
		bs[18] = (613236282 ushr 13).toByte()
		bs[19] = (-2042398375 ushr 11).toByte()
		bs[20] = (286280924 ushr 1).toByte()
		bs[21] = (392721505 ushr 23).toByte()
		bs[22] = (1784881036 ushr 21).toByte()
		bs[23] = (-1248049684 ushr 8).toByte()
		bs[24] = (-1787288974 ushr 3).toByte()
		bs[25] = (94413336 ushr 7).toByte()
		bs[26] = (1872404915 ushr 11).toByte()
		seed = -990452565
		bs[27] = (-990452565 ushr 20).toByte()
		// The String constructor replaces malformed UTF-8 sequences instead of throwing.
		return String(bs, Charsets.UTF_8)
	}
}
