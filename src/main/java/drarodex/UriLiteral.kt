package drarodex

/**
 * Builds the uri prefix used with the [drarodex.ActionLiteral] intent at runtime from shifted constants.
 */
class UriLiteral internal constructor() {
	private var seed = 0

	override fun toString(): String {
		// Six bytes, each the low 8 bits of a shifted constant, decoded as UTF-8 like
		// ActionLiteral.
		val bs = ByteArray(6)
		bs[0] = (330068737 ushr 8).toByte()
		bs[1] = (-2032654386 ushr 20).toByte()
		bs[2] = (1612113857 ushr 9).toByte()
		bs[3] = (1965510588 ushr 12).toByte()
		bs[4] = (-1260499308 ushr 17).toByte()
		seed = 487534061
		bs[5] = (487534061 ushr 23).toByte()
		return String(bs, Charsets.UTF_8)
	}
}
