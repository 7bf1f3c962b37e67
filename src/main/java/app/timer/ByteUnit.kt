/*
 * Binary size units; each constant scales a count in its own unit through bytes to kilobytes or
 * megabytes, dropping any remainder.
 */
package app.timer

enum class ByteUnit(private val bytesPerUnit: Long) {

    TERABYTES(1024 * 1024 * 1024 * 1024L),
    GIGABYTES(1024 * 1024 * 1024L),
    MEGABYTES(1024 * 1024L),
    KILOBYTES(1024L),
    BYTES(1L);

    fun toKilobytes(bytes: Long): Long {
        // GIGABYTES.toKilobytes(2) = 2*1073741824/1024 = 2097152, while BYTES.toKilobytes(1000) =
        // 0 because integer division truncates.
        return bytes * bytesPerUnit / KILOBYTES.bytesPerUnit
    }

    fun toMegabytes(bytes: Long): Long {
        return bytes * bytesPerUnit / MEGABYTES.bytesPerUnit
    }
}
