/*
 * Draws one timeline entry as a row with two columns. The left column holds the state icon and,
 * when showDivider is set, a vertical connector line that fills the rest of the row height. After
 * a gap, the right column holds the title and subtitle. The row takes its intrinsic minimum
 * height, so the weighted connector stretches only as tall as the text column needs. The private
 * TimelineColumnView draws the texts, using the optional color for the title and falling back to
 * the theme's title color when it is null.
 */
package timeline

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import app.theme.ApeTheme
import ape.image.ApeImage as AppImage
import ape.text.ApeText as AppText

@Composable
fun ApeTimelineStateItem(
    modifier: Modifier,
    title: String,
    subTitle: String,
    color: Color? = null,
    iconResId: Int,
    detailsStyle: ColorFilter? = null,
    showDivider: Boolean
) {
    // IntrinsicSize.Min gives the row a bounded height, which lets the divider's weight(1f) take
    // the space left below the icon and spacers.
    Row(modifier = modifier.height(IntrinsicSize.Min)) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            AppImage(
                painter = painterResource(id = iconResId),
                contentDescription = "details",
                modifier = Modifier.size(ApeTheme.spacing.iconSize()),
                colorFilter = detailsStyle
            )
            // Vertical connector line below the state icon
            if (showDivider) {
                Spacer(modifier = Modifier.height(ApeTheme.spacing.dividerSpacing()))
                Divider(
                    modifier = Modifier
                        .weight(1f)
                        .width(ApeTheme.spacing.dividerWidth()),
                    color = ApeTheme.colors.dividerColor()
                )
                Spacer(modifier = Modifier.height(ApeTheme.spacing.dividerSpacing()))
            }
        }
        Spacer(modifier = Modifier.width(ApeTheme.spacing.columnSpacing()))
        Column {
            TimelineColumnView(title, subTitle, color)
            // The bottom gap is added only together with the connector, so an item without one
            // ends flush with its subtitle.
            if (showDivider) {
                Spacer(modifier = Modifier.height(ApeTheme.spacing.itemSpacing()))
            }
        }
    }
}

@Composable
private fun TimelineColumnView(title: String, subTitle: String, color: Color? = null) {
    Column(horizontalAlignment = Alignment.Start) {
        AppText(
            text = title,
            style = ApeTheme.typography.titleStyle().copy(color = color ?: ApeTheme.colors.titleColor())
        )
        AppText(
            text = subTitle,
            modifier = Modifier
                .padding(top = ApeTheme.spacing.subtitleSpacing()),
            style = ApeTheme.typography.subtitleStyle().copy(color = ApeTheme.colors.subtitleColor())
        )
    }
}
