/*
 * Builds the top bar of the watchlist edit screen. The close icon and title sit on the left and a
 * save button on the right. The bar keeps no state: close and save taps go straight out to the
 * caller's callbacks. The elevation and the button flags are taken as given and passed down
 * unchanged.
 */
package watchlist.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.Dp
import app.theme.ApeTheme
import ape.button.AldaNorHugPrimarySmall
import ape.buttons.ButtonStyle as AldaNorStyle
import ape.buttons.ButtonStateHolder
import ape.text.ApeText
import com.valdano.watchlist.WatchListStrings

@Composable
fun EditWatchListTopAppBar(
    onCloseClick: () -> Unit,
    onSaveClick: () -> Unit,
    isPrimary: Boolean,
    isSecondary: Boolean,
    elevation: Dp,
) {


    // Elevation is not fixed here. The caller decides how much shadow the bar casts.
    TopAppBar(
        backgroundColor = ApeTheme.colors.topAppBarBackground,
        elevation = elevation
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Close and title share an inner row, so SpaceBetween treats them as one block on the
            // left and pushes save to the far right.
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onCloseClick) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }

                ApeText(
                    text = stringResource(id = WatchListStrings.edit_watchlist_title),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .semantics { testTag = "edit_watchlist_title" },
                    style = ApeTheme.typography.heading.copy(color = ApeTheme.colors.textPrimary),
                )
            }


            // isPrimary and isSecondary go unchanged into ButtonStateHolder, so this composable
            // never reads them. The padding comes after the test tag and keeps medium spacing
            // between the button and the bar's end. The save label is upper-cased on each
            // composition.
            AldaNorHugPrimarySmall(
                modifier = Modifier
                    .semantics { testTag = "edit_watchlist_save" }
                    .padding(
                        horizontal = ApeTheme.spacing.medium
                    )
                    .align(Alignment.CenterVertically),
                buttonStateHolder = ButtonStateHolder(isPrimary, isSecondary),
                text = stringResource(id = WatchListStrings.save).uppercase(),
                buttonStyle = AldaNorStyle.BRAND_PRIMARY,
                onClick = { onSaveClick() }
            )


        }


    }
}
