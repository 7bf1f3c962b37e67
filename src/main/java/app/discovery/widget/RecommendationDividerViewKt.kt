/*
 * Draws a full-width row with a centered uppercase "recommendations" label between two horizontal
 * dividers. Spacing, typography and colors come from the app theme.
 */
package app.discovery.widget

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ape.divider.ApeDivider
import app.resources.R
import app.theme.ApeTheme
import ape.text.ApeText

@Composable
fun RecommendationDividerView(modifier: Modifier) {

    val eTheme = ApeTheme

    Row(
        modifier = modifier
            .padding(
                horizontal = eTheme.spacing.horizontalPadding()
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // Both dividers get equal weight, so they split the space the label leaves over and the
        // label sits in the middle.
        ApeDivider(modifier = Modifier.weight(1F))

        // The localized string is uppercased at runtime, so the resource itself can stay in normal
        // case.
        ApeText(
            text = stringResource(R.string.recommendations).uppercase(),
            modifier = Modifier.padding(
                horizontal = eTheme.spacing.labelPadding()
            ),
            style = eTheme.typography.labelStyle().copy(
                color = eTheme.colors.textColor()),
        )

        ApeDivider(modifier = Modifier.weight(1F))
    }

}
