/*
 * Renders a section heading row with a title, an optional subtitle, a fixed gap and an optional
 * uppercase "view all" label that calls the caller's callback when tapped. The background is
 * painted only when a color is passed. All spacing, type styles and colors come from ApeTheme, so
 * the header follows theme changes without edits here.
 */
package discovery.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import androidx.compose.ui.text.style.TextAlign

import app.theme.ApeTheme

import ape.text.ApeText

import app.resources.R

@Composable
internal fun DiscoverySectionHeader(
    title: String,
    subtitle: String? = null,
    backgroundColor: Color? = null,
    viewAllAction: Boolean = false,
    onViewAllClick: () -> Unit = {},
) {
    Row(
        modifier = when {
            // A null color leaves a bare Modifier, so nothing is drawn behind the row and whatever
            // lies beneath shows through.
            backgroundColor != null -> Modifier.background(backgroundColor)
            else -> Modifier
        },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) measures this column after the spacer and the label, giving it only the
        // leftover width, so a long title wraps instead of pushing the "view all" label out of the
        // row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(ApeTheme.spacing.contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ApeText(
                text = title,
                style = ApeTheme.typography.title.copy(
                    color = ApeTheme.colors.textPrimary
                )
            )

            // Both null and "" skip the subtitle, and this check is also what keeps the !! below
            // from throwing.
            if(subtitle.isNullOrEmpty().not()){
                // The subtitle is capped at three lines and centered within the column's width,
                // while the title above keeps its default alignment.
                ApeText(
                    text = subtitle!!,
                    modifier = Modifier
                        .padding(
                            top = ApeTheme.spacing.smallGap
                        ),
                    style = ApeTheme.typography.subtitle.copy(
                        color = ApeTheme.colors.textSecondary
                    ),
                    maxLines = 3,
                    textAlign = TextAlign.Center
                )
            }
        }

        // This spacer is emitted even when viewAllAction is false, so the text column always ends
        // itemGap short of the row's edge.
        Spacer(
            modifier = Modifier.width(
                ApeTheme.spacing.itemGap
            )
        )

        if (viewAllAction) {
            // Modifier order matters: the first padding sits outside the clip and click area as a
            // margin. The clip rounds the ripple, and the inner padding widens the tappable area
            // around the text.
            ApeText(
                text = stringResource(R.string.view_all)
                    .uppercase(),
                modifier = Modifier
                    .padding(
                        vertical = ApeTheme.spacing.smallGap,
                        horizontal = ApeTheme.spacing.itemGap
                    )
                    .clip(RoundedCornerShape(ApeTheme.spacing.smallGap))
                    .clickable(onClick = onViewAllClick)
                    .padding(
                        vertical = ApeTheme.spacing.labelPadding,
                        horizontal = ApeTheme.spacing.itemGap
                    ),
                style = ApeTheme.typography.label.copy(
                    color = ApeTheme.colors.actionText
                )
            )
        }
    }
}
