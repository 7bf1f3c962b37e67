/*
 * Renders the IPO details screen with Compose. It collects UI state, timer text, the bid flag and
 * snackbar events from ObriMexViewModel, then shows a shimmer while loading, a retry view on
 * error, or a lazy list built from the state's typed elements. Each element's type value picks one
 * composable, and the element's payload is cast to the type that branch expects. User actions
 * either go back to the view model for logging and timers or become navigation on mainNavHost, and
 * both apply buttons share handleApplyClick. A cancellation result left on the current back stack
 * entry becomes a toast event once and is then cleared.
 */
package app.ipo.details3

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.ape.button.AldaNorFWPrimaryLarge
import app.ipo.data.Subscription
import app.ipo.error.ObriMexPageShimmer
import app.ipo.summary.generalText
import app.ipo.ui.ObriMexNews
import app.killswitch.ui.SnackBarHost
import app.navigation.route.Route.IpoRoute.IpoBidsRoute
import app.navigation.route.Route.IpoRoute.IpoFullDetailsRoute
import app.navigation.route.Route.IpoRoute.DebarredUserRoute
import app.navigation.route.Route.IpoRoute.SubscriptionRoute
import app.theme.ApeTheme
import app.viewmodel2.ActiveIpoCard
import app.viewmodel2.NewsVM
import app.viewmodel2.TitleDescription as AtomListItemL2
import app.viewmodel2.IpoBiddingCard
import app.viewmodel2.SwotAnalysis
import app.ui.util.empty
import ape.buttons.ButtonStyle
import ape.titlebar.ApeTitleBarL2
import com.valdano.veldevia.R
import app.sheet.MessageSheet as ApplicationStatusVM
import app.viewmodel2.TitleDescription as TitleDescriptionVM
import com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.ObriMexViewModel
import com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.IpoViewFullDetailsViewModel
import hurdle.types.BidFlowType
import ipo.widgets.ApplicationStatusListWidget
import ipo2.IpoElementType
import kotlinx.coroutines.delay
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import ui.loadstate.UnableToFetchData
import ipo.highlights.ObriMexHighlights
import ipo.details.ui.ObriMexHeader

/**
 * Holds 20 dp. Despite its name, it is used only as the help icon's size in the title bar.
 */
private val horizontalPadding = 20.dp

/**
 * Both view models default to hiltViewModel(), so callers can pass their own instances instead of
 * the injected ones.
 */
@Composable
fun ObriMexPage(
    mainNavHost: NavHostController,
    detailsViewModel: ObriMexViewModel = hiltViewModel(),
    fullDetailsViewModel: IpoViewFullDetailsViewModel = hiltViewModel()
) {
    val detailsState = detailsViewModel.uiStateFlow.collectAsStateWithLifecycle()
    val timerText = detailsViewModel.timerTextFlow.collectAsStateWithLifecycle()
    // The State object itself is kept, not its value, so handleApplyClick reads the flag as it is
    // at click time rather than when this frame was composed.
    val bidAllowedState = detailsViewModel.isBidAllowedFlow.collectAsStateWithLifecycle()
    // Read on each composition and handed to ObriMexFinancials; handleApplyClick reads ppRefId
    // from the view model separately.
    val ppRef = detailsViewModel.ppRefId
    // Starts as null until the flow emits, and each value is passed straight to SnackBarHost as
    // its messages.
    val events by detailsViewModel.events.collectAsStateWithLifecycle(initialValue = null)
    // rememberSaveable keeps the text across configuration changes, and the title bar shows it as
    // its title.
    var messageOfDialog by rememberSaveable {
        mutableStateOf(String.empty())
    }
    // Holds the applyAs label from the bidding card. While it is empty, the sticky bottom button
    // is not shown at all.
    var bottomSnackbarMessage by rememberSaveable {
        mutableStateOf(String.empty())
    }
    // Plain remember, not saveable, so the flag resets if the page leaves composition or is
    // recreated; it only guards logIpoView against repeat calls while the page stays alive.
    var ipoViewLogged by remember {
        mutableStateOf(false)
    }
    val lazyListState = rememberLazyListState()
    // derivedStateOf makes readers recompose only when the comparison flips, not on every scroll
    // step. For example, moving from index 2 to 3 flips it to true, while moving from 3 to 7
    // changes nothing.
    val shouldShowAppBottomBar = remember {
        derivedStateOf {
            lazyListState.firstVisibleItemIndex >= 3
        }
    }
    // Result flag set by the cancellation screen on this back stack entry
    val cancelled = mainNavHost.currentBackStackEntry?.savedStateHandle
        ?.getStateFlow<Boolean?>("application_cancelled", null)
        ?.let {
            it.collectAsStateWithLifecycle()
        }
        ?.value
    // Keyed on the value, so the effect restarts whenever the flag changes. It waits 300 ms, emits
    // the toast only for true, then writes null back so the same result is not handled twice; the
    // restart this triggers for null only clears the key again.
    LaunchedEffect(cancelled) {
        delay(300)
        if (cancelled == true) {
            detailsViewModel.emitCancellationToastEvent()
        }
        mainNavHost.currentBackStackEntry?.savedStateHandle?.set<Boolean?>("application_cancelled", null)
    }

    Scaffold(
        topBar = {
            ApeTitleBarL2(
                title = messageOfDialog,
                onBackClick = {
                    mainNavHost.navigateUp()
                },
                actions = {
                    Image(
                        painter = painterResource(id = R.drawable.ic_help),
                        contentDescription = "help",
                        modifier = Modifier
                            .padding(ApeTheme.spacing.medium)
                            .clickable {
                                mainNavHost.navigate(generalText)
                            }
                            .size(horizontalPadding)
                    )
                }
            )
        },
        bottomBar = {
            // Sticky apply button once the list has scrolled past the top items
            if (bottomSnackbarMessage.isNotEmpty() && shouldShowAppBottomBar.value) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    elevation = ApeTheme.spacing.small,
                ) {
                    AldaNorFWPrimaryLarge(
                        modifier = Modifier.padding(
                            horizontal = ApeTheme.spacing.large,
                            vertical = ApeTheme.spacing.medium
                        ),
                        text = bottomSnackbarMessage,
                        buttonStyle = ButtonStyle.BRAND_PRIMARY
                    ) {
                        // Uses the same routing rules as the apply button inside the list.
                        handleApplyClick(bidAllowedState, detailsViewModel, mainNavHost)
                    }
                }
            }
        },
        snackbarHost = { hostState -> SnackBarHost(snackbarHostState = hostState, messages = events) },
        backgroundColor = ApeTheme.colors.baseFafafa
    ) {
        // Loading is checked before isError, so if both flags are set the shimmer wins.
        if (detailsState.value.loading) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ObriMexPageShimmer()
            }
        } else if (detailsState.value.isError) {
            // Retry calls loadSubscriptionStats, and the page reacts through uiStateFlow rather
            // than through any return value.
            UnableToFetchData(onClickRetry = {
                detailsViewModel.loadSubscriptionStats()
            })
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                state = lazyListState
            ) {
                // A null elements list produces an empty LazyColumn, and null entries are skipped.
                // Each remaining entry adds at most one lazy item, and a type value that matches
                // no branch adds nothing.
                detailsState.value.elements?.forEach {
                    if (it == null) return@forEach
                    when (it.type.value) {
                        IpoElementType.HEADER.value -> {
                            item {
                                // The cast throws if a HEADER element carries any other type.
                                ObriMexHeader(activeIpoCard = it.element as ActiveIpoCard)
                                Spacer(Modifier.height(ApeTheme.spacing.large))
                            }
                        }

                        IpoElementType.APPLY_IPO.value -> {
                            item {
                                // A null payload returns from the item block early, so the item is
                                // added but draws nothing.
                                val subCardVM = it.element as IpoBiddingCard? ?: return@item
                                // This runs once per page composition, not each time this item
                                // composes or scrolls back into view.
                                LaunchedEffect(Unit) {
                                    // LaunchedEffect alone would restart each time this item
                                    // re-enters composition, for example after scrolling away and
                                    // back. The page-level flag limits the logging to one call.
                                    if (!ipoViewLogged) {
                                        ipoViewLogged = true
                                        detailsViewModel.logIpoView()
                                    }
                                }
                                // This writes page state during composition. A null applyAs keeps
                                // the previous label, so the bottom button keeps whatever text it
                                // last had.
                                subCardVM.applyAs?.let { label ->
                                    bottomSnackbarMessage = label
                                }
                                // Subscription stats are encoded to JSON with the nullable
                                // serializer, so a null subscriptionStatsData is sent as the JSON
                                // literal null. Uri.encode then escapes the JSON so it fits into
                                // the route string.
                                ObriMexApplyButton(
                                    subCardVM,
                                    onSubscriptionStatsClick = {
                                        val subscriptionString = Json.encodeToString(
                                            Subscription.serializer().nullable,
                                            subCardVM.subscriptionStatsData
                                        )
                                        mainNavHost.navigate(
                                            SubscriptionRoute.withInfo(Uri.encode(subscriptionString))
                                        )
                                    },
                                    onApplyBidClick = {
                                        handleApplyClick(bidAllowedState, detailsViewModel, mainNavHost)
                                    }
                                )
                                Spacer(Modifier.height(ApeTheme.spacing.large))
                            }
                        }

                        IpoElementType.HIGHLIGHTS.value -> {
                            item {
                                // The generic cast is unchecked at runtime, so a list holding
                                // other element types only fails later, when an item is used. An
                                // empty list adds an item with no content.
                                val highlights = it.element as List<TitleDescriptionVM>
                                if (highlights.isNotEmpty()) {
                                    ObriMexHighlights(highlights = highlights)
                                    Spacer(Modifier.height(ApeTheme.spacing.large))
                                }
                            }
                        }

                        IpoElementType.APPLICATIONS.value -> {
                            item {
                                // Countdown start and stop are handed over as view model method
                                // references, and the view model's timer text is shown as the
                                // widget's title. Each click navigates to the route string the
                                // widget supplies.
                                val applications = it.element as List<ApplicationStatusVM>
                                ApplicationStatusListWidget(
                                    modifier = Modifier.padding(horizontal = ApeTheme.spacing.small),
                                    applications = applications,
                                    startCountdown = detailsViewModel::startTimer,
                                    stopCountdown = detailsViewModel::stopTimer,
                                    title = timerText.value,
                                    onClick = {
                                        mainNavHost.navigate(it)
                                    }
                                )
                                Spacer(Modifier.height(ApeTheme.spacing.large))
                            }
                        }

                        IpoElementType.OBJECTIVES.value -> {
                            item {
                                val list = it.element as List<TitleDescriptionVM>
                                if (list.isNotEmpty()) {
                                    ObriMexObjectives(objectives = list)
                                    // Uses a small gap after this card, unlike the large gap used
                                    // after the other sections.
                                    Spacer(Modifier.height(ApeTheme.spacing.small))
                                }
                            }
                        }

                        IpoElementType.RHP.value -> {
                            item {
                                // A null or empty link leaves this item blank. The callback given
                                // to the document composable calls logBackPress on the view model.
                                val rhpLink = it.element as String?
                                if (!rhpLink.isNullOrEmpty()) {
                                    ObriMexRphDoc(rhpLink) {
                                        detailsViewModel.logBackPress()
                                    }
                                    Spacer(Modifier.height(ApeTheme.spacing.large))
                                }
                            }
                        }

                        IpoElementType.SWOT_ANALYSIS.value -> {
                            item {
                                // The card is shown when either strengths or risks has entries, so
                                // a null analysis or two empty lists produce nothing.
                                val swotAnalysis = it.element as SwotAnalysis?
                                if (swotAnalysis != null && swotAnalysis.run {
                                        risks.isNotEmpty() || strengths.isNotEmpty()
                                    }) {
                                    ExpandableCard(
                                        stringResource(R.string.swot_analysis),
                                        Modifier,
                                    ) {
                                        swotAnalysis(swotAnalysis.strengths, swotAnalysis.risks)
                                    }
                                }
                            }
                        }

                        IpoElementType.ABOUT_COMPANY.value -> {
                            item {
                                // The payload is a Pair of text and list items, and the card is
                                // shown if either part has content.
                                val aboutCompanyData = it.element as Pair<String, List<AtomListItemL2>>?
                                if (aboutCompanyData != null && (aboutCompanyData.first.isNotEmpty() || aboutCompanyData.second.isNotEmpty())) {
                                    ExpandableCard(stringResource(R.string.about_company)) {
                                        ObriMexAboutCompany(
                                            aboutCompanyData.first,
                                            aboutCompanyData.second
                                        )
                                    }
                                }
                            }
                        }

                        IpoElementType.FINANCIALS.value -> {
                            item {
                                val financialsData = it.element as List<Any?>
                                // Emptiness is checked before nulls are removed. A list holding
                                // only nulls therefore still shows the card, with an empty list
                                // passed to ObriMexFinancials.
                                if (financialsData.isNotEmpty()) {
                                    ExpandableCard(stringResource(R.string.financials)) {
                                        // The full-details callback stores the list and title in
                                        // fullDetailsViewModel before navigating. The two trailing
                                        // lambdas forward subsection and section views to the view
                                        // model's logging methods.
                                        ObriMexFinancials(financialsData.filterNotNull(),
                                            ppRef,
                                            onClickViewFullDetails = { list, title ->
                                                fullDetailsViewModel.updateDetails(list, title)
                                                mainNavHost.navigate(IpoFullDetailsRoute.path)
                                            },
                                            { sectionTitle, fieldName ->
                                                detailsViewModel.logSubsectionView(
                                                    section = sectionTitle,
                                                    subsection = fieldName
                                                )
                                            },
                                            { sectionTitle, eventValue ->
                                                detailsViewModel.logSectionView(sectionTitle, eventValue)
                                            }
                                        )
                                    }
                                }
                            }
                        }

                        IpoElementType.NEWS.value -> {
                            item {
                                // A null or empty list hides the section. Each CTA click passes
                                // its value to logCtaClick.
                                val newsData = it.element as List<NewsVM>?
                                if (!newsData.isNullOrEmpty()) {
                                    ExpandableCard(stringResource(R.string.news)) {
                                        ObriMexNews(
                                            ipoNews = newsData,
                                            logObriMexCta = {
                                                detailsViewModel.logCtaClick(it)
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shared by the sticky bottom button and the in-list apply button. When the flag is true, it only
 * navigates to the debarred route. Otherwise it calls saveBidSelection before navigating to the
 * bids route with the APPLY flow type and the view model's ppRefId.
 */
private fun handleApplyClick(
    bidAllowedState: State<Boolean>,
    detailsViewModel: ObriMexViewModel,
    mainNavHost: NavHostController
) {
    if (bidAllowedState.value) {
        mainNavHost.navigate(DebarredUserRoute.path)
    } else {
        detailsViewModel.saveBidSelection()
        mainNavHost.navigate(IpoBidsRoute.withBid(BidFlowType.APPLY.value, detailsViewModel.ppRefId))
    }
}
