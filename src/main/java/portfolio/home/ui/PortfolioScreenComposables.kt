/*
 * Holds a navigator composable lambda whose empty body renders nothing.
 */
package portfolio.home.ui

import androidx.compose.runtime.Composable

object PortfolioScreenComposables {
    val navigatorLambda = @Composable { }
}
