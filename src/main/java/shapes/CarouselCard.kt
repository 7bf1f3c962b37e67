/*
 * Draws a clickable, rounded, elevated card that stacks an image and a risk chip, then a title, an
 * advisor line and a description, then a dotted divider, and last a row with a return column, a
 * minimum-amount column and an arrow. Values come from a WBCarouselData and pass through string
 * resources, toTitleCase and formatDecimal before they are shown. The risk string is mapped once
 * to a RiskType, which supplies the chip's background and text colors. Layout uses one
 * ConstraintLayout whose references and barriers tie each element to the one above it.
 */
package shapes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import basket.R
import com.valdano.veldevia.common.util.getScripColor as getChangeColor
import com.valdano.veldevia.common.util.toTitleCase
import killswitch.formatDecimal
import ape.image.ApeImage
import app.watchlist.addnewtail.CircularImageView
import basket.cards.RiskType
import basket.cards.WBCarouselData
import basket.cards.getBackgroundColor
import basket.cards.getTextColor
import ui.surface.Surface
import ape.text.ApeText
import app.theme.ApeTheme
import com.valdano.veldevia.common.util.getColorFilter as tintColorFilter
import androidx.compose.foundation.layout.Spacer as SpacerWidget

/**
 * Paints a strip the full available width and one divider height tall, filled with the divider
 * color through a DottedShape that is built with the card-corner spacing as its step; the Box has
 * no children and shows only that background.
 */
@Composable
private fun DrawDottedDivider(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .height(ApeTheme.spacing.dividerHeight)
            .fillMaxWidth()
            .background(ApeTheme.colors.divider, shape = DottedShape(step = ApeTheme.spacing.cardCorner))
    ) {}
}

/**
 * Reads the theme spacings once into locals so every constraint below uses the same margins;
 * tapping anywhere on the card calls openTalteRioUrl.
 */
@Composable
fun WBCarouselCard(data: WBCarouselData, openTalteRioUrl: () -> Unit) {
    val paddingSize = ApeTheme.spacing.cardPadding
    val cardCorner = ApeTheme.spacing.cardCorner
    val sectionGap = ApeTheme.spacing.sectionGap
    // Scales the body line height by four thirds, so a body line height of 18.sp gives 24.sp, and
    // the two-line minimum below becomes 48.sp turned into dp.
    var descriptionLineHeight = ApeTheme.typography.body.lineHeight * 4 / 3
    // This is computed again only when the risk of the data changes, so the chip colors follow
    // the current risk.
    val riskType = remember(data.risk) { RiskType.fromType(data.risk) }

    // The Surface gives the shadow and outer shape, and the inner layout is clipped to the same
    // rounded corners before clickable so the press indication stays inside the corners.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(cardCorner),
        elevation = ApeTheme.spacing.cardElevation,
        content = {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(cardCorner))
                    .clickable {
                        // The callback takes no arguments, so the card passes none of its data
                        // back to the caller.
                        openTalteRioUrl()
                    }
            ) {
                // Twelve references are created, one for each child below, and each is bound
                // exactly once through constrainAs.
                val (image, riskRef, titleRef, advisorRef, descriptionRef, dividerRef, returnRef, returnValueRef, minAmountLabelRef, minAmountRef, arrowRef, spacerRef) = createRefs()
                // Ends at whichever is wider, the return label or the return value, so the
                // minimum-amount column always starts after both; if the value is the wider one,
                // the column starts paddingSize past the value.
                val returnEndBarrier = createEndBarrier(returnRef, returnValueRef)
                // Sits at the lowest of the return value, the minimum amount and the arrow, so the
                // closing spacer follows the tallest column of the bottom row.
                val contentBottomBarrier = createBottomBarrier(returnValueRef, minAmountRef, arrowRef)

                CircularImageView(
                    model = data.image,
                    modifier = Modifier
                        .size(ApeTheme.spacing.imageSize)
                        .constrainAs(image) {
                            top.linkTo(parent.top, margin = paddingSize)
                            start.linkTo(parent.start, margin = paddingSize)
                        }
                )

                // The risk string is lowercased and then title-cased before it fills the label;
                // the chip touches the parent end with no margin and rounds only its start
                // corners. Its padding comes after the background, so the colored area includes
                // the padding.
                ApeText(
                    text = stringResource(R.string.risk_label, data.risk.lowercase().toTitleCase()),
                    modifier = Modifier
                        .constrainAs(riskRef) {
                            top.linkTo(parent.top, margin = paddingSize)
                            end.linkTo(parent.end)
                        }
                        .background(
                            riskType.getBackgroundColor(),
                            RoundedCornerShape(
                                topStart = ApeTheme.spacing.sectionGap,
                                bottomStart = ApeTheme.spacing.sectionGap
                            )
                        )
                        .padding(horizontal = cardCorner, vertical = sectionGap),
                    style = ApeTheme.typography.chip.copy(color = riskType.getTextColor()),
                )

                // Spanning between the side paddings with fillToConstraints keeps the single line
                // inside the card, so maxLines cuts long titles to the card width instead of
                // letting them overflow.
                ApeText(
                    text = data.title,
                    modifier = Modifier.constrainAs(titleRef) {
                        start.linkTo(parent.start, margin = paddingSize)
                        top.linkTo(image.bottom, margin = cardCorner)
                        end.linkTo(parent.end, margin = paddingSize)
                        width = Dimension.fillToConstraints
                    },
                    style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary),
                    maxLines = 1
                )

                // Same width rule as the title, placed one section gap below it.
                ApeText(
                    text = stringResource(R.string.advisor_label, data.advisor),
                    modifier = Modifier.constrainAs(advisorRef) {
                        start.linkTo(parent.start, margin = paddingSize)
                        top.linkTo(titleRef.bottom, margin = sectionGap)
                        end.linkTo(parent.end, margin = paddingSize)
                        width = Dimension.fillToConstraints
                    },
                    style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary),
                    maxLines = 1
                )

                // With maxLines 2 and the minimum height, the description block keeps the same
                // height for one or two lines, so cards with short descriptions keep the rows
                // below at the same place.
                ApeText(
                    text = data.description,
                    modifier = Modifier
                        .constrainAs(descriptionRef) {
                            start.linkTo(parent.start, margin = paddingSize)
                            top.linkTo(advisorRef.bottom, margin = cardCorner)
                            end.linkTo(parent.end, margin = paddingSize)
                            width = Dimension.fillToConstraints
                        }
                        // Reserves room for two description lines even when the text is shorter
                        .sizeIn(minHeight = with(LocalDensity.current) { (descriptionLineHeight * 2).toDp() }),
                    style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textTertiary),
                    maxLines = 2
                )

                // Placed paddingSize below the description, so every element of the bottom row is
                // placed relative to this divider.
                DrawDottedDivider(
                    modifier = Modifier
                        .constrainAs(dividerRef) {
                            start.linkTo(parent.start, margin = paddingSize)
                            end.linkTo(parent.end, margin = paddingSize)
                            top.linkTo(descriptionRef.bottom, margin = paddingSize)
                        }
                        .padding(horizontal = paddingSize)
                )

                // Anchors the left column of the bottom row just under the divider.
                ApeText(
                    text = data.returnType,
                    modifier = Modifier.constrainAs(returnRef) {
                        start.linkTo(parent.start, margin = paddingSize)
                        top.linkTo(dividerRef.bottom, margin = paddingSize)
                    },
                    style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textTertiary),
                )

                // The same returnPercentage drives both the text, which formatDecimal builds with
                // a sign and a percent mark, and the color taken from getChangeColor.
                ApeText(
                    text = formatDecimal(
                        data.returnPercentage,
                        showSign = true,
                        showPercent = true
                    ),
                    modifier = Modifier.constrainAs(returnValueRef) {
                        start.linkTo(parent.start, margin = paddingSize)
                        top.linkTo(returnRef.bottom, margin = sectionGap)
                    },
                    style = ApeTheme.typography.subtitle.copy(color = getChangeColor(data.returnPercentage))
                )

                // Linked on both sides with wrap width, the label is centered between the return
                // barrier and the arrow, so its position shifts when the return texts get wider.
                ApeText(
                    text = stringResource(R.string.min_amount_label),
                    modifier = Modifier.constrainAs(minAmountLabelRef) {
                        start.linkTo(returnEndBarrier, margin = paddingSize)
                        end.linkTo(arrowRef.start, margin = paddingSize)
                        top.linkTo(dividerRef.bottom, margin = paddingSize)
                    },
                    style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textTertiary),
                )

                // Shares the label's start edge instead of being centered, so the value's left
                // edge lines up with the label's left edge.
                ApeText(
                    text = formatDecimal(data.minimumAmount),
                    modifier = Modifier.constrainAs(minAmountRef) {
                        start.linkTo(minAmountLabelRef.start)
                        top.linkTo(minAmountLabelRef.bottom, margin = sectionGap)
                    },
                    style = ApeTheme.typography.subtitle.copy(color = ApeTheme.colors.textPrimary),
                )

                // Top and bottom link to the label top and the amount bottom, which centers the
                // arrow vertically across both lines of the middle column.
                ApeImage(
                    painter = painterResource(R.drawable.ic_arrow),
                    contentDescription = "",
                    modifier = Modifier.constrainAs(arrowRef) {
                        end.linkTo(parent.end, margin = paddingSize)
                        top.linkTo(minAmountLabelRef.top)
                        bottom.linkTo(minAmountRef.bottom)
                    },
                    colorFilter = tintColorFilter(color = ApeTheme.colors.iconTint)
                )

                // Sits below the bottom barrier and is linked to the parent bottom, so the card
                // always ends one paddingSize below the tallest element of the bottom row.
                SpacerWidget(
                    modifier = Modifier
                        .height(paddingSize)
                        .constrainAs(spacerRef) {
                            top.linkTo(contentBottomBarrier)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        }
                )
            }

        }
    )

}
