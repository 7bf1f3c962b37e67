/*
 * Turns a theme attribute into a color int. resolveAttribute follows references to fill the
 * resource id, and ContextCompat.getColor then reads the color. If the attribute does not resolve
 * to a resource, getColor throws.
 */
package app.ui

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

abstract class ThemeAttributes {
    companion object AttributeResolver {
        fun resolveColor(context: Context, attrRes: Int): Int {
            val value = TypedValue()
            context.theme.resolveAttribute(attrRes, value, true)
            return ContextCompat.getColor(context, value.resourceId)
        }
    }
}
