package textio

import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer

/**
 * Reads this reader content as a list of lines.
 */
public fun Reader.readLines(): List<String> {
    // forEachLine closes this reader, so afterwards the list holds every line and the reader can't
    // be read again.
    val result = ArrayList<String>()
    forEachLine(action = result::add)
    return result
}

/**
 * Reads this reader content as a text.
 */
public fun Reader.readText(): String {
    // Unlike readLines, this leaves the reader open; the caller still owns closing it.
    val buffer = StringWriter()
    copyTo(buffer)
    return buffer.toString()
}

/**
 * Reads lines of text from this reader and performs the given [action] for each line.
 * The reader is closed afterwards.
 */
public fun Reader.forEachLine(action: (String) -> Unit): Unit =
        (if (this is BufferedReader) this else BufferedReader(this, 8192))
            .use { it.lineSequence().forEach(action) }

/**
 * Copies all characters from this reader to the given [out] writer.
 * Returns the number of copied characters.
 *
 * @param bufferSize the size of the buffer to use for copying
 */
public fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var charsCopied: Long = 0
    val buffer = CharArray(bufferSize)
    // A result of -1 means end of input; each other count is written and added to the total.
    var chars = read(buffer)
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        charsCopied += chars
        chars = read(buffer)
    }
    return charsCopied
}

/**
 * Returns a sequence of lines of the given reader that can be iterated only once.
 */
public fun BufferedReader.lineSequence(): Sequence<String> = LinesSequence(this).constrainOnce()
