/*
 * Lays out a full-width column of name and value rows for an order's validity, quantity, exchange
 * and optional note, each drawn by NameWithValue with the same theme body style for name and
 * value. The validity and exchange rows are always shown, while the quantity and note rows appear
 * only when their values pass a check, so the section has between two and four rows.
 */
package orders.review.confirmdialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.orderform.Strings
import app.orderform.ValidityType
import app.theme.ApeTheme

/**
 * Every row passes this to Modifier.height, so all rows get the same height.
 */
private val minRowHeight = 40.dp

@Composable
fun AdvanceOptionSection(
    modifier: Modifier = Modifier,
    validity: ValidityType,
    quantity: Int,
    exchange: String,
    note: String? = null,
) {
    val defaultColor = ApeTheme.colors.textPrimary
    val defaultTextStyle = ApeTheme.typography.body.copy(color = defaultColor)

    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        NameWithValue(
            name = stringResource(Strings.validityLabel),
            value = validity.name,
            modifier = Modifier.height(minRowHeight),
            nameStyle = defaultTextStyle,
            valueStyle = defaultTextStyle,
        )
        // Only a zero quantity hides this row, so a negative value still shows; for example, -5 is
        // rendered as "-5".
        if (quantity != 0) {
            NameWithValue(
                name = stringResource(Strings.quantityLabel),
                value = quantity.toString(),
                modifier = Modifier.height(minRowHeight),
                nameStyle = defaultTextStyle,
                valueStyle = defaultTextStyle,
            )
        }
        NameWithValue(
            name = stringResource(Strings.exchangeLabel),
            value = exchange,
            modifier = Modifier.height(minRowHeight),
            nameStyle = defaultTextStyle,
            valueStyle = defaultTextStyle,
        )
        // isNullOrBlank skips null, empty and whitespace-only notes, and after this check note is
        // smart-cast to String for the value argument.
        if (!note.isNullOrBlank()) {
            NameWithValue(
                name = stringResource(Strings.noteLabel),
                value = note,
                modifier = Modifier.height(minRowHeight),
                nameStyle = defaultTextStyle,
                valueStyle = defaultTextStyle,
            )
        }
    }
}
