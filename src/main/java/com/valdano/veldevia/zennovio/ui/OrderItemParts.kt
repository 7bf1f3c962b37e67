package com.valdano.veldevia.zennovio.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme
import shimmer.shimmerBackground

/**
 * A group order leg's status at the row's end (MultiLayerOrderItemWidget's entry and exit legs),
 * with its tooltip text below when there is one.
 */
@Composable
fun RightGroup(status: String, statusToolTipText: String, statusColor: Color) {
    Column(horizontalAlignment = Alignment.End) {
        Text(text = status, style = ApeTheme.typography.label.copy(color = statusColor))
        if (statusToolTipText.isNotEmpty()) {
            Text(text = statusToolTipText, style = ApeTheme.typography.footnote.copy(color = ApeTheme.colors.textSecondary))
        }
    }
}

/** The loading row's placeholder for the arrow at an order row's end (OrderItemViewRightGroup). */
@Composable
fun OrderItemViewTrailingShimmer() {
    Box(modifier = Modifier.size(16.dp).shimmerBackground(RectangleShape))
}
