/*
 * Shows one split button with deposit on the left and withdraw on the right, labelled from string
 * resources, and passes each click straight to the caller's handler.
 */
package mivario.alert

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ape.buttons.ButtonStateHolder
import ape.buttons.split.AldaNorSplitCombinedRegular as AldaNorSplitCombined
import app.resources3.ResourceIdTable

@Composable
fun FundsOverViewActions(
	modifier: Modifier = Modifier,
	onDepositClick: () -> Unit,
	onWithdrawClick: () -> Unit
) {
	// The caller's modifier applies to the combined button as a whole, not to either half.
	AldaNorSplitCombined(
		modifier = modifier,
		leftState = ButtonStateHolder(true),
		rightState = ButtonStateHolder(true),
		textLeft = stringResource(ResourceIdTable.depositButtonText),
		textRight = stringResource(ResourceIdTable.withdrawButtonText),
		onClickLeft = onDepositClick,
		onClickRight = onWithdrawClick
	)
}
