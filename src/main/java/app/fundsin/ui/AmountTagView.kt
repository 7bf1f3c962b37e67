package app.fundsin.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import app.ape.divider.ApeDivider
import app.resources3.ResourceIdTable
import app.theme.ApeTheme
import app.transaction.display.TransactionFormatter
import ape.text.ApeText

/**
 * Renders a small tag showing the given [amount]; nothing is drawn for a negative amount.
 *
 * A zero amount shows a fixed label, any other amount is formatted into a label.
 * A [selected] tag has only its bottom corners rounded and a divider along its top edge.
 */
@Composable
fun AmountTagView(
    modifier: Modifier = Modifier,
    amount: Long,
    selected: Boolean = false
) {
    // A negative amount renders nothing and takes no layout space.
    if (amount < 0) return
    val colors = ApeTheme.colors
    val spacing = ApeTheme.spacing
    val typography = ApeTheme.typography

    // Zero gets its own empty-tag palette and label; any positive amount uses the amount palette.
    val textColor = if (amount == 0L) colors.emptyTagText else colors.amountTagText
    val backgroundColor = if (amount == 0L) colors.emptyTagBackground else colors.amountTagBackground
    val radius = spacing.cornerRadius
    // Selected tags keep square top corners so the top divider meets the edge without a rounded
    // gap.
    val shape = if (selected) {
        RoundedCornerShape(bottomEnd = radius, bottomStart = radius)
    } else {
        RoundedCornerShape(radius)
    }
    // Max intrinsic width sizes the box to its text, so the divider spans the label rather than
    // the parent's full width.
    Box(
        modifier = modifier.then(
            Modifier
                .width(IntrinsicSize.Max)
                .clip(shape)
                .background(backgroundColor, shape)
        )
    ) {
        // The divider is drawn before the text, so the label paints over it where they overlap.
        if (selected) {
            ApeDivider(
                modifier = Modifier.align(Alignment.TopCenter),
                color = textColor
            )
        }
        ApeText(
            text = if (amount == 0L) {
                stringResource(ResourceIdTable.emptyAmountTag)
            } else {
                stringResource(ResourceIdTable.amountTag, TransactionFormatter.formatMoney(amount, forceCentValue = true))
            },
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = spacing.contentPadding, vertical = spacing.compactPadding),
            style = typography.tagLabel.copy(color = textColor)
        )
    }
}
