/*
 * Renders IPO subscription statistics from a Hilt-provided view model. SubscriptionDetailsWidget
 * collects the view model's state and draws nothing until a non-null state arrives. It then shows
 * a header and subheader, one StatsRow per category followed by that category's subcategory rows,
 * and a footer with a total and a label. StatsRow is the shared row layout, with the title at the
 * start and the value at the end.
 */
package ipo.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.ColorTokens.toColor
import com.valdano.veldevia.ipo.viewmodel.IpoSubscriptionStatsViewModel
import ape.text.ApeText
import app.theme.ApeTheme

@Composable
fun StatsRow(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    valueStyle: TextStyle
) {
    // The vertical padding is the sum of two spacing tokens. SpaceBetween pushes the title to the
    // start and the value to the end of the full-width row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = ApeTheme.spacing.xxSmall + ApeTheme.spacing.xSmall),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        ApeText(
            text = title,
            style = ApeTheme.typography.bodySmall.copy(color = ApeTheme.colors.textSecondary)
        )
        // The caller's style sets the size, but the color is always replaced with the primary text
        // color.
        ApeText(
            text = value,
            style = valueStyle.copy(color = ApeTheme.colors.textPrimary)
        )
    }
}

@Composable
fun SubscriptionDetailsWidget(
    modifier: Modifier = Modifier,
) {
    // hiltViewModel returns the instance scoped to the nearest view model store owner, so it lasts
    // across recompositions.
    val viewModel: IpoSubscriptionStatsViewModel = androidx.hilt.navigation.compose.hiltViewModel()
    // Collection runs only while the lifecycle is at least started. The null initial value means
    // the first composition shows nothing.
    val state = viewModel.state.collectAsStateWithLifecycle(initialValue = null)
    // While the state is null, the whole widget is skipped.
    state.value?.let {
        Column(
            modifier = modifier
                .padding(horizontal = ApeTheme.spacing.large)
        ) {
            //Header
            ApeText(
                text = it.header,
                modifier = Modifier
                    .padding(
                        top = ApeTheme.spacing.medium,
                        bottom = ApeTheme.spacing.small
                    ),
                style = ApeTheme.typography.titleMedium.copy(color = ApeTheme.colors.textPrimary)
            )
            ApeText(
                text = it.subHeader,
                modifier = Modifier
                    .padding(bottom = ApeTheme.spacing.medium),
                style = ApeTheme.typography.bodySmall.copy(color = ApeTheme.colors.textSecondary)
            )

            // Each category's title is a pair: first is the label and second is the value shown on
            // the right.
            it.categories.forEach {
                StatsRow(
                    title = it.title.first,
                    value = it.title.second,
                    valueStyle = ApeTheme.typography.bodyMedium
                )
                // Subcategory rows are indented by medium start padding and use a smaller value
                // style, so they read as children of the category row above.
                it.subcategories.forEach {
                    StatsRow(
                        modifier = Modifier
                            .padding(start = ApeTheme.spacing.medium),
                        title = it.first,
                        value = it.second,
                        valueStyle = ApeTheme.typography.bodySmall
                    )
                }
            }

            //Footer
            ApeText(
                text = it.header,
                modifier = Modifier
                    .padding(
                        top = ApeTheme.spacing.xLarge,
                        bottom = ApeTheme.spacing.small
                    ),
                style = ApeTheme.typography.bodyLarge.copy(color = ApeTheme.colors.textTertiary)
            )
            // The total and the label sit side by side in one row, with extra bottom spacing
            // before whatever follows.
            Row(
                modifier = Modifier
                    .padding(bottom = ApeTheme.spacing.xLarge)
            ) {
                // Both footer texts share the color given by the footer stats
                val footerColor = toColor(it.footerStats.color)
                ApeText(
                    text = it.footerStats.total,
                    style = ApeTheme.typography.titleMedium.copy(color = footerColor)
                )
                // Aligning to the row's bottom, with a small bottom padding, places the small
                // label low beside the larger total.
                ApeText(
                    text = it.footerStats.text,
                    modifier = Modifier
                        .align(Alignment.Bottom)
                        .padding(
                            start = ApeTheme.spacing.xSmall,
                            bottom = ApeTheme.spacing.small
                        ),
                    style = ApeTheme.typography.labelSmall.copy(color = footerColor)
                )
            }
        }
    }
}
