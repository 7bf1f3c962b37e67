package codec

/**
 * Byte order of a [BinaryBuffer]; the socket's frames are big-endian.
 */
enum class Endianness {
    BIG_ENDIAN
}
