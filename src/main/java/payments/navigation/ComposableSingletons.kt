/*
 * Holds bottom-sheet content lambdas for navigation destinations. Each runs in a ColumnScope,
 * takes the NavBackStackEntry and reads its arguments Bundle where needed. Being object
 * properties, the lambdas are built once and reused.
 */
package payments.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import addmoney.ui.YetToPayContent
import addmoney.ui.YetToReceiveContent
import addmoney.ui.fundsTypeDescription
import fundsin.balance.model.BalanceInfoDataList
import brisatec.ui.WithdrawFundsBreakupView

object ComposableSingletons {
    /**
     * availableFunds is a Long argument (the graph declares it LongType). Without
     * fundsBreakupItems the sheet draws nothing.
     */
    val fundsBreakupSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = { entry ->
        val availableFunds = entry.arguments?.getLong("availableFunds")
        val breakupItems = entry.arguments?.getParcelable<BalanceInfoDataList>("fundsBreakupItems")
        if (breakupItems != null) {
            // availableFunds is null only when the entry has no arguments. If arguments exist but
            // lack the key, getLong yields 0.
            fundsTypeDescription(availableFunds, breakupItems.list)
        }
    }

    /**
     * The entry is ignored because the content needs no arguments.
     */
    val yetToPaySheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = { _ ->
        YetToPayContent()
    }

    val yetToReceiveSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = { _ ->
        YetToReceiveContent()
    }

    /**
     * Amounts arrive as strings, so "250" becomes 250L. A missing value falls back to 0L, and a
     * non-numeric string makes toLong throw.
     */
    val withdrawFundsBreakupSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = { entry ->
        WithdrawFundsBreakupView(
            entry.arguments?.getString("withdrawFundAmount")?.toLong() ?: 0L,
            entry.arguments?.getString("nonWithdrawFundAmount")?.toLong() ?: 0L,
        )
    }
}
