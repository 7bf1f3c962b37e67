/*
 * Draws a tappable search bar that looks like an input field but only shows an icon and a
 * single-line hint text. Taps anywhere on it go to the caller's onClick. The bar takes the full
 * width, with a themed background and a one-dp rounded border. Theme spacing sets the inner
 * padding and the gap between icon and text.
 */
package app.discovery.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import app.resources.R
import app.theme.ApeTheme
import ape.text.ApeText

@Composable
fun SearchBar(
    modifier: Modifier,
    onClick: () -> Unit
) {

    val eTheme = ApeTheme

    // Modifier order matters: clickable comes before padding, so the padded area also reacts to
    // taps. Background and border are applied outside that padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = eTheme.colors.backgroundColor()
            )
            .border(
                width = 1.dp,
                color = eTheme.colors.borderColor(),
                shape = RoundedCornerShape(eTheme.spacing.cornerRadius())
            )
            .clickable(
                onClick = { onClick() }
            )
            .padding(
                horizontal = eTheme.spacing.horizontalPadding(),
                vertical = eTheme.spacing.contentPadding()
            ),
    ) {

        // The icon is tinted with the theme's icon color. Its content description gives screen
        // readers a label, since the hint text alone may be cut off.
        Image(
            painter = painterResource(
                R.drawable.ic_search,
            ),
            contentDescription = stringResource(R.string.search_for_food_or_calorie_dict),
            colorFilter = ColorFilter.tint(eTheme.colors.iconTint()),
        )

        // maxLines = 1 with ellipsis keeps the bar one line high on narrow screens or with long
        // translations.
        ApeText(
            text = stringResource(R.string.discovery_screen_tab_search),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = eTheme.spacing.contentPadding()),
            style = eTheme.typography.bodyStyle()
                .copy(color = eTheme.colors.textColor()),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

    }

}
