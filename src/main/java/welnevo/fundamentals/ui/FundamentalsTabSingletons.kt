/*
 * Hands out one shared composable lambda that draws the FundamentalsTabItemLambda divider, so
 * callers reuse one function instance.
 */
package welnevo.fundamentals.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class FundamentalsTabSingletons {
    fun getFundamentalsTabComposable(): @Composable LazyItemScope.() -> Unit {
        return fundamentalsTabComposable
    }

    companion object {
        val instance: FundamentalsTabSingletons = FundamentalsTabSingletons()

        /**
         * Private and never reassigned in the class, so every getter call returns this same
         * lambda.
         */
        private var fundamentalsTabComposable: @Composable LazyItemScope.() -> Unit = {
            with(FundamentalsTabItemLambda) { renderItem() }
        }
    }
}
