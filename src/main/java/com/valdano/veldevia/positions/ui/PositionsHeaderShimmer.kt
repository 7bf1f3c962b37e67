package com.valdano.veldevia.positions.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ape.divider.ApeDivider
import app.theme.ApeTheme
import shimmer.rectangularShimmerBackground as shimmer

/** The placeholder of a portfolio list's header (its title and sort strip) while the list loads. */
@Composable
fun PositionsHeaderShimmer() {
    Row(
        modifier = Modifier.fillMaxWidth().padding(ApeTheme.dimens.contentPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.width(96.dp).height(ApeTheme.dimens.contentPadding).shimmer(ApeTheme.dimens.smallSpacing))
        Spacer(modifier = Modifier.weight(1f))
        Box(modifier = Modifier.width(64.dp).height(ApeTheme.dimens.contentPadding).shimmer(ApeTheme.dimens.smallSpacing))
    }
    ApeDivider(thickness = ApeTheme.dimens.dividerThickness)
}
