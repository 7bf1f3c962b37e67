package app.ipo.error

import app.ipo.error.IpoBidDetailsSheet as IxsaVo
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ipo.widgets.SubscriptionDetailsWidget
import androidx.compose.foundation.layout.ColumnScope as f_2

/**
 * Bottom-sheet contents used by the IPO graph.
 */
internal object IpoGraphComposables {

    /**
     * Both lambdas ignore their f_2 receiver and NavBackStackEntry argument.
     */
    val bottomSheetLambda1: @Composable f_2.(NavBackStackEntry) -> Unit =
        { SubscriptionDetailsWidget() }
    val bottomSheetLambda2: @Composable f_2.(NavBackStackEntry) -> Unit =
        { IxsaVo() }
}
