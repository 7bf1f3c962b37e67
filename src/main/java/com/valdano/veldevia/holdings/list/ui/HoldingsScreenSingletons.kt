/*
 * Holds three composable lambdas for lazy list items in an object, so each is built once and the
 * same instance is reused. One adds a spacer sized to the theme's item spacing, and the other two
 * each add a divider through addDivider.
 */
package com.valdano.veldevia.holdings.list.ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.valdano.veldevia.positions.ui.addDivider
import app.theme.ApeTheme
import androidx.compose.foundation.layout.Spacer

internal object HoldingsScreenSingletons {
    val holdingsLambda:
            @Composable
            LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(ApeTheme.dimens.itemSpacing))
    }

    val positionsSectionLambda:
            @Composable
            LazyItemScope.() -> Unit = {
        addDivider()
    }

    val positionsLambda:
            @Composable
            LazyItemScope.() -> Unit = {
        addDivider()
    }
}
