/*
 * Draws one row of a transaction history list: a circular type icon on the left, title and date
 * stacked beside it, and amount and status stacked at the right edge, with a divider underneath.
 * BaseListItem is the only public entry point and hands each piece to a private composable. The
 * icon, its tint and the status colour are picked from the transaction type and the integer
 * status.
 */
package app.history.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.ape.divider.ApeDivider
import app.payments.TransactionType
import app.resources3.IconResources
import app.theme.ApeTheme
import ape.image.ApeImage as IconImage
import ape.text.ApeText

@Composable
fun BaseListItem(
    title: String,
    amount: String,
    dateTime: String,
    statusText: String,
    transactionType: TransactionType,
    transactionStatus: Int,
    onClick: () -> Unit
) {

    // The clickable modifier comes before padding, so taps on the padded margin also trigger
    // onClick; only top padding is set here because the bottom gap lives inside the Box, above the
    // divider.
    Row(
        modifier = Modifier.fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = ApeTheme.spacing.regular())
            .padding(top = ApeTheme.spacing.regular()),
        horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.regular())
    ) {
        TransactionIcon(transactionType)

        // Wrapping the text rows and the divider in one Box lets the divider start after the icon
        // rather than span the full row.
        Box {
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(bottom = ApeTheme.spacing.regular()),
                horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.regular())
            ) {
                // Weight 1f gives the title column all the width the amount column does not need,
                // so a long title is cut to one line with an ellipsis instead of pushing the
                // amount off screen.
                Column(modifier = Modifier.weight(1f)) {
                    ApeText(
                        text = title,
                        style = ApeTheme.typography.bodyPrimary()
                            .copy(color = ApeTheme.colors.textPrimary()),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.height(ApeTheme.spacing.small()))
                    DateTimeString(dateTime)
                }

                Column(horizontalAlignment = Alignment.End) {
                    AmountString(amount)
                    Spacer(modifier = Modifier.height(ApeTheme.spacing.small()))
                    TransactionStateString(statusText, transactionStatus)

                }
            }

            // Aligned to the bottom of the Box, the divider lands in the bottom padding of the
            // text row above it.
            ApeDivider(
                modifier = Modifier.fillMaxWidth()
                    .align(Alignment.BottomCenter)
            )
        }
    }

}

@Composable
private fun TransactionIcon(transactionType: TransactionType) {
    // Only the two sponsor types get their own icon; every other type falls back to the generic
    // transaction icon.
    val icon = when (transactionType) {
        TransactionType.SPONSOR_CREDIT_TRANSACTION -> IconResources.sponsorCredit
        TransactionType.SPONSOR_DEBIT_TRANSACTION -> IconResources.sponsorDebit
        else -> IconResources.transaction
    }
    val iconPainter = painterResource(icon)
    // Sponsor credit alone gets the positive tint and background; sponsor debit shares the neutral
    // colours with all other types, so a debit shows the debit icon on a neutral circle.
    val tint = if (transactionType == TransactionType.SPONSOR_CREDIT_TRANSACTION) {
        ApeTheme.colors.positiveIcon()
    } else ApeTheme.colors.neutralIcon()

    val background = if (transactionType == TransactionType.SPONSOR_CREDIT_TRANSACTION) {
        ApeTheme.colors.positiveIconBackground()
    } else ApeTheme.colors.neutralIconBackground()

    // Clip comes before background so the fill is drawn inside the circle, which is sized to the
    // theme icon size with the icon centred.
    Box(
        modifier = Modifier.clip(CircleShape)
            .size(ApeTheme.spacing.iconSize())
            .background(background)
    ) {
        // A null content description leaves the icon out of accessibility announcements.
        IconImage(
            painter = iconPainter,
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
            colorFilter = ColorFilter.tint(tint)
        )

    }

}


@Composable
private fun AmountString(text: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        ApeText(
            text = text,
            style = ApeTheme.typography.bodyPrimary()
                .copy(color = ApeTheme.colors.textPrimary())
        )
    }
}

@Composable
private fun DateTimeString(text: String) {
    ApeText(
        text = text,
        style = ApeTheme.typography.bodySecondary()
            .copy(color = ApeTheme.colors.textSecondary())
    )
}

@Composable
private fun TransactionStateString(text: String, status: Int) {
    ApeText(
        text = text,
        style = ApeTheme.typography.bodySecondary()
            .copy(color = statusColor(status))
    )
}

/**
 * Status 1 and 2 both give the secondary text colour, 3 gives the highlight colour, and any other
 * value, including 0 or a negative number, gives the default status colour.
 */
@Composable
private fun statusColor(status: Int): Color {
    return when (status) {
        1 -> {
            ApeTheme.colors.textSecondary()
        }

        2 -> {
            ApeTheme.colors.textSecondary()
        }

        3 -> {
            ApeTheme.colors.statusHighlight()
        }

        else -> {
            ApeTheme.colors.statusDefault()
        }
    }
}
