package mivario.alert

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ape.buttons.ButtonStateHolder
import ape.buttons.split.AldaNorSplitCombined
import app.resources3.ResourceIdTable

/**
 * Deposit is always the left half and withdraw the right. Both halves are always enabled.
 */
@Composable
fun FundsOverViewActions(
	modifier: Modifier = Modifier,
	onDepositClick: () -> Unit,
	onWithdrawClick: () -> Unit
) {
	AldaNorSplitCombined(
		modifier = modifier,
		leftButtonState = ButtonStateHolder(true),
		rightButtonState = ButtonStateHolder(true),
		leftButtonText = stringResource(ResourceIdTable.depositButtonText),
		rightButtonText = stringResource(ResourceIdTable.withdrawButtonText),
		onLeftClick = onDepositClick,
		onRightClick = onWithdrawClick
	)
}
