/*
 * Draws one selectable payment instrument row: a caller-supplied icon, the title, an optional
 * limit tag and a radio button. Clicking the row and clicking the radio button both call
 * onSelect(true). When disabledState marks the instrument as disabled, the row is dimmed, neither
 * click is handled, and a non-empty message appears below the row.
 */
package instrument.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import app.fundsin.ui.AmountTagView
import ape.text.ApeText
import app.theme.ApeTheme
import app.transaction.display.PaymentLabels
import payment.instrument.PaymentInstrument
import radiobutton.RadioButton

@Composable
fun GenericInstrumentView(
    instrument: PaymentInstrument,
    isSelected: Boolean,
    limit: Long? = null,
    disabledState: Pair<Boolean, String>,
    iconBlock: @Composable () -> Unit,
    onSelect: (Boolean) -> Unit,
) {
    // The first value of the pair is the disabled flag and the second is the message, so
    // Pair(true, "") dims the row but shows no message.
    val (isDisabled, disabledMessage) = disabledState
    
    // Calculate alpha based on disabled state
    val alpha = if (isDisabled) PaymentLabels.getLineWeight() else 1f
    val context = LocalContext.current
    
    Column {
        // Main content
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = !isDisabled) { onSelect(true) }
                .alpha(alpha)
                .padding(ApeTheme.spacing.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon
            iconBlock()
            
            // Title
            ApeText(
                text = PaymentLabels.getInstrumentTitle(context, instrument),
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = ApeTheme.spacing.small),
                style = if (isSelected) {
                    // A selected row uses the bold body style, and both styles override the color
                    // with textColor.
                    ApeTheme.typography.bodyLargeBold.copy(color = ApeTheme.colors.textColor)
                } else {
                    ApeTheme.typography.bodyLarge.copy(color = ApeTheme.colors.textColor)
                },
                overflow = TextOverflow.Ellipsis
            )
            
            // Limit tag if applicable
            if (limit != null && limit > 0) {
                AmountTagView(
                    modifier = Modifier.padding(end = ApeTheme.spacing.small),
                    amount = limit
                )
            }
            
            // Radio button
            RadioButton(
                selected = isSelected,
                enabled = !isDisabled,
                onClick = { onSelect(true) }
            )
        }
        
        // Disabled message if applicable
        if (isDisabled && disabledMessage.isNotEmpty()) {
            InstrumentDisabledView(message = disabledMessage)
        }
    }
}
