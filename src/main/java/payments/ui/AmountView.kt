/*
 * Shows an input field for an amount held as a Long in hundredths. It turns the stored value into
 * a decimal string and turns edits back into hundredths. When the state is an error with a
 * message, an error hint is shown under the field.
 */
package payments.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import app.amount.amountInputField
import app.killswitch.ui.model.OrderListUiState
import app.theme.ApeTheme
import app.ui.util.empty
import java.math.BigDecimal
import app.weldazo.hinttext.ApeHintText
import app.weldazo.hinttext.HintTextType
import kotlin.math.roundToLong

@Composable
fun DrawAmountView(
    modifier: Modifier,
    enabled: Boolean = true,
    amount: Long,
    amountState: OrderListUiState,
    showError: Boolean = false,
    onAmountChange: (Long) -> Unit
) {
    // For example, 1200 gives "12", 1250 gives "12.5", and zero or a negative amount leaves the
    // field empty.
    val amountStr = if (amount > 0) {
        if (amount % 100 == 0L) {
            "${amount / 100}"
        } else {
            // A Double's string form uses exponent notation for large values, and toPlainString
            // writes it back without an exponent.
            BigDecimal("${amount / 100.0}").toPlainString()
        }
    } else {
        String.empty()
    }
    Column(
        modifier = modifier
    ) {
        // Input is scaled back to hundredths, rounded to the nearest one, so 0.29 gives 29.
        amountInputField(
            value = amountStr,
            onValueChange = { onAmountChange((it * 100).roundToLong()) },
            requestFocus = false,
            enabled = enabled,
            // The field is marked in error only while the amount is (Material reads it as "Invalid input").
            isError = showError && amountState is OrderListUiState.ErrorState,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        // The hint depends only on the state and its non-empty message, not on showError, so it
        // can appear while the field itself is not marked in error.
        when (amountState) {
            is OrderListUiState.ErrorState -> if (!amountState.message.isNullOrEmpty()) {
                ApeHintText(
                    modifier = Modifier.padding(vertical = ApeTheme.spacing.small),
                    hint = amountState.message!!,
                    hintTextType = HintTextType.ERROR
                )
            }

            else -> {
                // do nothing
            }
        }
    }
}
