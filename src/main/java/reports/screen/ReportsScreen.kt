/*
 * Draws the reports list as a scaffold with a title bar that has a back button, above a scrolling
 * column with one tappable row per report from the view model. Each row shows a title and a
 * subtitle, both looked up from the report's string resource ids. Tapping a row first records the
 * click through the view model and then navigates to the report's route. The row composable greys
 * out its text, hides its arrow and ignores taps when it is not selectable, but this screen always
 * leaves it selectable.
 */
package reports.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.valdano.veldevia.accounts.reports.ReportsViewModel
import com.valdano.veldevia.common.util.getColorFilter
import androidx.compose.foundation.Image
import resources.R
import scaffold.ApeScaffold
import ape.text.ApeText
import app.theme.ApeTheme
import ape.titlebar.ApeTitleBarL2
import kotlin.collections.emptyList

@Composable
internal fun GetNavigationItems(
    title: String,
    subTitle: String,
    isSelected: Boolean = true,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The row stays clickable either way, and a disabled row simply ignores the tap
                // instead of calling onClick.
                if (isSelected) onClick()
            }
            .padding(ApeTheme.spacing.regular),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text column all the width the arrow leaves, so long titles wrap
        // instead of pushing the arrow off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ApeText(
                text = title,
                style = ApeTheme.typography.title.copy(
                    color = if (isSelected) ApeTheme.colors.textPrimary else ApeTheme.colors.textDisabled
                )
            )
            // Items that are not selectable show a fixed placeholder instead of their subtitle
            ApeText(
                text = if (isSelected) subTitle else stringResource(R.string.navigation_item_disabled_subtitle),
                style = ApeTheme.typography.subtitle.copy(
                    color = if (isSelected) ApeTheme.colors.textSecondary else ApeTheme.colors.textSecondaryDisabled
                )
            )
        }
        // The trailing arrow is drawn only on selectable rows, so disabled rows end at the text
        // column.
        if (isSelected) {
            Image(
                painter = painterResource(
                    id = R.drawable.ic_next_arrow
                ),
                contentDescription = "next_arrow",
                colorFilter = getColorFilter(
                    color = ApeTheme.colors.iconPrimary
                )
            )
        }
    }
}

@Composable
fun ReportsScreen(
    navHostController: NavHostController,
    onBackPressed: () -> Unit,
    model: ReportsViewModel = hiltViewModel(),
) {
    // The list starts empty until the flow emits, so the first frame shows no rows, and each later
    // emission triggers a recomposition with the new list.
    val reportsList by model.pagingFlow.collectAsState(emptyList())
    ApeScaffold(
        topBar = {
            ApeTitleBarL2(
                title = stringResource(R.string.reports_title),
                onBackClick = onBackPressed
            )
        }
    ) { _ ->
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.Start
        ) {
            // Weight 1f gives the list the column's remaining height, so it scrolls inside the
            // screen.
            LazyColumn(
                modifier = Modifier.weight(1f)
            ) {
                // Each row leaves isSelected at its default of true, and on tap the click is
                // tracked before the navigation call.
                items(reportsList) { report ->
                    GetNavigationItems(
                        title = stringResource(report.titleRes),
                        subTitle = stringResource(report.subTitleRes),
                        onClick = {
                            model.trackReportDetailsClicked(report)
                            navHostController.navigate(report.route)
                        }
                    )
                }
            }
        }
    }
}
