package com.valdano.veldevia.holdings.list.ui

import androidx.compose.foundation.layout.height as i
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ApeTheme

/**
 * Held in an object so the lambda is created once and the same instance is reused on every
 * recomposition.
 */
internal object ProfitLossScreenSingletons {
    // Builds a sized modifier only; nothing is emitted.
    val profitLossLambda: @Composable () -> Unit = {
        Modifier.i(ApeTheme.dimens.sectionSpacing)
    }
}
