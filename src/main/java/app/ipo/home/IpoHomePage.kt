package app.ipo.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import ape.text.ApeText
import ape.titlebar.ApeTitleBarL2
import app.ape.divider.ApeDivider
import app.ipo.R
import app.ipo.error.IpoHomePageEmptyState
import app.ipo.error.IpoHomePageShimmer
import app.navigation.route.Route
import app.theme.ApeTheme
import app.viewmodel2.ActiveIpoCard
import app.viewmodel2.ScripIpoDetail
import com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.IpoHomeViewModel
import ipo2.IpoElementType
import scaffold.ApeScaffold

private const val SOURCE = "ipo_home"

/**
 * The IPO home: the issues open for bidding (a tap opens the issue), the upcoming ones and the way
 * to the listed ones. A failed load offers a retry.
 */
@Composable
fun IpoHomePage(
    navController: NavHostController,
    onCardClick: (ppRefId: String, source: String) -> Unit,
    model: IpoHomeViewModel = hiltViewModel(),
) {
    val state by model.detailsState.collectAsStateWithLifecycle()
    ApeScaffold(
        topBar = {
            ApeTitleBarL2(title = stringResource(R.string.ipo_home_title), onBackClick = { navController.navigateUp() })
        }
    ) { padding ->
        val elements = state.elements.orEmpty()
        val active = elements.firstOrNull { it.type == IpoElementType.ACTIVE_IPO }?.element as List<ActiveIpoCard>?
        val upcoming = elements.firstOrNull { it.type == IpoElementType.UPCOMING_IPO }?.element as List<ScripIpoDetail>?
        when {
            state.loading -> Column(Modifier.padding(padding)) { IpoHomePageShimmer() }
            state.isError -> Column(Modifier.padding(padding).clickable { model.loadObriMex() }) {
                ApeText(text = state.error, style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textNegative))
                ApeText(text = stringResource(R.string.ipo_retry), style = ApeTheme.typography.bodyMedium.copy(color = ApeTheme.colors.textBrand))
            }
            active.isNullOrEmpty() && upcoming.isNullOrEmpty() -> Column(Modifier.padding(padding)) {
                IpoHomeComposables.placeholderContent()
                ListedLink(navController)
            }
            else -> LazyColumn(Modifier.padding(padding)) {
                item(content = IpoHomeComposables.listedItemContent)
                items(active.orEmpty()) { card ->
                    ActiveIpoRow(card) {
                        model.onScripClicked(IpoElementType.ACTIVE_IPO.value, card.scripId.orEmpty())
                        onCardClick(card.scripId.orEmpty(), SOURCE)
                    }
                    ApeDivider()
                }
                if (!upcoming.isNullOrEmpty()) {
                    item {
                        ApeText(
                            text = stringResource(R.string.ipo_upcoming_title),
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { navController.navigate(Route.IpoRoute.UpcomingIposRoute.path) }
                                .padding(ApeTheme.spacing.medium),
                            style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary)
                        )
                    }
                    items(upcoming) { detail -> UpcomingIpoCard(detail) }
                }
                item { ListedLink(navController) }
            }
        }
    }
}

@Composable
private fun ActiveIpoRow(card: ActiveIpoCard, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(ApeTheme.spacing.medium)
    ) {
        Column {
            ApeText(text = card.scripName, style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary))
            card.biddingStatus?.let {
                ApeText(text = it.text, style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary))
            }
            ApeText(
                text = stringResource(R.string.ipo_price_band_format, card.priceRangeMin ?: 0f, card.priceRangeMax ?: 0f),
                style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary)
            )
        }
    }
}

@Composable
private fun ListedLink(navController: NavHostController) {
    ApeText(
        text = stringResource(R.string.ipo_listed_title),
        modifier = Modifier
            .fillMaxWidth()
            .clickable { navController.navigate(Route.IpoRoute.ListedIposRoute.path) }
            .padding(ApeTheme.spacing.medium),
        style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textBrand)
    )
}
