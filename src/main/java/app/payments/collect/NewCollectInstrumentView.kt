/*
 * Renders a selectable payment row for a new collect instrument and, once it is selected, a UPI ID
 * input with a verify button. NewCollectInstrumentView hands the instrument to the view model,
 * collects its three state flows and passes them down to the stateless content composable. Typed
 * IDs go to the model through onUpiIdChanged, and verify taps go through onVerifyAddClicked. The
 * model's validation state then returns through uiState, which drives the hint text, the button
 * state and the final success callback. getErrorMessage chooses the hint from the input, the
 * verify flag and the validation state.
 */
package app.payments.collect

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import com.valdano.veldevia.payments.fundsin.addmoney.ui.selection.instrument.upi.newcollect.NewCollectViewModel
import payment.instrument.NewCollectInstrument
import app.killswitch.ui.model.OrderListUiState
import radiobutton.RadioButton
import app.ui.util.empty
import app.ape.button.AldaNorFWPrimaryRegular
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import app.weldazo.hinttext.ApeHintText
import app.weldazo.hinttext.HintTextType
import app.fundsin.ui.AmountTagView
import addmoney.ui.InstrumentIconView
import instrument.ui.InstrumentDisabledView
import app.transaction.display.PaymentLabels
import app.resources3.ResourceIdTable
import app.theme.ApeTheme
import ape.text.ApeText
import ape.inputfields.ApeAlphanumericInputField
import ui.text.setBooleanSafely

@Composable
internal fun NewCollectInstrumentView(
    instrument: NewCollectInstrument,
    selected: Boolean,
    limit: Long? = null,
    details: Pair<Boolean, String>,
    model: NewCollectViewModel = hiltViewModel(),
    onSelect: (Boolean) -> Unit
) {
    // Both the context and the focus manager are read here because composition locals are only
    // available inside a composable body.
    val context = LocalContext.current
    val keyboardController = LocalFocusManager.current

    // The Unit key runs this only when the view enters composition, so a later change to the
    // instrument argument does not call setInstrument again.
    LaunchedEffect(Unit) {
        model.setInstrument(instrument)
    }

    val validationState by model.uiState.collectAsState()
    val isVerifyEnabled by model.isVerifying.collectAsState()
    // Despite its name, this value is only used as the format argument of the subtitle shown under
    // the selected title.
    val errorMessage by model.selectedAccounts.collectAsState()

    // Handle success state
    if (validationState is OrderListUiState.SuccessState) {
        // This runs in the composition body, so it repeats on every recomposition while uiState
        // stays SuccessState. It calls setBooleanSafely on the focus manager, resets the model and
        // reports onSelect(true).
        keyboardController.setBooleanSafely()
        model.reset()
        onSelect(true)
    }

    // Taps on the row or the radio button reach the caller as onSelect(false), because the lambda
    // ignores its argument. Only a successful verification reports true.
    NewCollectInstrumentViewContent(
        instrument = instrument,
        isSelected = selected,
        amount = limit,
        errorMessage = errorMessage,
        disabledState = details,
        onSelect = {
            onSelect(false)
        },
        context = context,
        isVerifyEnabled = isVerifyEnabled,
        validationState = validationState,
        onUpiIdChange = model::onUpiIdChanged,
        onVerifyClicked = model::onVerifyAddClicked
    )
}

@Composable
private fun NewCollectInstrumentViewContent(
    instrument: NewCollectInstrument,
    isSelected: Boolean,
    amount: Long?,
    errorMessage: String,
    disabledState: Pair<Boolean, String>,
    onSelect: (Boolean) -> Unit,
    context: Context,
    isVerifyEnabled: Boolean,
    validationState: OrderListUiState,
    onUpiIdChange: (String) -> Unit,
    onVerifyClicked: () -> Unit
) {
    // The first value of the pair decides whether the row is disabled. The second is the caption
    // shown below it.
    val (isDisabled, disabledCapText) = disabledState
    // A disabled row is drawn with the alpha from PaymentLabels.getLineWeight(), and an enabled
    // row stays fully opaque at 1f.
    val alpha = if (isDisabled) PaymentLabels.getLineWeight() else 1f

    Column {
        // Instrument selection row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = !isDisabled, onClick = { onSelect(true) })
                .alpha(alpha)
                .padding(ApeTheme.dimens.medium),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            InstrumentIconView(instrument)
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = ApeTheme.dimens.medium)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    ApeText(
                        PaymentLabels.getInstrumentTitle(context, instrument),
                        Modifier,
                        style = if (isSelected) {
                            ApeTheme.typography.bodyBold.copy(color = ApeTheme.colors.primary)
                        } else {
                            ApeTheme.typography.body.copy(color = ApeTheme.colors.primary)
                        },
                        textAlign = TextAlign.End
                    )

                    // The tag is shown only for a positive amount. For example, 500 shows a tag,
                    // while null, 0 or -1 show nothing.
                    amount?.takeIf { it > 0 }?.let {
                        AmountTagView(
                            Modifier,
                            amount = it
                        )
                    }
                }

                if (isSelected) {
                    ApeText(
                        stringResource(ResourceIdTable.newCollectSubtitle, errorMessage),
                        Modifier,
                        style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.secondary),
                        textAlign = TextAlign.End
                    )
                }
            }

            // The radio button mirrors the row's click and enabled rules, so both routes produce
            // the same onSelect(true) inside the content.
            RadioButton(
                Modifier,
                selected = isSelected,
                enabled = !isDisabled,
                onClick = { onSelect(true) },
            )
        }

        // UPI ID input section when selected
        if (isSelected) {
            // The remember sits inside the isSelected branch, so the input leaves composition when
            // the row is deselected. Selecting the row again starts from an empty string.
            var upiIdInput by remember { mutableStateOf(String.empty()) }

            // Input field
            Column(
                modifier = Modifier.padding(
                    start = ApeTheme.dimens.medium + ApeTheme.dimens.iconSize + ApeTheme.dimens.medium,
                    end = ApeTheme.dimens.large + ApeTheme.dimens.medium
                )
            ) {
                // Each edit is trimmed before it is stored and forwarded. For example, " ab@x "
                // becomes "ab@x", so whitespace never reaches the model and the field cannot hold
                // leading or trailing spaces.
                ApeAlphanumericInputField(
                    value = upiIdInput,
                    label = stringResource(ResourceIdTable.upiIdInputLabel),
                    onValueChange = {
                        upiIdInput = it.trim()
                        onUpiIdChange(upiIdInput)
                    }
                )


                // Error message for invalid format
                val errorText = getErrorMessage(upiIdInput, isVerifyEnabled, validationState)
                // A null or empty result shows no hint at all, which keeps the column from
                // reserving error space.
                if (!errorText.isNullOrEmpty()) {
                    ApeHintText(
                        Modifier.padding(vertical = ApeTheme.dimens.small),
                        errorText,
                        hintTextType = HintTextType.ERROR
                    )
                }
            }

            // The button is primary only while the model allows verification and the instrument is
            // not disabled. It is marked secondary while uiState is LoadingState. The label is
            // upper-cased using the device's default locale.
            AldaNorFWPrimaryRegular(
                modifier = Modifier.padding(
                    horizontal = ApeTheme.dimens.large,
                    vertical = ApeTheme.dimens.medium
                ),
                text = stringResource(ResourceIdTable.verifyButtonText).uppercase(),
                state = ButtonStateHolder(
                    isPrimary = isVerifyEnabled && !isDisabled,
                    isSecondary = validationState is OrderListUiState.LoadingState
                ),
                buttonStyle = ButtonStyle.BRAND_PRIMARY,
                onClick = onVerifyClicked,
            )
        }

        // Disabled view if needed
        if (isDisabled && disabledCapText.isNotEmpty()) {
            // A disabled instrument with an empty caption shows no disabled view, only the dimmed
            // row.
            InstrumentDisabledView(message = disabledCapText)
        }
    }
}

@Composable
private fun getErrorMessage(
    upiId: String,
    isVerifyEnabled: Boolean,
    validationState: OrderListUiState
): String? {
    // Empty input always yields null, so no hint appears before typing. Otherwise an
    // ErrorState supplies its text, and any other state shows the invalid-ID text while verify is disabled.
    return if (upiId.isNotEmpty()) {
        // For example, with "abc" typed, a non-error state and verification disabled, the result
        // is the invalid-ID text. With an ErrorState, the state's own message is shown even when
        // verification is enabled.
        when (validationState) {
            is OrderListUiState.ErrorState -> validationState.message
            else -> if (!isVerifyEnabled) stringResource(ResourceIdTable.invalidUpiId) else null
        }
    } else null
}
