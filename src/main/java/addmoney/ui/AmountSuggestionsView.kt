/*
 * Shows amount suggestions as a horizontal strip of bordered cards, and tapping a card reports its
 * amount through onSelect. The remembered index state is passed to horizontalSuggestions, and this
 * function only reads it.
 */
package addmoney.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.theme.ApeTheme
import app.transaction.display.TransactionFormatter.formatRupee
import ape.text.ApeText

@Composable
fun AmountSuggestionsView(
    modifier: Modifier,
    amountList: List<Long>,
    onSelect: (Long) -> Unit
) {
    // remember keeps this state across recompositions, and it starts at 0, the first item.
    val selected = remember { mutableStateOf(0) }
    // The item lambda ignores its second argument and looks the amount up by index in amountList,
    // so the list it passes in must be the same one.
    horizontalSuggestions(
        modifier = modifier,
        items = amountList,
        contentPaddingValues = PaddingValues(horizontal = ApeTheme.spacing.lg),
        selectedIndex = selected
    ) { index, _ ->
        Card(
            modifier = Modifier.clip(RoundedCornerShape(ApeTheme.spacing.cornerRadius))
                .border(
                    ApeTheme.spacing.borderWidth,
                    ApeTheme.colors.border,
                    RoundedCornerShape(ApeTheme.spacing.cornerRadius)
                )
                .fillMaxWidth()
                .clickable {
                    // Tapping a card sends its amount from the list; for example, with [10000,
                    // 50000], tapping the second card calls onSelect(50000). Clip comes before
                    // clickable so the ripple stays inside the rounded shape.
                    onSelect(amountList[index])
                },
            elevation = ApeTheme.spacing.elevation
        ) {
            // Amounts are in paise, shown as rupees with digit grouping.
            ApeText(
                text = formatRupee(amountList[index], true),
                modifier = Modifier.padding(
                    horizontal = ApeTheme.spacing.iconSize,
                    vertical = ApeTheme.spacing.textPadding
                ),
                style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary)
            )
        }
    }
}
