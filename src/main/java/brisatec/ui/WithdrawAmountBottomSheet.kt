/*
 * Shows a bottom sheet where the user enters an amount to withdraw to a given bank account, and
 * submits it as a create or modify request. The sheet calls `model.initialize` once per withdrawal
 * request, then shows the model's amount and state flows and passes every edit, toggle and button
 * press back to the model. The model's validation events drive closing: success closes the sheet,
 * and an error is reported to `onError` before closing. Each new operation event from the model is
 * handed to `onWithdrawOperationSuccess`.
 */
package brisatec.ui

import app.banking.BankAccount
import app.banking.TradingSegment
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.ape.button.AldaNorFWPrimaryRegular
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import checkbox.WithdrawAllCheckbox
import ui.text.setBooleanSafely as releaseFocus
import com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawMoneyViewModel
import payments.ui.DrawAmountView
import payments.ui.InstrumentDetailsView
import ape.image.RemoteImage as NetworkImage
import imageurl.ImageUrlBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.transaction.display.PaymentLabels
import withdrawal.WithdrawalOperation as OperationType
import resources.DrawableIdTable
import app.resources3.ResourceIdTable
import app.ui.util.empty
import ape.text.ApeText
import app.theme.ApeTheme
import app.killswitch.ui.model.OrderListUiState
import app.withdraw.WithdrawalRequest

/**
 * Holds no checkbox state of its own and only passes each toggle to `onCheckedChange`, so the
 * caller keeps the checked flag.
 */
@Composable
private fun WithdrawAllView(
    modifier: Modifier,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ApeText(stringResource(ResourceIdTable.withdraw_all), style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textSecondary))

        WithdrawAllCheckbox(modifier = Modifier.padding(start = ApeTheme.dimens.itemSpacing), onCheckedChange = onCheckedChange)
    }
}

@Composable
fun WithdrawAmountBottomSheet(
    accountDetails: BankAccount,
    amount: Long,
    brokingSegment: TradingSegment,
    withdrawalOperation: WithdrawalRequest,
    model: WithdrawMoneyViewModel = hiltViewModel(),
    onWithdrawOperationSuccess: (WithdrawalRequest) -> Unit,
    onError: (String) -> Unit,
    onClose: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // Held with `remember` and not `rememberSaveable`, so the flag resets to false if the
    // composition is recreated, for example on a configuration change.
    val isWithdrawAll = remember { mutableStateOf(false) }

    val orderValue = model.amount.collectAsState()
    val balance = model.uiState.collectAsState()
    // Starts at `Loading` so the validation effect below takes no action until the model emits a
    // real event.
    val validateState = model.events.collectAsState(initial = OrderListUiState.Loading)

    // Starts at null so nothing is forwarded to the caller before the model emits an operation
    // event.
    val operationEvent = model.operationEvents.collectAsState(initial = null)

    val focusManager = LocalFocusManager.current

    // Keyed on the request, so initialization reruns only when a different `withdrawalOperation`
    // is passed in, not on every recomposition. Both `withdrawalOperation.amount` and the separate
    // `amount` argument are passed to the model.
    LaunchedEffect(key1 = withdrawalOperation) {
        model.initialize(brokingSegment, withdrawalOperation.amount, amount, accountDetails, withdrawalOperation)
    }

    operationEvent.value?.let {
        // Keyed on the event value, so the success callback runs once for each distinct event, and
        // recompositions that show the same event do not call it again.
        LaunchedEffect(key1 = it) {
            onWithdrawOperationSuccess(operationEvent.value!!)
        }
    }

    val validationState = validateState.value

    // A success state closes the sheet. An error state first sends its message to `onError`, or an
    // empty string when the message is null, and then closes. Any other state is ignored.
    LaunchedEffect(key1 = validationState) {
        when (val state = validateState.value) {
            is OrderListUiState.SuccessState -> {
                closeSheet(model, coroutineScope, onClose)
            }
            is OrderListUiState.ErrorState -> {
                onError(state.message ?: String.empty())
                closeSheet(model, coroutineScope, onClose)
            }
            else -> null
        }
    }

    Column(
        modifier = Modifier
            .padding(top = ApeTheme.dimens.contentSpacing, bottom = ApeTheme.dimens.screenPadding)
            .padding(horizontal = ApeTheme.dimens.screenPadding)
            .fillMaxWidth()
    ) {
        ApeText(stringResource(ResourceIdTable.withdraw_amount_title), style = ApeTheme.typography.heading.copy(color = ApeTheme.colors.textPrimary))

        // The field is disabled while withdraw-all is checked. Its value always comes from
        // `model.amount`, so typed text reaches the screen only after `updateAmount` sets it in
        // the model.
        DrawAmountView(
            modifier = Modifier.padding(top = ApeTheme.dimens.sectionSpacing),
            enabled = !isWithdrawAll.value,
            amount = orderValue.value,
            amountState = balance.value,
            showError = true,
            onAmountChange = { model.updateAmount(it) })

        // Each toggle first sets the local flag that disables the amount field. Focus is released
        // only when the box is checked. The model hears about the toggle in both directions.
        WithdrawAllView(
            modifier = Modifier
                .align(Alignment.End)
                .padding(top = ApeTheme.dimens.contentSpacing),
            onCheckedChange = {
                isWithdrawAll.value = it
                if (it) {
                    focusManager.releaseFocus()
                }
                model.withdrawAll(it)
            })

        ApeText(
            stringResource(ResourceIdTable.bank_account_label),
            modifier = Modifier.padding(top = ApeTheme.dimens.contentSpacing),
            style = ApeTheme.typography.label.copy(color = ApeTheme.colors.textPrimary)
        )

        val context = LocalContext.current.applicationContext
        // Builds the bank logo URL from `bankId`, with width and height both set to the theme's
        // icon size.
        val imageUrl = ImageUrlBuilder(context)
            .directory("banks")
            .imageId(accountDetails.bankId)
            .height(ApeTheme.dimens.iconSize)
            .width(ApeTheme.dimens.iconSize)
            .build()

        InstrumentDetailsView(
            modifier = Modifier
                .padding(top = ApeTheme.dimens.contentSpacing)
                .border(ApeTheme.dimens.borderWidth, ApeTheme.colors.border, RoundedCornerShape(ApeTheme.dimens.cornerRadius)),
            iconView = {
                NetworkImage(
                    url = imageUrl,
                    placeholder = painterResource(DrawableIdTable.bank_placeholder),
                    contentDescription = null,
                    size = ApeTheme.dimens.iconSize
                )
            },
            instrumentTitle = PaymentLabels.formatAccountLabel(accountDetails.bankName, accountDetails.maskedAccountNumber),
            instrumentType = if (accountDetails.primary) stringResource(ResourceIdTable.primary_account) else String.empty()
        )

        // Only `CREATE` gets the create label; every other operation value shows the modify label.
        val buttonText = if (withdrawalOperation.operation == OperationType.CREATE) {
            stringResource(ResourceIdTable.create_withdrawal)
        } else {
            stringResource(ResourceIdTable.modify_withdrawal)
        }

        // The button state uses two different flows: `isPrimary` follows whether the amount state
        // is a success, and `isSecondary` follows whether validation is loading. A click releases
        // focus before `placeRequest`, and the outcome comes back through the event flows above.
        AldaNorFWPrimaryRegular(
            modifier = Modifier.padding(top = ApeTheme.dimens.screenPadding),
            state = ButtonStateHolder(
                isPrimary = balance.value is OrderListUiState.SuccessState,
                isSecondary = validateState.value is OrderListUiState.LoadingState
            ),
            text = buttonText.uppercase(),
            buttonStyle = ButtonStyle.BRAND_PRIMARY,
            onClick = {
                focusManager.releaseFocus()
                model.placeRequest()
            }
        )
    }
}

// Runs in the composition's scope so the reset and close are not cancelled with the effect.
private fun closeSheet(model: WithdrawMoneyViewModel, coroutineScope: CoroutineScope, onClose: () -> Unit) {
    // Inside this single coroutine, `model.reset()` runs to completion before `onClose` is called.
    coroutineScope.launch {
        model.reset()
        onClose()
    }
}
