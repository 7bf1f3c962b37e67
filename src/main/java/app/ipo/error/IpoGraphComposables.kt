package app.ipo.error

import app.ipo.error.IpoBidDetailsSheet as IxsaVo
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ipo.widgets.SubscriptionDetailsWidget
import androidx.compose.foundation.layout.ColumnScope

/**
 * Bottom-sheet contents used by the IPO graph.
 */
internal object IpoGraphComposables {

    /**
     * Both lambdas ignore their ColumnScope receiver and NavBackStackEntry argument.
     */
    val bottomSheetLambda1: @Composable ColumnScope.(NavBackStackEntry) -> Unit =
        { SubscriptionDetailsWidget() }
    val bottomSheetLambda2: @Composable ColumnScope.(NavBackStackEntry) -> Unit =
        { IxsaVo() }
}
