/*
 * Declares a single accessor whose getTheme returns a MarketDepthViewModel.AssistedFactory.
 */
package app.ape.core

import app.orders.MarketDepthViewModel

interface ThemeProvider {
   fun getTheme(): MarketDepthViewModel.AssistedFactory
}
