/*
 * Groups three composable lambdas under named properties, each pointing to a package-level lambda.
 */
package com.valdano.markets

import androidx.compose.runtime.Composable

object GaugeCaptureConfig {

    val IndicesSwipeUp: @Composable () -> Unit = IndicesLambda1

    val IndicesTimerFlow: @Composable () -> Unit = IndicesLambda2

    val IndicesTimerReset: @Composable () -> Unit = IndicesLambda3
}
