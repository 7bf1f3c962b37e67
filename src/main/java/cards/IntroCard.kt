/*
 * Renders an intro card inside BaseTopCard that shows a title, a subtitle and an underlined
 * call-to-action with a chevron beside it. A ConstraintLayout anchors the call-to-action column to
 * the card's bottom, and the subtitle and then the title are chained above it. The column and the
 * chevron each invoke openTalteRioUrl with data.learnMore when tapped.
 */
package cards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.valdano.veldevia.common.util.getColorFilter as iconColorFilter
import app.theme.ApeTheme as AppTheme
import ape.image.ApeImage as ThemedImage
import basket.cards.BasketCard
import resources.R
import ape.text.ApeText as ThemedText

@Composable
internal fun IntroCard(
    modifier: Modifier = Modifier,
    data: BasketCard.IntroCard,
    openTalteRioUrl: (String) -> Unit
) {
    // These three spacings are used as follows: topMargin for the bottom gaps of the title and the
    // column, horizontalGap for the vertical gap under the subtitle, and bottomGap for the
    // horizontal gap before the chevron.
    val topMargin = AppTheme.spacing.large
    val horizontalGap = AppTheme.spacing.medium
    val bottomGap = AppTheme.spacing.small
    BaseTopCard {
        // The caller's modifier comes first, and then the fixed 75.dp top padding is added to it.
        ConstraintLayout(modifier.padding(top = 75.dp).fillMaxSize()) {
            val (tvTitle, group, sparklineChart, cta) = createRefs()
            // Title, subtitle and the call-to-action are stacked upwards from the bottom of the card.
            ThemedText(
                data.title,
                Modifier.constrainAs(tvTitle) {
                    // The title has only a vertical constraint, so its position depends on the
                    // subtitle's top.
                    bottom.linkTo(group.top, topMargin)
                },
                AppTheme.typography.title.copy(color = AppTheme.colors.textPrimary)
            )
            ThemedText(
                data.subTitle,
                Modifier
                    .alpha(0.7f)
                    .constrainAs(group) {
                        bottom.linkTo(sparklineChart.top, horizontalGap)
                    },
                AppTheme.typography.body.copy(color = AppTheme.colors.textPrimary)
            )
            // IntrinsicSize.Max makes the column only as wide as its widest child, the text, so
            // the fillMaxWidth underline below takes that width.
            Column(
                modifier = Modifier
                    .width(IntrinsicSize.Max)
                    .constrainAs(sparklineChart) {
                        // The column's bottom is the one anchor for the whole upward chain, so
                        // moving it shifts the title and subtitle too.
                        bottom.linkTo(parent.bottom, topMargin)
                    }
                    .clickable { openTalteRioUrl(data.learnMore) }
            ) {
                // buttonText is a resource id and is resolved here, while title and subtitle are
                // passed as plain strings.
                ThemedText(
                    stringResource(data.buttonText),
                    style = AppTheme.typography.label.copy(color = AppTheme.colors.textPrimary)
                )
                Spacer(Modifier.height(AppTheme.spacing.xSmall))
                // Underline matching the width of the call-to-action text.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(AppTheme.spacing.hairline)
                        .background(AppTheme.colors.divider)
                )
            }
            // The chevron is turned by -90 degrees, and its content description is the literal
            // "learn_more" rather than a string resource.
            ThemedImage(
                painterResource(R.drawable.ic_chevron),
                "learn_more",
                Modifier
                    .rotate(-90f)
                    .constrainAs(cta) {
                        start.linkTo(sparklineChart.end, bottomGap)
                        // With both top and bottom linked to the column, the chevron is centred
                        // vertically on the call-to-action.
                        top.linkTo(sparklineChart.top)
                        bottom.linkTo(sparklineChart.bottom)
                    }
                    .clickable { openTalteRioUrl(data.learnMore) },
                colorFilter = iconColorFilter(AppTheme.colors.icon)
            )
        }
    }
}
