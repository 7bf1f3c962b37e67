/*
 * Renders a category picker for an IPO bid as a header, a description and one card per category
 * item. A card's subtitle may carry a tappable link suffix. selectCategoryScreen collects
 * categoryState from a Hilt view model and passes it down; categoryTypeWidget lays out the
 * sections and categoryTypeSelectionWidget builds the cards. Tapping a card sends its level to the
 * state's own onSelect and then pops the back stack. Tapping a link suffix navigates to its route
 * without closing the screen.
 */
package app.ipo.bid

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.theme.ApeTheme
import ape.text.ApeText
import cardlist.CardListItem
import cardlist.CardListItemData
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoCategorySectionsState
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoCategoryTypeSelectionItemVM
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoSelectCategoryViewModel

@Composable
private fun categoryTypeDescriptionWidget(text: String) {
    ApeText(
        text = text,
        style = ApeTheme.typography.body.copy(
            color = ApeTheme.colors.textSecondary
        )
    )
}

/**
 * Both subtitle and suffix are rebuilt through BuildIpoAnnotatedString on every recomposition, and
 * every card is shown enabled with no error.
 */
@Composable
private fun categoryTypeSelectionWidget(
    list: List<IpoCategoryTypeSelectionItemVM>,
    onSelect: (String) -> Unit,
    onSubtitleClick: (route: String) -> Unit,
    onDone: () -> Unit
) {
    for (item in list) {
        val subtitle = buildAnnotatedString {
            BuildIpoAnnotatedString(item.subtitle, this)
        }
        // The link text is only shown when the item carries a link
        val subtitleAnnotated = if (item.suffix != null) {
            buildAnnotatedString {
                BuildIpoAnnotatedString(item.suffix, this)
            }
        } else {
            null
        }
        // The card click passes item.level to onSelect before onDone runs, so the state's handler
        // sees the choice before the back stack is popped.
        CardListItem(
            data = CardListItemData(
                title = item.title,
                subtitle = subtitle,
                subtitleAnnotated = subtitleAnnotated,
                error = null,
                enabled = true,
                onSubtitleClick = {
                    val txt = item.suffix
                    txt?.onClickRoute?.let {
                        // Reached only when both the suffix and its onClickRoute are non-null; a
                        // suffix without a route is shown but the tap does nothing.
                        onSubtitleClick(it)
                    }
                }
            ),
            selected = item.selected,
            onClick = {
                onSelect(item.level)
                onDone()
            }
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.regular))
    }
}

/**
 * The onSelect parameter here is the close action, which takes no argument, and is separate from
 * state.onSelect, which receives the chosen level.
 */
@Composable
private fun categoryTypeWidget(state: IpoCategorySectionsState, onSubtitleClick: (route: String) -> Unit, onSelect: () -> Unit) {
    Column(
        modifier = Modifier.padding(ApeTheme.spacing.regular)
    ) {
        IpoBottomSheetHeader(state.title)
        Spacer(modifier = Modifier.height(ApeTheme.spacing.titleGap))
        categoryTypeDescriptionWidget(text = state.description)
        Spacer(modifier = Modifier.height(ApeTheme.spacing.sectionGap))
        // state.onSelect becomes the per-item handler, and the outer onSelect becomes onDone.
        categoryTypeSelectionWidget(list = state.items, onSelect = state.onSelect, onSubtitleClick = onSubtitleClick, onDone = onSelect)
    }
}

@Composable
fun selectCategoryScreen(navHostController: NavHostController) {

    // The view model lookup and the flow collection happen in one expression; the result is a
    // Compose State whose value is read below.
    val state = hiltViewModel<IpoSelectCategoryViewModel>().categoryState.collectAsStateWithLifecycle()

    // Subtitle links push a new destination on top of this one, while the trailing lambda, used as
    // onDone after a card is chosen, pops this screen.
    categoryTypeWidget(state = state.value, onSubtitleClick = { route ->
        navHostController.navigate(route)
    }){
        navHostController.popBackStack()
    }
}
