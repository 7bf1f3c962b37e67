/*
 * Defines a composable lambda that only calls IndicesDetailLoading with no arguments.
 */
package com.valdano.markets

import androidx.compose.runtime.Composable

internal val IndicesLambda2: @Composable () -> Unit = {
    IndicesDetailLoading()
}
