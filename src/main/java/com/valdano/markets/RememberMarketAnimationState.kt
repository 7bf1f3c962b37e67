/*
 * Creates a MarketAnimationState with every widget visible, and keeps it through recomposition and
 * saved-state restore by means of its Saver.
 */
package com.valdano.markets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
internal fun rememberMarketAnimationState(): MarketAnimationState =
    rememberSaveable(saver = MarketAnimationState.Saver) {
        MarketAnimationState(
            initialFiiDiiVisible = true,
            initialAdvDecVisible = true,
            initialThirdVisible = true
        )
    }
