/*
 * Keeps a single lambda instance in an object so that callers reuse it for the section gap instead
 * of building a new one each time.
 */
package com.valdano.veldevia.holdings.list.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ApeTheme

internal object ProfitLossScreenSingletons {
    // Emits a spacer sized to the section spacing.
    val profitLossLambda: @Composable () -> Unit = {
        Spacer(Modifier.height(ApeTheme.dimens.sectionSpacing))
    }
}
