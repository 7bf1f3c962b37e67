/*
 * Reads unsigned base-128 varints from a BinaryBuffer, taking one byte per 7-bit group until a
 * byte without the high bit. readLong accepts up to ten bytes and readInt up to five.
 */
package codec

internal class VarintReader(private val bb: BinaryBuffer) {
  fun readLong(): ULong {
    return readVarint(63)
  }

  fun readInt(): UInt {
    return readVarint(28).toUInt()
  }

  // Decodes a base-128 varint, lowest 7-bit group first
  private fun readVarint(maxShift: Int): ULong {
    var result: ULong = 0u

    var shift = 0
    var currentByte: Int
    do {
      if (shift > maxShift) {
        throw NumberFormatException("Number is too long, should not be more than 9 bytes")
      }
      if (!bb.hasRemaining()) {
        throw IndexOutOfBoundsException("No enough bytes in buffer to read")
      }

      currentByte = bb.readByte().toInt()
      // For example, bytes 0xAC 0x02 give 0x2C + (2 shl 7) = 300.
      result += (currentByte and 0x7f).toULong() shl shift

      shift += 7
    } while ((currentByte and 0x80) != 0)

    if (shift > 7 && currentByte == 0) {
      throw NumberFormatException("Not a valid long, as byte after continuation indicator is zero")
    }
    return result
  }
}
