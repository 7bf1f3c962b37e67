package customkeyboard.ui

import androidx.compose.foundation.layout.w_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.e_2
import spacer.SpacerWidget

/**
 * Spacer lambdas used between the keys of the custom keyboard.
 */
internal object KeyBoardComposables {
    /**
     * Every third lambda (3, 6 and 9) calls w_2.i instead of w_2.t. All lambdas read
     * getKeySpacing() each time they compose, so a spacing change shows up on recomposition.
     */
    val keyBoardLambda1: @Composable () -> Unit = { SpacerWidget(w_2.t(e_2.a_5, getKeySpacing())) }
    val keyBoardLambda2: @Composable () -> Unit = { SpacerWidget(w_2.t(e_2.a_5, getKeySpacing())) }
    val keyBoardLambda3: @Composable () -> Unit = { SpacerWidget(w_2.i(e_2.a_5, getKeySpacing())) }
    val keyBoardLambda4: @Composable () -> Unit = { SpacerWidget(w_2.t(e_2.a_5, getKeySpacing())) }
    val keyBoardLambda5: @Composable () -> Unit = { SpacerWidget(w_2.t(e_2.a_5, getKeySpacing())) }
    val keyBoardLambda6: @Composable () -> Unit = { SpacerWidget(w_2.i(e_2.a_5, getKeySpacing())) }
    val keyBoardLambda7: @Composable () -> Unit = { SpacerWidget(w_2.t(e_2.a_5, getKeySpacing())) }
    val keyBoardLambda8: @Composable () -> Unit = { SpacerWidget(w_2.t(e_2.a_5, getKeySpacing())) }
    val keyBoardLambda9: @Composable () -> Unit = { SpacerWidget(w_2.i(e_2.a_5, getKeySpacing())) }
    val keyBoardLambda10: @Composable () -> Unit = { SpacerWidget(w_2.t(e_2.a_5, getKeySpacing())) }
    val keyBoardLambda11: @Composable () -> Unit = { SpacerWidget(w_2.t(e_2.a_5, getKeySpacing())) }
}
