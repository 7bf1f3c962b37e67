/*
 * Maps an integer index to a text layout alignment. The left and right constants are looked up
 * once by enum name, when the object is first used, and any that the platform's enum lacks become
 * ALIGN_NORMAL.
 */
package app.layout

import android.text.Layout

/**
 * Helper to map alignment values.
 */
object AlignmentMapper {
    private val alignLeft: Layout.Alignment
    private val alignRight: Layout.Alignment

    init {
        // Look the left/right values up by name; fall back to ALIGN_NORMAL when absent.
        var left = Layout.Alignment.ALIGN_NORMAL
        var right = Layout.Alignment.ALIGN_NORMAL
        for (value in Layout.Alignment.values()) {
            if (value.name == "ALIGN_LEFT") {
                left = value
            } else if (value.name == "ALIGN_RIGHT") {
                right = value
            }
        }
        alignLeft = left
        alignRight = right
    }

    /**
     * Indexes outside 0 to 4, such as -1 or 5, give ALIGN_NORMAL.
     */
    fun alignmentForIndex(i: Int): Layout.Alignment {
        return when (i) {
            0 -> Layout.Alignment.ALIGN_NORMAL
            1 -> Layout.Alignment.ALIGN_OPPOSITE
            2 -> Layout.Alignment.ALIGN_CENTER
            3 -> alignLeft
            4 -> alignRight
            else -> Layout.Alignment.ALIGN_NORMAL
        }
    }
}
