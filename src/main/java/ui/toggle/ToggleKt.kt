/*
 * Draws a two-icon switch whose rounded track, sized from the theme icon size, holds a circle that
 * slides under whichever icon is active. Toggle works out the track size, animates the circle's
 * start padding from checked, and tints each icon according to whether its side is active. It
 * keeps no state of its own: a click only reports the inverted value, so the caller must pass the
 * new value back in as checked.
 */
package ui.toggle

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme
import torridor.TorriDor

private val ThumbInset = 1.dp
private val TrackPadding = 6.dp

@Composable
fun Toggle(
    modifier: Modifier = Modifier,
    checked: Boolean,
    uncheckedIcon: Int,
    checkedIcon: Int,
    checkedColor: Color = ApeTheme.colors.toggleChecked,
    uncheckedColor: Color = ApeTheme.colors.toggleUnchecked,
    trackColor: Color = ApeTheme.colors.toggleTrack,
    circleColor: Color = ApeTheme.colors.toggleCircle,
    onCheckedChange: (Boolean) -> Unit
) {
    val iconSize = ApeTheme.spacing.iconSize
    // The width fits both icons, the gap between them and an inset at each end; with a 24dp icon
    // it is 1 + 24 + 6 + 24 + 1 = 56dp, and the height is 1 + 24 + 1 = 26dp.
    val trackWidth =
        ThumbInset /*inset*/ + iconSize /*left icon*/ + TrackPadding /*padding*/ + iconSize /*right icon*/ + ThumbInset /*inset*/
    val trackHeight = ThumbInset /*inset*/ + iconSize /*icon size */ + ThumbInset /*inset*/
    val trackCornerRadius = iconSize / 2

    // At 0dp the circle sits under the left (unchecked) icon. When checked it moves by one icon
    // plus the 6dp gap, which puts it under the right icon, for example 24 + 6 = 30dp.
    val circleOffset by animateDpAsState(targetValue = if (checked) (iconSize + TrackPadding) else 0.dp)

    Box(
        modifier = modifier
            .width(trackWidth)
            .height(trackHeight)
            .clip(RoundedCornerShape(trackCornerRadius))
            .background(trackColor)
            .clickable {
                // Sends the negated value and does not flip anything itself, so the visuals change
                // only when the caller recomposes with the new checked.
                onCheckedChange(!checked)
            }
            .padding(horizontal = ThumbInset),
        contentAlignment = Alignment.CenterStart
    ) {
        // Box draws its children in order, so the circle is drawn first and the icons appear on
        // top of it.
        CircularBackground(
            modifier = Modifier.padding(start = circleOffset),
            color = circleColor
        )

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The left icon counts as active when the toggle is unchecked, hence !checked.
            Image(
                painter = painterResource(uncheckedIcon),
                contentDescription = "",
                modifier = Modifier.size(iconSize),
                colorFilter = getToggleColorFilter(
                    isChecked = !checked,
                    checkedColor = checkedColor,
                    uncheckedColor = uncheckedColor
                )

            )

            // This 6dp gap matches TrackPadding, which the circle's checked offset relies on to
            // line up with the right icon.
            Spacer(modifier = Modifier.width(6.dp))

            Image(
                painter = painterResource(checkedIcon),
                contentDescription = "",
                modifier = Modifier.size(iconSize),
                colorFilter = getToggleColorFilter(
                    isChecked = checked,
                    checkedColor = checkedColor,
                    uncheckedColor = uncheckedColor
                )
            )
        }
    }
}

// Tints an icon with the checked colour when it is the active side, otherwise with the unchecked colour.
@Composable
private fun getToggleColorFilter(
    isChecked: Boolean,
    checkedColor: Color,
    uncheckedColor: Color
): ColorFilter {
    return TorriDor.getApeColorFilter(
        isOn = isChecked,
        onTintColor = checkedColor,
        offTintColor = uncheckedColor
    )
}

@Composable
private fun CircularBackground(
    modifier: Modifier,
    color: Color
) {
    // The circle is the same size as an icon, so it backs exactly one icon.
    Box(
        modifier = modifier
            .size(ApeTheme.spacing.iconSize)
            .clip(CircleShape)
            .background(color)
    )
}
