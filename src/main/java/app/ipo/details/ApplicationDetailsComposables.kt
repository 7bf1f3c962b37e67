/*
 * Builds a pull-to-refresh, vertically scrolling details screen from the flows of an injected
 * ApplicationDetailsViewModel: a status card, a collapsible timeline, a collapsible bid card and
 * one navigation card per support entry. Helper composables watch further view-model flows to show
 * a cancel-confirmation dialog, a cancel-error dialog, a loader overlay, and to navigate to routes
 * the view model emits. Results move between screens through saved-state handles: an
 * "application_modified" flag read from the current entry triggers a success toast, and an
 * "application_cancelled" flag is written to the previous entry before popping. The cards share
 * one bordered, rounded, clickable container, and the expandable variant keeps its own open state.
 */
package app.ipo.details

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.ape.divider.ApeDivider
import ape.icon.ApeIcon
import app.ape.loader.ApeLoader
import scaffold.ApeScaffold
import ape.text.ApeText
import ape.titlebar.ApeTitleBarL1
import app.common.resources.R as CommonR
import app.ipo.resources.R as IpoR
import app.killswitch.ui.InfoBanner
import app.killswitch.ui.SnackBarHost
import app.orders3.OrderDetailsVM
import app.orders3.SupportData
import app.theme.ApeTheme
import app.timeline.ApeTimeline as TimelineWidget
import app.ui.util.empty
import avatar.ApeAvatarByUrl
import com.valdano.veldevia.common.util.toTitleCase
import ipo.bids.ui.IpoBidDetailsBottomSheetBidsWidget as IpoBidDetailsBottomSheetBids
import ipo.model.StatsTable
import app.timeline.TimelineItemVM
import com.valdano.veldevia.ipo.viewmodel.ApplicationDetailsViewModel
import kotlinx.coroutines.delay
import zennovio.modifyorders.ui.CancelOrderDialog as showCancelOrderDialog
import zennovio.modifyorders.ui.CancelOrderErrorDialog as showCancelOrderErrorDialog

@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun ApplicationDetailsScreen(navHostController: NavHostController) {

    // Resolved through Hilt from the current ViewModelStoreOwner, so each flow below is read from
    // the same instance for as long as that owner lives.
    val model: ApplicationDetailsViewModel = hiltViewModel()

    // Nullable; while null the title falls back, and the status card, timeline and support cards
    // are left out, but the spacers between them still render.
    val details = model.getOrdersStateSource().collectAsStateWithLifecycle().value

    val bidDetails = model.getOrdersStateFlow().collectAsStateWithLifecycle().value

    // The value from getLoadingFlow decides whether BiddingCard gets a cancel callback: when
    // false, null is passed instead of a lambda.
    val canCancel = model.getLoadingFlow().collectAsStateWithLifecycle().value

    // The value from getDetailsFlow gates the modify callback in the same way; when it is wired,
    // the callback calls model.retry().
    val canModify = model.getDetailsFlow().collectAsStateWithLifecycle().value

    // This flow needs an initial value, so the bid loader reads false until the first emission
    // arrives.
    val showBidLoader = model.getToastEvents().collectAsStateWithLifecycle(initialValue = false).value

    // Stays null until the first emission; SnackBarHost receives whatever value is current.
    val snackBarMessage = model.getSubmitEvents().collectAsStateWithLifecycle(initialValue = null).value

    // Drives both the pull-refresh state and the indicator; a completed swipe calls fetchDetails,
    // and the indicator keeps spinning while this value stays true.
    val isRefreshing by model.getLoadingState().collectAsStateWithLifecycle(initialValue = false)

    val pullRefreshState = rememberPullRefreshState(isRefreshing, { model.fetchDetails() })

    // Result handed back through the saved state by the screen that modified the application
    val applicationModifiedState = navHostController.currentBackStackEntry?.savedStateHandle
        ?.getStateFlow<Boolean?>("application_modified", null)
        ?.collectAsStateWithLifecycle()
    // Null when there is no current back stack entry or the key has never been set; only true
    // triggers the toast.
    val applicationModified = applicationModifiedState?.value

    // Keyed on the flag's value, so the effect restarts whenever the value changes; a change
    // during the 300 ms wait cancels the pending run before it can toast.
    LaunchedEffect(applicationModified) {
        delay(300)
        if (applicationModified == true) {
            model.emitSuccessToast()
        }
        // The key is cleared whether or not the toast fired, so a later getStateFlow call for it
        // starts again from null instead of true.
        navHostController.currentBackStackEntry?.savedStateHandle?.remove<Boolean>("application_modified")
    }

    ApeScaffold(
        topBar = {
            ApeTitleBarL1(
                Modifier,
                details?.name ?: String.empty(),
                painterResource(IpoR.drawable.ic_back),
                { navHostController.popBackStack() },
            )
        },
        snackbarHost = { hostState ->
            SnackBarHost(
                snackbarHostState = hostState,
                messages = snackBarMessage,
            )
        },
        content = { _ ->
            Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .background(ApeTheme.colors.backgroundPrimary)
                        .padding(horizontal = ApeTheme.dimens.screenPadding),
                ) {
                    Spacer(modifier = Modifier.height(ApeTheme.dimens.spaceMedium))
                    if (details != null) {
                        StatusCard(details = details)
                    }
                    Spacer(modifier = Modifier.height(ApeTheme.dimens.spaceSmall))
                    if (details != null) {
                        // Only TimelineItemVM entries are kept; any other kind of element in
                        // timelines is dropped without notice.
                        TimelineCard(timelines = details.timelines.filterIsInstance<TimelineItemVM>())
                    }
                    Spacer(modifier = Modifier.height(ApeTheme.dimens.spaceSmall))
                    // Shown even when details is null, because its data comes from a separate
                    // flow.
                    BiddingCard(
                        modifier = Modifier.semantics { testTagsAsResourceId = true },
                        bidDetailsVM = bidDetails,
                        showLoader = showBidLoader,
                        onModifyClick = if (canModify) { { model.retry() } } else null,
                        onCancelClick = if (canCancel) { { model.showModifyingAction() } } else null,
                        logBidDetailsShown = { model.trackScreenView() },
                        logBidDetailsCtaClicked = { title -> model.trackCtaClick(title) },
                    )
                    // Each support entry adds a spacer followed by a card whose click navigates to
                    // that entry's route; a null or empty list adds nothing.
                    val navigationItems = details?.supportData
                    if (navigationItems != null) {
                        for (item in navigationItems) {
                            Spacer(modifier = Modifier.height(ApeTheme.dimens.spaceSmall))
                            NavigationCardWidget(
                                titleRes = item.titleResId,
                                onClick = { navHostController.navigate(item.route) },
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(ApeTheme.dimens.spaceLarge))
                }
                // Declared after the Column inside the Box, so the indicator draws over the
                // scrolled content at the top centre.
                PullRefreshIndicator(isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
            }
        }
    )

    // On success the flag is written to the previous entry before popping; after the pop,
    // previousBackStackEntry would point to a different destination.
    HandleOrderCancellation(model) {
        navHostController.previousBackStackEntry?.savedStateHandle?.set("application_cancelled", true)
        navHostController.popBackStack()
    }

    // The loader and navigation handlers are composed after the scaffold, outside its content, so
    // they react to their flows whatever the screen is showing.
    HandleLoader(model)

    HandleNavigation(model, navHostController)
}

@Composable
private fun HandleCancelError(
    vm: ApplicationDetailsViewModel,
    onSuccess: () -> Unit,
) {
    // The error dialog stays composed only while this flow's latest value is true; setLoadingDone,
    // which every button of that dialog calls, is the view-model call made to close it.
    if (vm.getSyncEvents().collectAsStateWithLifecycle(initialValue = false).value) {
        ShowCancelErrorDialog(vm, onSuccess)
    }
}

@Composable
private fun HandleLoader(model: ApplicationDetailsViewModel) {
    // While true, a loader overlay is shown; dismissing it calls setSyncDone.
    val loading = model.getResultEvents().collectAsState(initial = false).value
    if (loading) ApeLoader(onDismiss = { model.setSyncDone() })
}

@Composable
private fun HandleNavigation(
    model: ApplicationDetailsViewModel,
    navController: NavHostController,
) {
    // An empty route means "stay here"; the initial value is empty so nothing navigates before the
    // first emission.
    val route = model.getModifyEvents().collectAsStateWithLifecycle(initialValue = "").value
    // Keyed on the route, so each new non-empty value navigates once; recompositions with the same
    // route do not navigate again. For example "" → "a" navigates to "a", and a second "a" does
    // nothing.
    if (route.isNotEmpty()) LaunchedEffect(route) { navController.navigate(route) }
}

@Composable
fun HandleOrderCancellation(
    vm: ApplicationDetailsViewModel,
    onSuccess: () -> Unit,
) {
    // The error handler and the confirmation dialog share one onSuccess, so a retry from the error
    // dialog finishes the same way as the first confirm.
    HandleCancelError(vm, onSuccess)
    val show = vm.getCancelEvents().collectAsStateWithLifecycle(initialValue = false).value
    if (show) ShowCancelConfirmationDialog(vm, onSuccess)
}

@Composable
private fun ShowCancelConfirmationDialog(
    model: ApplicationDetailsViewModel,
    onSuccess: () -> Unit,
) {
    // The same cancel_application text is title-cased for the title and uppercased for the confirm
    // button.
    val title = stringResource(CommonR.string.cancel_application).toTitleCase()
    // The message is formatted with the note returned by getDetailsNote.
    val message = stringResource(R.string.cancel_application_message, model.getDetailsNote())
    val dismissText = stringResource(CommonR.string.dismiss).uppercase()
    val confirmText = stringResource(CommonR.string.cancel_application).uppercase()
    // All three exits call cancelModifyAction; only the primary one then calls confirmModify,
    // passing onSuccess through so the screen's pop-and-flag code runs when the view model reports
    // success.
    showCancelOrderDialog(
        title = title,
        description = message,
        primaryCTA = confirmText,
        secondaryCTA = dismissText,
        primaryActionClick = {
            model.cancelModifyAction()
            model.confirmModify(onSuccess)
        },
        secondaryActionClick = { model.cancelModifyAction() },
        onDismissRequest = { model.cancelModifyAction() }
    )
}


@Composable
private fun ShowCancelErrorDialog(
    model: ApplicationDetailsViewModel,
    onSuccess: () -> Unit,
) {
    val title = stringResource(CommonR.string.error_title)
    val message = stringResource(CommonR.string.error_message)
    val retryText = stringResource(CommonR.string.retry).uppercase()
    val dismissText = stringResource(CommonR.string.dismiss).uppercase()
    // The first, positional lambda only calls setLoadingDone, as dismiss does; retry calls
    // setLoadingDone and then confirmModify again with the same onSuccess.
    showCancelOrderErrorDialog(
        { model.setLoadingDone() },
        title = title,
        body = message,
        primaryText = retryText,
        secondaryText = dismissText,
        primaryActionClick = {
            model.setLoadingDone()
            model.confirmModify(onSuccess)
        },
        secondaryActionClick = { model.setLoadingDone() }
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun StatusCard(
    modifier: Modifier = Modifier,
    details: OrderDetailsVM,
) {
    // The empty onClick still goes through CardWidget's clickable, so the card reacts to touch but
    // does nothing.
    CardWidget(
        modifier = modifier,
        onClick = {},
    ) {
        Column(
            modifier = Modifier.padding(ApeTheme.dimens.cardPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ApeTheme.dimens.cardPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(ApeTheme.dimens.spaceMedium))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = ApeTheme.dimens.spaceMedium),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The same placeholder drawable is used both while the image loads and when it
                    // fails.
                    ApeAvatarByUrl(
                        url = details.image,
                        placeholder = painterResource(IpoR.drawable.ic_avatar_placeholder),
                        error = painterResource(IpoR.drawable.ic_avatar_placeholder),
                        contentScale = ContentScale.Crop,
                        size = 40.dp,
                    )
                    Spacer(modifier = Modifier.height(ApeTheme.dimens.spaceSmall))
                    ApeText(
                        details.title,
                        Modifier.padding(horizontal = ApeTheme.dimens.spaceMedium),
                        ApeTheme.typography.titleLarge.copy(
                            color = ApeTheme.colors.textPrimary,
                            textAlign = TextAlign.Center,
                        ),
                    )
                    // The cornerRadius dimension is reused here as a vertical gap.
                    Spacer(modifier = Modifier.height(ApeTheme.dimens.cornerRadius))
                    ApeText(
                        details.subTitle,
                        Modifier.padding(horizontal = ApeTheme.dimens.spaceMedium),
                        ApeTheme.typography.bodyLarge.copy(
                            color = ApeTheme.colors.textPrimary,
                            textAlign = TextAlign.Center,
                        ),
                    )
                    Spacer(modifier = Modifier.height(ApeTheme.dimens.spaceSmall))
                    // Each row appears only when its value is non-null; the elvis fallback
                    // supplies a non-null String because the check above need not smart-cast the
                    // property.
                    if (details.upiId != null) {
                        DataRowItem(
                            Modifier.semantics { testTagsAsResourceId = true },
                            stringResource(IpoR.string.upi_id),
                            details.upiId ?: String.empty(),
                        )
                        // The spacer belongs to the UPI row only, so with just an amount there is
                        // no gap before the outer spacer.
                        Spacer(modifier = Modifier.height(ApeTheme.dimens.spaceSmall))
                    }
                    if (details.amount != null) {
                        DataRowItem(
                            Modifier.semantics { testTagsAsResourceId = true },
                            stringResource(IpoR.string.amount),
                            details.amount ?: String.empty(),
                        )
                    }
                }
                Spacer(modifier = Modifier.height(ApeTheme.dimens.spaceSmall))
                ApeDivider(
                    color = ApeTheme.colors.dividerPrimary,
                    thickness = ApeTheme.dimens.borderWidth,
                )
                Spacer(modifier = Modifier.height(ApeTheme.dimens.cornerRadius))
                // One span styles the whole info text, so the banner shows it in a single style
                // with no mixed formatting.
                val infoText = buildAnnotatedString {
                    withStyle(
                        ApeTheme.typography.bodySmall.copy(color = ApeTheme.colors.textPrimary).toSpanStyle()
                    ) {
                        append(details.infoText)
                    }
                }
                InfoBanner(
                    text = infoText,
                    backgroundColor = ApeTheme.colors.infoBackground,
                    textColor = ApeTheme.colors.infoText,
                )
                Spacer(modifier = Modifier.height(ApeTheme.dimens.spaceSmall))
            }
        }
    }
}

@Composable
private fun TimelineCard(
    modifier: Modifier = Modifier,
    timelines: List<TimelineItemVM>,
) {
    // Opening the timeline has no tracking hook, unlike the bid card.
    ExpandableCardWidget(
        modifier = modifier,
        onExpand = {},
        titleRes = IpoR.string.timeline,
    ) {
        TimelineWidget(timelines, Modifier.fillMaxWidth())
    }
}

@Composable
fun BiddingCard(
    modifier: Modifier = Modifier,
    bidDetailsVM: List<StatsTable>,
    showLoader: Boolean,
    onModifyClick: (() -> Unit)?,
    onCancelClick: (() -> Unit)?,
    logBidDetailsShown: () -> Unit,
    logBidDetailsCtaClicked: (title: String) -> Unit
) {
    // logBidDetailsShown runs each time the card changes from closed to open, not when it closes.
    ExpandableCardWidget(
        modifier = modifier,
        onExpand = { logBidDetailsShown() },
        titleRes = IpoR.string.bid_details,
    ) {
        Spacer(modifier = Modifier.height(ApeTheme.dimens.spaceSmall))
        // Arguments are positional: stats tables, modifier, loader flag, modify callback, cancel
        // callback, CTA-click logger.
        IpoBidDetailsBottomSheetBids(
            bidDetailsVM,
            Modifier,
            showLoader,
            onModifyClick,
            onCancelClick,
            logBidDetailsCtaClicked,
        )
    }
}

@Composable
private fun CardTitle(title: String, icon: Int) {
    // The title takes all remaining width and is cut to one ellipsized line, so the icon always
    // stays visible at the right.
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ApeText(
            title,
            Modifier.weight(1f),
            ApeTheme.typography.titleSmall.copy(color = ApeTheme.colors.textPrimary),
            TextOverflow.Ellipsis,
            1,
        )
        // The title doubles as the icon's content description.
        ApeIcon(
            painterResource(icon),
            title,
            Modifier
                .size(ApeTheme.dimens.spaceMedium)
                .background(ApeTheme.colors.backgroundSecondary, CircleShape)
                .padding(ApeTheme.dimens.iconPadding),
            ApeTheme.colors.iconPrimary,
        )
    }
}

@Composable
private fun CardWidget(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // Clip and border use the same rounded shape, and clickable comes after clip, so the touch
    // ripple stays inside the rounded corners.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ApeTheme.dimens.cornerRadius))
            .border(
                ApeTheme.dimens.borderWidth,
                ApeTheme.colors.borderPrimary,
                RoundedCornerShape(ApeTheme.dimens.cornerRadius),
            )
            .clickable { onClick() },
        shape = RoundedCornerShape(ApeTheme.dimens.cornerRadius),
        color = ApeTheme.colors.surfacePrimary,
    ) {
        content()
    }
}

@Composable
private fun DataRowItem(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ApeText(
            label,
            Modifier.weight(1f),
            ApeTheme.typography.bodySmall.copy(color = ApeTheme.colors.textSecondary),
            TextOverflow.Ellipsis,
            1,
        )
        ApeText(
            value,
            Modifier,
            ApeTheme.typography.bodyMedium.copy(color = ApeTheme.colors.textPrimary),
            TextOverflow.Ellipsis,
            1,
        )
    }
}

@Composable
private fun ExpandableCardWidget(
    modifier: Modifier = Modifier,
    onExpand: () -> Unit,
    titleRes: Int,
    content: @Composable () -> Unit
) {
    // Plain remember, so every card starts closed and loses its open state if the composition is
    // recreated, for example on a configuration change.
    var expanded by remember { mutableStateOf(false) }
    // The toggle runs before the check, so onExpand fires on the closed-to-open click only: closed
    // → click → open, callback fires; open → click → closed, no callback.
    CardWidget(
        modifier = modifier,
        onClick = {
            expanded = !expanded
            if (expanded) { onExpand() }
        }
    ) {
        Column(
            modifier = Modifier.padding(ApeTheme.dimens.spaceSmall),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CardTitle(
                stringResource(titleRes),
                if (expanded) IpoR.drawable.ic_chevron_up else IpoR.drawable.ic_chevron_down,
            )
            // The content is not composed while the card is closed, so the timeline or bid widget
            // is only composed once the card is opened.
            if (expanded) { content() }
        }
    }
}

@Composable
private fun NavigationCardWidget(
    modifier: Modifier = Modifier,
    titleRes: Int,
    onClick: () -> Unit,
) {
    // Reuses CardWidget with a right chevron and only a title; the whole card is the tap target.
    CardWidget(
        modifier = modifier,
        onClick = { onClick() },
        content = {
            Column(
                modifier = Modifier.padding(ApeTheme.dimens.spaceSmall),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CardTitle(stringResource(titleRes), IpoR.drawable.ic_chevron_right)
            }
        }
    )
}
