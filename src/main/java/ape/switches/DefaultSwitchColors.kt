/*
 * Supplies the Material SwitchColors contract from eight fixed colours, one for each mix of
 * enabled, checked and part (thumb or track). Each lookup picks a colour from the two flags and
 * wraps it in rememberUpdatedState, so callers read a State that follows the flags across
 * recompositions. Equality and hashing cover all eight colours, so two instances built with the
 * same colours compare equal.
 */
package ape.switches

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.material.SwitchColors
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

private class DefaultSwitchColors(
    private val enabledCheckedThumb: Color,
    private val enabledCheckedTrack: Color,
    private val enabledUncheckedThumb: Color,
    private val enabledUncheckedTrack: Color,
    private val disabledCheckedThumb: Color,
    private val disabledCheckedTrack: Color,
    private val disabledUncheckedThumb: Color,
    private val disabledUncheckedTrack: Color

) : SwitchColors {

    @Composable
    override fun thumbColor(enabled: Boolean, checked: Boolean): State<Color> {
        // The first three arms handle three of the four flag pairs in turn, and the else arm is
        // reached only for enabled false and checked false; for example, (false, true) gives
        // disabledCheckedThumb.
        val color = when {
            enabled && checked -> enabledCheckedThumb
            enabled && !checked -> enabledUncheckedThumb
            !enabled && checked -> disabledCheckedThumb
            else -> disabledUncheckedThumb
        }
        // rememberUpdatedState keeps one State object at this call site and writes the newly
        // chosen colour into it on each recomposition.
        return rememberUpdatedState(newValue = color)
    }

    @Composable
    override fun trackColor(enabled: Boolean, checked: Boolean): State<Color> {
        val color = when {
            enabled && checked -> enabledCheckedTrack
            enabled && !checked -> enabledUncheckedTrack
            !enabled && checked -> disabledCheckedTrack
            else -> disabledUncheckedTrack
        }
        return rememberUpdatedState(newValue = color)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only an exact class match passes, so an object of any other class never compares equal.
        if (other == null || javaClass != other.javaClass) return false

        other as DefaultSwitchColors

        if (enabledCheckedThumb != other.enabledCheckedThumb) return false
        if (enabledCheckedTrack != other.enabledCheckedTrack) return false
        if (enabledUncheckedThumb != other.enabledUncheckedThumb) return false
        if (enabledUncheckedTrack != other.enabledUncheckedTrack) return false
        if (disabledCheckedThumb != other.disabledCheckedThumb) return false
        if (disabledCheckedTrack != other.disabledCheckedTrack) return false
        if (disabledUncheckedThumb != other.disabledUncheckedThumb) return false
        return disabledUncheckedTrack == other.disabledUncheckedTrack
    }

    /**
     * Each colour's hash is folded in with the multiplier 31, in the same field order that equals
     * uses, so equal instances give equal hashes.
     */
    override fun hashCode(): Int {
        var result = enabledCheckedThumb.hashCode()
        result = 31 * result + enabledCheckedTrack.hashCode()
        result = 31 * result + enabledUncheckedThumb.hashCode()
        result = 31 * result + enabledUncheckedTrack.hashCode()
        result = 31 * result + disabledCheckedThumb.hashCode()
        result = 31 * result + disabledCheckedTrack.hashCode()
        result = 31 * result + disabledUncheckedThumb.hashCode()
        result = 31 * result + disabledUncheckedTrack.hashCode()
        return result
    }
}
