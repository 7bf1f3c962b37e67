/*
 * Renders the body of a bottom sheet for a pending payment. A BottomSheetPillView sits above a
 * padded, full-width column that holds a large heading and a smaller subtitle beneath it. The
 * subtitle is formatted with a second resource string as its argument.
 */
package addmoney.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources3.ResourceIdTable
import app.theme.ApeTheme
import app.watchlist.addnewtail.BottomSheetPillView
import ape.text.ApeText

@Composable
fun YetToPayContent() {
    Column {
        BottomSheetPillView()

        Column(
            modifier = Modifier
                .padding(ApeTheme.spacing.dp8)
                .fillMaxWidth()
        ) {
            ApeText(
                text = stringResource(ResourceIdTable.pending_title),
                style = ApeTheme.typography.TS24.copy(
                    color = ApeTheme.colors.headingText
                )
            )
            // The short sales-executive label is resolved first and passed as the format argument
            // of pending_subtitle, so that label fills the placeholder in the subtitle template.
            ApeText(
                text = stringResource(
                    ResourceIdTable.pending_subtitle,
                    stringResource(ResourceIdTable.sales_executive_short)
                ),
                style = ApeTheme.typography.MT16.copy(
                    color = ApeTheme.colors.blackPrimary
                ),
                modifier = Modifier.padding(top = ApeTheme.spacing.dp8)
            )
        }
    }
}
