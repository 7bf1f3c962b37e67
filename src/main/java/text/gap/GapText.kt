/*
 * Holds a string with one editable window. Positions gapStart to gapEnd of text are replaced by
 * the contents of a GapBuffer. Reads, length and toString join three parts: the text before the
 * window, the buffer contents and the text after it. Edits inside the window go to the buffer, and
 * any other edit first merges everything back into text.
 */
package text.gap

class GapText(private var text: String) {
    private var buffer: GapBuffer? = null
    private var gapStart = -1
    private var gapEnd = -1

    fun charAt(index: Int): Char {
        val buf = buffer
        return if (buf == null) {
            text[index]
        } else if (index < gapStart) {
            text[index]
        } else if (index < gapStart + buf.length()) {
            buf.charAt(index - gapStart)
        } else {
            // Past the buffer, the index shifts back by the buffer length minus the window width.
            // With gapStart 10, gapEnd 20 and a buffer length of 13, index 30 maps to text[27].
            text[index - (buf.length() - gapEnd + gapStart)]
        }
    }

    fun length(): Int {
        return if (buffer == null) {
            text.length
        } else {
            text.length - (gapEnd - gapStart) + (buffer?.length() ?: 0)
        }
    }

    fun replace(startIndex: Int, endIndex: Int, replacement: String) {
        require(startIndex <= endIndex) { "start index must be less than or equal to end index: $startIndex > $endIndex" }
        require(startIndex >= 0) { "start must be non-negative, but was $startIndex" }

        val buf = buffer
        if (buf == null) {
            // With no buffer, a new window opens around the edit with up to MIN_GAP characters of
            // context on each side. For length 1000 and replace(500, 510, "abc"), this gives an
            // array of 255 and a window from 436 to 574.
            val newSize = (replacement.length + 128).coerceAtLeast(255)
            val newText = CharArray(newSize)
            val copyStart = startIndex.coerceAtMost(MIN_GAP)
            val copyEnd = (text.length - endIndex).coerceAtMost(MIN_GAP)
            text.copy(newText, dstOffset = 0, startIndex = startIndex - copyStart, endIndex = startIndex)
            text.copy(newText, dstOffset = newSize - copyEnd, startIndex = endIndex, endIndex = copyEnd + endIndex)
            replacement.fill(newText, copyStart)
            buffer = GapBuffer(newText, copyStart + replacement.length, newSize - copyEnd)
            gapStart = startIndex - copyStart
            gapEnd = copyEnd + endIndex
        } else {
            val rangeStart = startIndex - gapStart
            val rangeEnd = endIndex - gapStart
            if (rangeStart < 0 || rangeEnd > buf.length()) {
                // The edit falls outside the window, so the current contents are merged into text
                // before the buffer is dropped, and the call repeats on the no-buffer path.
                text = toString()
                buffer = null
                gapStart = -1
                gapEnd = -1
                replace(startIndex, endIndex, replacement)
            } else {
                buf.replace(rangeStart, rangeEnd, replacement)
            }
        }
    }

    override fun toString(): String {
        return buffer?.run {
            buildString {
                append(text, 0, gapStart)
                appendTo(this)
                append(text, gapEnd, text.length)
            }
        } ?: text
    }

    companion object {
        private const val MIN_GAP = 64
    }
}
