package com.valdano.markets

import androidx.compose.runtime.Composable

/**
 * Composable lambda singletons for SectorialIndicesDetailScreen.
 */
object SectorialIndicesComposableSingletons {

    /**
     * Draws nothing; held once in this object, so every caller shares one instance.
     */
    val sectorialIndicesLambda1: @Composable () -> Unit = {
    }
}
