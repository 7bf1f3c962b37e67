/*
 * Shows a screen of upcoming IPOs, each as a row with the company logo and the scrip name.
 * UpcomingIpoList reads the view model's details state through collectStateFlowWithLifecycle and
 * picks out the elements typed as upcoming IPOs. Each item in those elements is handed to
 * UpcomingIpoCard. The same placeholder drawable stands in for the logo while it loads and when it
 * fails.
 */
package app.ipo.home

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.lazy.LazyColumn
import com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.IpoHomeViewModel
import app.viewmodel2.ScripIpoDetail
import app.ipo.R
import app.ipo.error.IpoUpcomingShimmer
import app.ipo.error.orPlaceholder
import app.lifecycle.compose.collectStateFlowWithLifecycle
import ape.image.RemoteImage as UrlImage
import app.theme.ApeTheme
import ipo2.IpoElementType
import app.ape.divider.ApeDivider
import scaffold.ApeScaffold
import ape.titlebar.ApeTitleBarL2
import ape.text.ApeText

@Composable
fun UpcomingIpoCard(scripIpoDetail: ScripIpoDetail) {
    Row(
        modifier = Modifier
            .padding(ApeTheme.spacing.padding)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.padding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The logo is sized by the theme's large spacing token, not a fixed dp value.
        UrlImage(
            url = scripIpoDetail.urlLogo,
            contentDescription = "Logo",
            modifier = Modifier.size(ApeTheme.spacing.large),
            placeholder = painterResource(R.drawable.ipo_logo_placeholder),
            error = painterResource(R.drawable.ipo_logo_placeholder),
            contentScale = ContentScale.Fit,
        )
        // The name goes through orPlaceholder before display, and maxLines = 1 keeps every card
        // one line tall.
        ApeText(
            text = orPlaceholder(scripIpoDetail.scripName),
            style = ApeTheme.typography.body.copy(color = ApeTheme.colors.primary),
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

/**
 * The title bar's back button calls onSeeAll, and the model defaults to the instance hiltViewModel
 * supplies for the nearest owner.
 */
@Composable
fun UpcomingIpoList(
    onSeeAll: () -> Unit = {},
    model: IpoHomeViewModel = hiltViewModel()
) {
    ApeScaffold(
        topBar = {
            ApeTitleBarL2(title = "Upcoming IPOs", onBackClick = onSeeAll)
        },
        content = {
            val uiState by model.detailsState.collectStateFlowWithLifecycle()
            if (uiState.loading) {
                // The shimmer replaces the whole list while loading is true, even if elements are
                // already held.
                IpoUpcomingShimmer()
            } else {
                // A null elements list renders nothing, and null entries are skipped by the safe
                // call on type.
                uiState.elements?.forEach { ipoElement ->
                    if (ipoElement?.type?.value == IpoElementType.UPCOMING_IPO.value) {
                        // Matching compares the type's value, and the cast relies on upcoming-IPO
                        // elements holding ScripIpoDetail items.
                        val list = ipoElement.element as List<ScripIpoDetail>
                        // Each matching element gets its own LazyColumn, so two upcoming-IPO
                        // entries produce two separate columns.
                        LazyColumn {
                            for (detail in list) {
                                // Card and divider share one item, so a divider follows every card
                                // including the last, and an empty list gives an empty column.
                                item {
                                    UpcomingIpoCard(detail)
                                    ApeDivider()
                                }
                            }
                        }
                    }
                }
            }
        }
    )
}
