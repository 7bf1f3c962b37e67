package com.valdano.veldevia.holdings.list.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ape.text.ApeText
import app.portfolio3.R
import app.theme.ApeTheme

/** The holdings page's section title above its sort strip. */
@Composable
fun holdingsTitle() {
    ApeText(
        text = stringResource(R.string.holdings),
        modifier = Modifier.padding(ApeTheme.spacing.medium),
        style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary)
    )
}
