/*
 * Pairs a drawable with a boolean flag, with value equality on both fields, so equal pairs also
 * give equal hash codes.
 */
package image.cache

import android.graphics.drawable.Drawable

class DrawableFlag(val drawable: Drawable, val flag: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableFlag && drawable == other.drawable && flag == other.flag
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + flag.hashCode()
        return result
    }
}
