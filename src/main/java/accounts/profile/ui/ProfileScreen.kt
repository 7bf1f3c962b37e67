/*
 * Renders the profile screen. On first composition it asks the view model to load the Profile
 * section, then draws each group of items from the view model's state as a bordered card in a
 * scrolling list. Row taps pass any route to the caller's openRoute and log any analytics event.
 * Action taps copy text to the clipboard and push a success message through the view model, whose
 * actions flow feeds the scaffold's snackbar host. The title bar's help button opens the FAQ
 * filtered to the profile and account categories.
 */
package accounts.profile.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.valdano.veldevia.accounts.profile.viewmodel.ProfileViewModel
import com.valdano.veldevia.common.util.copyToClipboard
import account.model.AccountScope
import analytics.AnalyticsTransactionType
import analytics.FundsCategory
import snackbar.SnackBarMessage
import app.navigation.route.Route.HelpRoute.FaqRoute
import app.theme.LocalApeColors as LocalScreenColors
import resources.StringResources
import scaffold.ApeScaffold
import app.watchlist.addnewtail.SecureScreen
import app.killswitch.ui.SnackBarHost
import ape.atoms.snackbar.ResultStatus
import app.theme.ApeTheme
import ape.titlebar.ApeTitleBarL2

/**
 * navHostController is used only for the help button's FAQ navigation; row routes go through
 * openRoute instead, so the caller decides how they are opened.
 */
@Composable
fun ProfileScreen(
    navHostController: NavHostController,
    onBackPressed : () -> Unit,
    openRoute : (String) -> Unit,
) {

    SecureScreen()
    val viewModel: ProfileViewModel = hiltViewModel()
    // Collected with lifecycle awareness, so collection pauses while the lifecycle is below
    // STARTED; it is read as state.value inside the list.
    val state = viewModel.state.collectAsStateWithLifecycle()
    // Resolved here because stringResource can only be called during composition, not inside the
    // click lambda that builds the snackbar message.
    val copyMessage = stringResource(id = StringResources.copiedMessage)
    // Unlike state, actions are collected with plain collectAsState and an initial null, so the
    // snackbar host gets null until the first message is emitted.
    val snackBarMessage by viewModel.actions.collectAsState(initial = null)

    // This sits in an effect keyed on the view model, so it runs once per view model, not on every recomposition.
    LaunchedEffect(viewModel) {
        // Only the Profile scope is requested; the list reflects whatever state.uiElements holds,
        // before and after this call.
        viewModel.loadSection(AccountScope.Profile)
    }

    ApeScaffold(topBar = {
        ApeTitleBarL2(
            title = stringResource(id = StringResources.profileTitle),
            onBackClick = onBackPressed,
            actions = {
                IconButton(
                    onClick = {
                        navHostController.navigate(
                            FaqRoute.withCategory(
                                AnalyticsTransactionType.PROFILE.value, FundsCategory.ACCOUNT.value
                            )
                        )
                    },
                    content = ProfileComposables.helpTextContent,
                )
              },
            leadingIcon = ProfileComposables.titleBarContent
        )
    },
        snackbarHost = {
            SnackBarHost(snackbarHostState = it, messages = snackBarMessage)
        }) {
        // Read during composition because LocalContext.current is unavailable inside the
        // onActionClicked callback that copies to the clipboard.
        val context = LocalContext.current

        // The background comes before both paddings, so it fills the full size; scaffold padding
        // is applied first, then the theme's extra top gap.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalScreenColors.current.background)
                .padding(it)
                .padding(top = ApeTheme.spacing.topSpacing()),
        ) {
            // Each element of uiElements is one inner list. For example, [[a, b], [c]] yields two
            // cards, the first holding a and b. The border brush uses the same color for both
            // gradient stops, so it draws as a solid line.
            items(state.value.uiElements){ profileItems ->
                Surface(
                    modifier = Modifier.fillMaxWidth().padding(
                        horizontal = ApeTheme.spacing.cardSpacing(),
                        vertical = ApeTheme.spacing.itemSpacing()
                    ),
                    shape = RoundedCornerShape(ApeTheme.spacing.cardSpacing()),
                    border = BorderStroke(
                        width = ApeTheme.spacing.borderWidth(),
                        brush = Brush.linearGradient(listOf(ApeTheme.colors.cardBorder(), ApeTheme.colors.cardBorder())),
                    ),
                    elevation = ApeTheme.spacing.cardElevation(),
                ) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // In onActionClicked, the name is logged only when it is non-empty, but
                        // the copy and the success snackbar always happen.
                        profileItems.forEach{ item ->
                            uiItems(item,
                                onItemSelected = { profileNavigationType ->
                                    profileNavigationType.route?.let {
                                        // Route and analytics event are independent and both
                                        // optional: a null route skips navigation while the event
                                        // can still be logged, and vice versa.
                                        openRoute(it)
                                    }
                                    profileNavigationType.analyticsEvent?.let {
                                        viewModel.logAction(it)
                                    }
                                }, onActionClicked = { text, actionName ->
                                    context.copyToClipboard(text)
                                    if (actionName.isNotEmpty())
                                        viewModel.logAction(actionName)
                                    viewModel.handleAction(SnackBarMessage(ResultStatus.Success, copyMessage))
                                })
                        }
                    }
                }
            }
        }

    }
}
