package app.ipo.error

import app.ipo.error.IpoBidDetailsSheet as IxsaVo
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry as j_2
import ipo.widgets.SubscriptionDetailsWidget
import androidx.compose.foundation.layout.ColumnScope as f_2

/**
 * Bottom-sheet contents used by the IPO graph.
 */
internal object IpoGraphComposables {

    /**
     * Both lambdas ignore their f_2 receiver and j_2 argument.
     */
    val bottomSheetLambda1: @Composable f_2.(j_2) -> Unit =
        { SubscriptionDetailsWidget() }
    val bottomSheetLambda2: @Composable f_2.(j_2) -> Unit =
        { IxsaVo() }
}
