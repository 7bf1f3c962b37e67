/*
 * Draws one option of a single-choice list: a tappable row with a radio icon and a label,
 * optionally followed by an inset divider. The caller decides which option is selected; taps only
 * go out through onClick, so the row changes look only when the caller recomposes it with a new
 * selected value. showDivider lets the caller leave the line off, for example after the last
 * option.
 */
package watchlist.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valdano.watchlist.R
import com.valdano.veldevia.common.util.getColorFilter
import app.theme.ApeTheme
import ape.image.ApeImage
import ape.text.ApeText
import app.ape.divider.ApeDivider

@Composable
internal fun ApeRadioButton(
    modifier: Modifier = Modifier,
    selected: Boolean,
    name : String,
    showDivider : Boolean,
    onClick: () -> Unit
){

    Column {
        // One spacing value drives the row padding, the icon-to-text gap and the divider inset, so
        // changing it moves all three together.
        val spacing = ApeTheme.spacing.medium
        // The caller's modifier applies to this row and not to the Column, so the divider stays
        // outside the clickable area. Because clickable comes before padding, the padded area is
        // tappable as well.
        Row(
            modifier = modifier.clickable(onClick = {onClick()}).padding(spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Selection switches both the drawable and its tint.
            ApeImage(
                painter = painterResource(id = if (selected) R.drawable.ic_radio_selected else R.drawable.ic_radio_unselected ),
                contentDescription = "radio",
                modifier = Modifier
                    .size(20.dp),
                colorFilter = getColorFilter(if (selected) ApeTheme.colors.icon else ApeTheme.colors.iconTint)
            )

            Spacer(modifier = Modifier.width(spacing))

            // Only the weight of the style changes with selection; the color stays textPrimary in
            // both cases.
            ApeText(
                text = name,
                modifier = Modifier.align(Alignment.CenterVertically),
                style = if (selected) {
                    ApeTheme.typography.bodyEmphasized.copy(color = ApeTheme.colors.textPrimary)
                } else {
                    ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary)
                }
            )
        }

        // Divider starts under the text, past the icon and both gaps
        if(showDivider){
            // The inset equals the row's start padding plus the 20.dp icon plus the spacer; with a
            // spacing of 16.dp, that is 16 + 20 + 16 = 52.dp.
            ApeDivider(
                modifier = Modifier.padding(start = 20.dp + spacing + spacing),
                color = ApeTheme.colors.divider
            )
        }
    }

}
