/*
 * Byte array with a single cursor shared by reads and writes: every read or write starts at the
 * current position and moves it forward, so calls go through the array strictly in order. allocate
 * starts from a zeroed array of the given size, and wrap starts from an existing array.
 */
package codec

internal class BinaryBuffer private constructor(
  private val byteOrder: Endianness,
  private val original: ByteArray,
) {
  private var mark: Int? = null
  private var position: Int = 0

  private var data: ByteArray = original

  private var currentOrder: Endianness = byteOrder

  companion object {
    fun allocate(size: Int): BinaryBuffer {
      return BinaryBuffer(Endianness.BIG_ENDIAN, ByteArray(size)).apply {
        mark = size
      }
    }

    fun wrap(bytesArray: ByteArray): BinaryBuffer {
      return BinaryBuffer(Endianness.BIG_ENDIAN, bytesArray)
    }
  }

  /**
   * Counts the bytes left past the cursor; a 10-byte array at position 4 gives 6.
   */
  val remaining: Int
    get() = data.size - position

  fun hasRemaining(): Boolean = remaining > 0

  fun toByteArray(): ByteArray {
    return data.copyOf()
  }

  fun readBytes(length: Int): ByteArray {
    val result = data.copyOfRange(position, position + length)
    position += length

    return result
  }

  fun writeBytes(src: ByteArray) {
    for (byte in src) {
      data[position++] = byte
    }
  }

  fun readByte(): Byte {
    return data[position++]
  }

  fun writeByte(byte: Byte) {
    data[position++] = byte
  }
}
