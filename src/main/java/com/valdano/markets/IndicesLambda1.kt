/*
 * Defines a composable lambda with an empty body, so it draws nothing.
 */
package com.valdano.markets

import androidx.compose.runtime.Composable

internal val IndicesLambda1: @Composable () -> Unit = {
}
