package com.valdano.veldevia.positions.ui.errorbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ape.text.ApeText
import app.sorting.PortfolioErrorState
import app.theme.ApeTheme

/**
 * The bar above a portfolio list that still shows its rows while live prices are unavailable:
 * the message, and its CTA, which closes the bar.
 */
@Composable
fun portfolioTopErrorBar(errorMessage: PortfolioErrorState, onClose: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ApeTheme.colors.border)
            .padding(ApeTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ApeText(
            text = errorMessage.errorMessage,
            modifier = Modifier.weight(1f),
            style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary)
        )
        ApeText(
            text = errorMessage.ctaTitle,
            modifier = Modifier.clickable { onClose() },
            style = ApeTheme.typography.body.copy(color = ApeTheme.colors.primary)
        )
    }
}
