/*
 * Lays out a horizontal row of buttons, one for each supported withdrawal operation, in the order
 * the list gives. MODIFY and CANCEL each get an equal-weight box holding a button that calls its
 * own callback. Any other operation value renders nothing and takes no space.
 */
package ui.withdrawdetails

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import app.ui.buttons.fullWidthSecondarySmall as FullWidthSecondarySmall
import androidx.compose.ui.Alignment
import app.resources3.ResourceIdTable
import app.theme.ApeTheme
import withdrawal.WithdrawalOperation

@Composable
fun WithdrawOperations(
    operations: List<WithdrawalOperation>,
    onCancelClicked: () -> Unit,
    onModifyClicked: () -> Unit,
) {
    Row {
        operations.forEach { operation ->
            when (operation) {
                WithdrawalOperation.MODIFY -> {
                    // Each box takes weight(1f) in the Row, so the rendered boxes split the width
                    // evenly. For example, with MODIFY and CANCEL each box gets half the width. A
                    // duplicate operation in the list produces a second button of the same kind.
                    Box(
                        modifier = Modifier.height(ApeTheme.spacing.buttonContainerSize())
                            .weight(1f),
                        contentAlignment = Alignment.Center
                    ) {
                        FullWidthSecondarySmall(
                            modifier = Modifier.padding(horizontal = ApeTheme.spacing.buttonHorizontalPadding()),
                            state = ButtonStateHolder(true),
                            text = stringResource(ResourceIdTable.modifyLabel),
                            buttonStyle = ButtonStyle.BRAND_PRIMARY,
                            onClick = onModifyClicked,
                        )
                    }
                }

                WithdrawalOperation.CANCEL -> {
                    // This mirrors the MODIFY box but uses the cancel label and onCancelClicked.
                    // An empty operations list leaves the Row with no children.
                    Box(
                        modifier = Modifier.height(ApeTheme.spacing.buttonContainerSize())
                            .weight(1f),
                        contentAlignment = Alignment.Center
                    ) {
                        FullWidthSecondarySmall(
                            modifier = Modifier.padding(horizontal = ApeTheme.spacing.buttonHorizontalPadding()),
                            state = ButtonStateHolder(true),
                            text = stringResource(ResourceIdTable.cancelLabel),
                            buttonStyle = ButtonStyle.BRAND_PRIMARY,
                            onClick = onCancelClicked,
                        )
                    }
                }

                else -> {}
            }
        }
    }
}
