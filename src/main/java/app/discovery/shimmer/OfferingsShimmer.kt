/*
 * Builds the offerings loading placeholder: a row of three card placeholders spread across the
 * width, then a full-width banner block beneath. Each block is a Box painted by shimmerBackground
 * with a rounded shape of the theme corner radius. Sizes come from the dp constants at the end of
 * the file.
 */
package app.discovery.shimmer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import shimmer.shimmerBackground
import app.theme.ApeTheme

@Composable
private fun OfferingItemShimmer() {
    Column {
        Box(
            modifier = Modifier
                .width(OfferingCardWidth)
                .height(OfferingImageHeight)
                .shimmerBackground(RoundedCornerShape(ApeTheme.spacing.cornerRadius())),
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.offeringSpacing()))
        Box(
            modifier = Modifier
                .width(OfferingCardWidth)
                .height(OfferingTextWidth)
                .shimmerBackground(RoundedCornerShape(ApeTheme.spacing.cornerRadius())),
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.offeringSpacing()))
    }
}

@Composable
private fun OfferingWBShimmer() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(OfferingWideHeight)
            .shimmerBackground(RoundedCornerShape(ApeTheme.spacing.cornerRadius())),
    )
}

@Composable
fun OfferingsShimmer() {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            for (i in 1..3) {
                OfferingItemShimmer()
            }
        }
        Spacer(modifier = Modifier.height(ApeTheme.spacing.sectionSpacing()))
        OfferingWBShimmer()
    }
}

private val OfferingImageHeight = 72.dp
private val OfferingCardWidth = 96.dp
private val OfferingTextWidth = 24.dp
private val OfferingWideHeight = 88.dp
