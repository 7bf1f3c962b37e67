package customkeyboard.ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Spacer as SpacerWidget

/**
 * Spacer lambdas used between the keys of the custom keyboard.
 */
internal object KeyBoardComposables {
    /**
     * Every third lambda (3, 6 and 9) is a height spacer between key rows, the others are width
     * spacers between keys. All lambdas read keySpacing each time they compose, so a spacing
     * change shows up on recomposition.
     */
    val keyBoardLambda1: @Composable () -> Unit = { SpacerWidget(Modifier.width(keySpacing)) }
    val keyBoardLambda2: @Composable () -> Unit = { SpacerWidget(Modifier.width(keySpacing)) }
    val keyBoardLambda3: @Composable () -> Unit = { SpacerWidget(Modifier.height(keySpacing)) }
    val keyBoardLambda4: @Composable () -> Unit = { SpacerWidget(Modifier.width(keySpacing)) }
    val keyBoardLambda5: @Composable () -> Unit = { SpacerWidget(Modifier.width(keySpacing)) }
    val keyBoardLambda6: @Composable () -> Unit = { SpacerWidget(Modifier.height(keySpacing)) }
    val keyBoardLambda7: @Composable () -> Unit = { SpacerWidget(Modifier.width(keySpacing)) }
    val keyBoardLambda8: @Composable () -> Unit = { SpacerWidget(Modifier.width(keySpacing)) }
    val keyBoardLambda9: @Composable () -> Unit = { SpacerWidget(Modifier.height(keySpacing)) }
    val keyBoardLambda10: @Composable () -> Unit = { SpacerWidget(Modifier.width(keySpacing)) }
    val keyBoardLambda11: @Composable () -> Unit = { SpacerWidget(Modifier.width(keySpacing)) }
}
