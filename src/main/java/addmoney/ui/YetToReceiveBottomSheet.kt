/*
 * Renders the body of a bottom sheet for money still to be received. A BottomSheetPillView sits
 * above a padded, full-width column that holds a heading and a subtitle.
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
fun YetToReceiveContent() {
    Column {
        BottomSheetPillView()

        Column(
            modifier = Modifier
                .padding(ApeTheme.spacing.dp8)
                .fillMaxWidth()
        ) {
            ApeText(
                text = stringResource(ResourceIdTable.receive_title),
                style = ApeTheme.typography.TS24.copy(
                    color = ApeTheme.colors.headingText
                )
            )
            // Unlike the pending sheet, receive_subtitle is read with no format argument. The top
            // padding reuses the dp8 spacing step, so the gap between heading and subtitle matches
            // the outer column's padding.
            ApeText(
                text = stringResource(ResourceIdTable.receive_subtitle),
                style = ApeTheme.typography.MT16.copy(
                    color = ApeTheme.colors.blackPrimary
                ),
                modifier = Modifier.padding(top = ApeTheme.spacing.dp8)
            )
        }
    }
}
