/*
 * Wraps a stream and throws an IOException once the running total of bytes read through it exceeds
 * maxBytes.
 */
package app.support2

import java.io.IOException
import java.io.InputStream

class LimitedInputStream(private val original: InputStream, private val maxBytes: Long) : InputStream() {
    private var bytesRead = 0L

    @Throws(IOException::class)
    override fun read(): Int {
        val read = original.read()
        // End of stream (-1) is not counted.
        if (read >= 0) countBytes(1)
        return read
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray): Int = read(b, 0, b.size)

    @Throws(IOException::class)
    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val read = original.read(b, off, len)
        if (read >= 0) countBytes(read)
        return read
    }

    /**
     * The check runs after the bytes are already delivered: with maxBytes 10, reads of 8 then 4
     * reach 12 and the second read throws, while exactly 10 is allowed.
     */
    private fun countBytes(count: Int) {
        bytesRead += count
        if (bytesRead > maxBytes) throw IOException("InputStream exceeded maximum size in bytes.")
    }

    @Throws(IOException::class)
    override fun close() {
        original.close()
    }

}
