/*
 * Holds a tab widget composable lambda whose empty body renders nothing.
 */
package portfolio.home.ui

import androidx.compose.runtime.Composable

object PortfolioTabWidgetComposables {
    val tabWidgetLambda = @Composable { }
}
