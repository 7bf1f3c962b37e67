/*
 * Renders a full-screen KYC flow whose content comes entirely from the state flows of
 * KycFullScreenViewModel. KycFullScreen collects those flows, sets up the model once, and passes
 * the values to MainContent. MainContent shows exactly one body, in this order of priority:
 * loading spinner, screen error, action error, app update banner, open-account offer, KYC steps.
 * Route changes go to HandleKycRedirection, and a finished flag triggers onClose. Retry and action
 * buttons call back into the model, so the model's next flow emissions decide what the next
 * composition draws.
 */
package kyc.openaccount.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.onboarding.kyc.kyc.viewmodel.KycFullScreenViewModel
import banner.UpdateAppBanner
import veldevia.onboarding.entrypoint.HandleKycRedirection
import ape.atoms.buttons.ApeFullButtonPrimary
import app.ui.util.empty
import kyc.R
import app.kyc2.KycOpenAccountScreenModel
import app.kyc2.KycScreenModel
import elnevel.BannerType
import elnevel.PrimarySecondaryTertiaryButtons as KycActionButtons
import elnevel.CompleteKycWidget as KycStepsView
import addmoney.ui.FullScreenLoader
import app.killswitch.ui.model.OrderListUiState
import app.navigation.route.Route
import ape.atoms.snackbar.ResultStatus
import app.killswitch.ui.SnackBarHost
import snackbar.SnackBarMessage
import ape.text.ApeText
import app.theme.ApeTheme
import app.update.StartDownload as InAppUpdateEffect
import app.update.UpdateType
import app.updateapp.UpdateAppData

/**
 * Fixed icon size, passed to the KYC steps view as its last argument.
 */
private val iconSize = 120.dp

/** Shown only when [contentDescription] is not empty. */
@Composable
private fun CloseIcon(
    contentDescription: String,
    onClick: () -> Unit,
) {
    // The screen title doubles as the visibility switch, so an empty title hides the button. The
    // icon itself gets a null contentDescription, so the title is never given to accessibility
    // services.
    if (contentDescription.isNotEmpty()) {
        IconButton(onClick = { onClick() }) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null
            )
        }
    }
}

/**
 * Both callers pass false for isLoading, so the retry button never shows its loading state. The
 * retry label is upper-cased from the string resource.
 */
@Composable
private fun ErrorView(
    modifier: Modifier,
    title: String,
    subTitle: String,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    Column(modifier = modifier.padding(horizontal = ApeTheme.spacing.space16)) {
        TitleSubTitle(modifier = Modifier, title, subTitle)
        Spacer(Modifier.height(ApeTheme.spacing.space16))
        ApeFullButtonPrimary(
            modifier = Modifier,
            text = stringResource(R.string.retry).uppercase(),
            enabled = true,
            loading = isLoading,
            onClick = { onClick() }
        )
    }
}


/**
 * The band fades vertically from the primary colour to the surface colour. Its height comes from
 * the caller, and width always fills the parent.
 */
@Composable
private fun Gradient(modifier: Modifier, height: Dp) = Box(
    modifier
        .background(
            Brush.verticalGradient(listOf(ApeTheme.colors.primary, ApeTheme.colors.surface))
        )
        .height(height)
        .fillMaxWidth()
)

@Composable
fun KycFullScreen(
    navHostController: NavHostController,
    entryPoint: BannerType,
    screenTitle: String = String.empty(),
    model: KycFullScreenViewModel = hiltViewModel(),
    onBack: (Boolean) -> Unit = {},
    onClose: () -> Unit = {},
    onUpdate: () -> Unit = {}
) {

    // Each collected value recomposes the screen when its flow emits. Several names differ from
    // their flows: openAccount comes from actionFlow, loaderState from stepsStateFlow, and
    // bottomSheetState from routeFlow.
    val kycScreen by model.kycScreenFlow.collectAsState()
    val openAccount by model.actionFlow.collectAsState()
    val loaderState by model.stepsStateFlow.collectAsState()
    val bottomSheetState by model.routeFlow.collectAsState()
    val screenError by model.errorFlow.collectAsState()
    val closeScreen by model.finishedFlow.collectAsState()
    val actionError by model.failureFlow.collectAsState()
    val updateAppData by model.updateAppFlow.collectAsState()
    val snackBarMessage by model.errorMessageFlow.collectAsState()
    // Keyed on Unit, this runs once per entry into composition. If a different entryPoint argument
    // arrives on a later recomposition, it is not copied to the model. entryPoint is assigned
    // before logScreenView is called.
    LaunchedEffect(Unit) {
        onBack.invoke(false)
        model.entryPoint = entryPoint
        model.logScreenView()
    }

    // A null snackbar message becomes an empty string. loaderState supplies two separate flags:
    // dialogueLoader drives the full-screen loader overlay, and circularLoader drives the spinner
    // that replaces the body.
    MainContent(
        snackBarMessage = snackBarMessage ?: String.empty(),
        showProgressBar = loaderState.dialogueLoader,
        model = model,
        screenTitle = screenTitle,
        kycScreen = kycScreen,
        openAccount = openAccount,
        isLoading = loaderState.circularLoader,
        screenError = screenError,
        actionError = actionError,
        updateAppData = updateAppData,
        navController = navHostController,
        onCloseClick = { onClose() }
    )
    // The current route value is handed over together with two callbacks, one clearing the model's
    // route job and one relaunching its step observer. When each is called is decided by
    // HandleKycRedirection.
    HandleKycRedirection(
        navHostController,
        bottomSheetState,
        { model.clearRouteJob() },
        { model.launchStepObserver() }
    )
    // The effect enters composition only once closeScreen is true. It calls onClose once while the
    // flag stays true. If the flag drops to false and rises again, the effect re-enters
    // composition and calls onClose again.
    if (closeScreen) {
        LaunchedEffect(Unit) {
            onClose()
        }
    }
}


/**
 * The heading and body text are both styled centred, with an extra-small spacer between them.
 */
@Composable
private fun TitleSubTitle(
    modifier: Modifier,
    title: String,
    subTitle: String
) {
    Column(modifier = modifier) {
        ApeText(
            text = title,
            modifier = Modifier,
            style = ApeTheme.typography.heading.copy(
                color = ApeTheme.colors.textPrimary,
                textAlign = TextAlign.Center
            )
        )
        Spacer(Modifier.height(ApeTheme.spacing.spaceXSmall))
        ApeText(
            text = subTitle,
            style = ApeTheme.typography.body.copy(
                color = ApeTheme.colors.textSecondary,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * All choices here come from the parameters. The model is used only to route clicks and dismissals
 * back into it.
 */
@Composable
private fun MainContent(
    snackBarMessage: String,
    showProgressBar: Boolean,
    model: KycFullScreenViewModel,
    screenTitle: String,
    kycScreen: KycScreenModel?,
    openAccount: KycOpenAccountScreenModel?,
    isLoading: Boolean,
    screenError: ChimeraErrorCodeVM?,
    actionError: ChimeraErrorCodeVM?,
    updateAppData: UpdateAppData?,
    navController: NavController,
    onCloseClick: () -> Unit
) {

    // Every snackbar message is shown with error status. The dismiss callback clears the message
    // in the model so it is not shown again.
    Scaffold(
        snackbarHost = {
            SnackBarHost(
                snackbarHostState = it,
                messages = SnackBarMessage(ResultStatus.Error, snackBarMessage)
            ) { model.clearErrorMessage() }
        }
    ) { _ ->
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {
            // Because the close button sits in the column above the body box, it stays visible
            // whichever body branch is chosen.
            CloseIcon(
                contentDescription = screenTitle,
                onClick = { onCloseClick() }
            )
            // This overlay is outside the body chain below. It can therefore appear together with
            // any body, including the spinner or an error.
            if (showProgressBar) {
                FullScreenLoader(uiState = OrderListUiState.LoadingState()) { }
            }
            Box(modifier = Modifier.fillMaxSize()) {
                // The else-if chain gives strict priority. For example, with isLoading true and
                // screenError non-null, only the spinner shows. With both errors set, only the
                // screen error shows.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = ApeTheme.colors.accent
                    )
                } else if (screenError != null) {
                    // Retrying a screen error asks the model to refresh the steps.
                    ErrorView(
                        Modifier.align(Alignment.Center),
                        screenError.title,
                        screenError.subTitle,
                        false
                    ) { model.refreshSteps() }
                } else if (actionError != null) {
                    // Retrying an action error restarts status observation in the model.
                    ErrorView(
                        Modifier.align(Alignment.Center),
                        actionError.title,
                        actionError.subTitle,
                        false
                    ) { model.startObservingStatus() }
                } else if (updateAppData != null) {
                    // The banner's own button calls onUpdateNowClicked.
                    UpdateAppBanner(
                        Modifier.padding(top = ApeTheme.spacing.space16, bottom = ApeTheme.spacing.space16),
                        updateAppData.title,
                        updateAppData.subtitle,
                        updateAppData.buttonText,
                        updateAppData.imageUrl
                    ) { model.onUpdateNowClicked() }
                    // While startUpdate is set, an immediate in-app update effect runs. Its first
                    // callback reports update-later to the model and its second marks the update
                    // handler as failed. The actual request is delegated to model.requestUpdate.
                    if (updateAppData.actions.startUpdate) {
                        InAppUpdateEffect(
                            { model.onUpdateLaterClicked() },
                            { model.updateAppHandler.setFailed() },
                            UpdateType.Immediate
                        ) { updateType, onResult ->
                            model.requestUpdate(updateType, onResult)
                        }
                    }
                    // This call runs directly in composition rather than in an effect. It
                    // therefore repeats on every recomposition while installApp stays true.
                    if (updateAppData.actions.installApp) {
                        model.onUpdateNowClicked()
                    }
                } else if (openAccount != null) {
                    // Link taps log their event only when an event name is supplied. Every tap
                    // then opens the web view route with the tapped URL and an empty second
                    // argument.
                    OpenAccountView(
                        Modifier.padding(bottom = ApeTheme.spacing.spaceXLarge + ApeTheme.spacing.space16),
                        openAccount.title,
                        openAccount.subTitle,
                        openAccount.primaryImageSubUrl,
                        openAccount.offers,
                        openAccount.imageSubUrls
                    ) { url, eventName ->
                        if (eventName != null) {
                            model.logEvent(eventName)
                        }
                        navController.navigate(Route.GenericRoute.WebViewRoute.withUrl(url, String.empty()))
                    }
                    // The secondary text may be null here, so it is checked with isNullOrEmpty and
                    // passed on as an empty string. For example, primary "" with secondary null
                    // shows neither the gradient nor the buttons.
                    if (openAccount.primaryButtonText.isNotEmpty() || !openAccount.secondaryButtonText.isNullOrEmpty()) {
                        // The gradient and the buttons share the bottom-centre position. The
                        // content view's bottom padding, spaceXLarge plus space16, leaves room for
                        // them.
                        Gradient(
                            Modifier
                                .align(Alignment.BottomCenter)
                                .padding(bottom = ApeTheme.spacing.spaceXLarge),
                            ApeTheme.spacing.spaceXLarge
                        )
                        // The primary button logs the click and proceeds, as the KYC steps' one
                        // does. No secondary click handler is passed.
                        KycActionButtons(
                            Modifier
                                .align(Alignment.BottomCenter)
                                .padding(horizontal = ApeTheme.spacing.space16)
                                .padding(bottom = ApeTheme.spacing.spaceSmall),
                            openAccount.primaryButtonText,
                            openAccount.secondaryButtonText ?: String.empty(),
                            onPrimaryClick = {
                                model.logScreenView()
                                model.checkForceUpdate()
                            }
                        )
                    }
                } else if (kycScreen != null) {
                    // The steps view uses the fixed iconSize and lists both descriptions and
                    // reasons from the screen model.
                    KycStepsView(
                        Modifier.padding(bottom = ApeTheme.spacing.space16),
                        kycScreen.imageSubUrl,
                        kycScreen.title,
                        kycScreen.subTitle,
                        kycScreen.descriptionList,
                        kycScreen.reasonsList,
                        iconSize
                    )
                    // Unlike the open-account branch, both texts are non-null here, and the
                    // secondary button gets a handler that only logs a screen view.
                    if (kycScreen.primaryButtonText.isNotEmpty() || kycScreen.secondaryButtonText.isNotEmpty()) {
                        KycActionButtons(
                            Modifier
                                .align(Alignment.BottomCenter)
                                .padding(ApeTheme.spacing.space16),
                            kycScreen.primaryButtonText,
                            kycScreen.secondaryButtonText,
                            onPrimaryClick = {
                                model.logScreenView()
                                model.checkForceUpdate()
                            },
                            onSecondaryClick = { model.logScreenView() }
                        )
                    }
                }
            }
        }
    }
}
