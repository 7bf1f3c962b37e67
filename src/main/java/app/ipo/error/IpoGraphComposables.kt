package app.ipo.error

import advancedecline.IxsaVo
import androidx.compose.runtime.Composable
import c4.j_2
import subscription.SubscriptionDetailsWidget
import y.f_2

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
