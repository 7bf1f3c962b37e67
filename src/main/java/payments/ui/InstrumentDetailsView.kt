/*
 * Shows a payment instrument as one row: a caller-drawn icon, then a title with an optional
 * caption beneath it. When a click handler is passed, the whole row becomes clickable and a
 * trailing selection icon appears. Whether onClick is null is the single switch for both
 * behaviors.
 */
package payments.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme.ApeTheme
import ape.image.ApeImage
import ape.text.ApeText
import app.resources3.Drawables
import com.valdano.veldevia.common.util.getColorFilter

@Composable
fun InstrumentDetailsView(
    modifier: Modifier = Modifier,
    iconView: @Composable () -> Unit,
    instrumentTitle: String,
    instrumentType: String,
    onClick: (() -> Unit)? = null
) {
    Row(
        modifier = modifier.fillMaxWidth().let {
            // Clickable is added only when onClick is given, and before padding, so the touch area
            // includes the padded space.
            onClick?.let { onClickProvided->
                it.clickable {
                    onClickProvided()
                }
            } ?: it
        }.padding(ApeTheme.spacing.contentPadding()),

        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        iconView()
        // weight(1f) gives the text column all width left after the icon, pushing the selection
        // icon to the row's end.
        Column(
            modifier = Modifier.padding(start = ApeTheme.spacing.contentPadding()).weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ApeText(
                text = instrumentTitle,
                style = ApeTheme.typography.titleStyle().copy(color = ApeTheme.colors.textPrimary())
            )

            // An empty type string drops the caption and its top gap entirely.
            if (instrumentType.isNotEmpty()) {
                ApeText(
                    modifier = Modifier.padding(top = ApeTheme.spacing.textGap()),
                    text = instrumentType,
                    style = ApeTheme.typography.captionStyle().copy(color = ApeTheme.colors.textSecondary())
                )
            }
        }

        if(onClick != null) {
            ApeImage(
                painter = painterResource(Drawables.selectionIcon),
                contentDescription = "selection",
                colorFilter = getColorFilter()
            )
        }
    }

}
