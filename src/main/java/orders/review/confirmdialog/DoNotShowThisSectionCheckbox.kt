/*
 * Renders a full-width, clickable row with a checkbox and the localized "do not show again" text.
 * The caller owns the checked state: the row and the checkbox only report the new value through
 * onDoNotShowSelect, and the screen changes only when the caller passes it back.
 */
package orders.review.confirmdialog

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.ApeTheme
import ape.text.ApeText
import checkbox.AppCheckbox as CheckBox
import app.orderform.Strings

@Composable
fun DoNotShowCheckBox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onDoNotShowSelect: (Boolean) -> Unit
) {
    // The row and the checkbox share this one interaction source, so presses on either are
    // reported to the same source.
    val interactionSource = remember { MutableInteractionSource() }
    // The caller's modifier is chained after clickable, so any padding it adds lies inside the
    // tappable area.
    Row(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current
            ) { onDoNotShowSelect(!checked) }
            .then(modifier.fillMaxWidth()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CheckBox(
            modifier = Modifier,
            checked = checked,
            onCheckedChange = onDoNotShowSelect,
            interactionSource = interactionSource,
        )
        Spacer(modifier = Modifier.width(ApeTheme.spacing.checkboxSpacing()))
        ApeText(
            text = stringResource(Strings.doNotShowAgain),
            style = ApeTheme.typography.primaryText()
                .copy(color = ApeTheme.colors.textPrimary())
        )
    }
}
