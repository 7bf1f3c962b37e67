package com.valdano.markets

import androidx.compose.runtime.Composable

/**
 * Composable lambda singletons for StockMovementDetailScreen.
 */
object StockMovementComposableSingletons {

    /**
     * Draws nothing; held once in this object, so every caller shares one instance.
     */
    val stockMovementLambda1: @Composable () -> Unit = {
    }
}
