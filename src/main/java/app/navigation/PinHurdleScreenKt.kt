/*
 * Draws the PIN step of the login hurdle flow. PinHurdleScreen collects the view model's flows,
 * picks a layout from the navigation mode, and shows a loader on top while loading. Typed digits,
 * forgot-PIN taps, alternative hurdle picks and account switches are passed back to the view
 * model, and most of these taps also navigate. Navigation events from eventFlow are first
 * acknowledged with reset and then routed through navigateToHurdle along with the workflow's step
 * count. The header and the text divider are public pieces that the session layout reuses.
 */
@file:JvmName("PinHurdleScreenKt")

package app.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.PinHurdleViewModel
import com.valdano.veldevia.login.ppi.viewmodel.PhonePeHeaderViewModel
import app.navigation.route.Route
import hurdle.workflow.Workflow
import app.hurdle5.HurdleType
import navigation.PinNavigationTarget as PinHurdleMode
import hurdle.HurdleStatus
import app.login.model.LoginFlowType as FaqCategory
import app.login.model.LoginEntryPoint as FaqSource
import login.ppi.ui.Loader as LoaderDialog
import login.ppi.component.PhonepeToWealthIcons as BrandIconTitleSubtitle
import login.ppi.component.PinInputField
import login.ppi.component.SecondaryButton
import login.ppi.component.TopBar as BrandTopBar
import uistate.DiscoveryState
import app.theme.ApeTheme
import ape.text.ApeText
import app.watchlist.addnewtail.SecureScreen
import app.theme.LocalApeColors as LocalPalette
import app.theme.LocalApeSpacing as LocalDimensions
import resources.R
import app.navigation.HurdleNavigator.navigateToHurdle

/* ================= BASIC PIN HURDLE ================= */

@Composable
private fun BasicPinHurdleView(
	navHostController: NavHostController,
	model: PinHurdleViewModel,
	title: String,
	subtitle: String,
	errorMessage: String,
	showCenterError: Boolean,
	pinLength: Int,
	onBackClick: () -> Unit
) {

	// The top bar's action opens the FAQ route with the two-factor category and login source
	// values, and back presses go to the caller's handler.
	Scaffold(
		topBar = {
			BrandTopBar(
				"Continue With Acmepay",
				onActionClick = {
					navHostController.navigate(
						Route.HelpRoute.FaqRoute.withCategory(FaqCategory.TWO_FA.value, FaqSource.LOGIN.value)
					)
				},
				onBackPress = onBackClick
			)
		},
		content = { _ ->
			Column(
				modifier = Modifier
					.fillMaxSize()
					.verticalScroll(rememberScrollState())
					.padding(LocalDimensions.current.contentPadding)
			) {

				BrandIconTitleSubtitle()

				// Carries the same test tag as the title in PinHurdleHeaderView, so a tag lookup
				// finds whichever layout is currently shown.
				ApeText(
					title,
					Modifier
						.padding(top = ApeTheme.spacing.large)
						.semantics { testTag = "header_view_title" },
					ApeTheme.typography.heading.copy(color = ApeTheme.colors.primary)
				)

				ApeText(
					subtitle,
					Modifier.padding(
						top = ApeTheme.spacing.medium
					),
					ApeTheme.typography.body.copy(color = ApeTheme.colors.secondary)
				)

				// The PIN length is passed as a format argument, so this heading follows whatever
				// pinLengthLimit the view model emits.
				ApeText(
					stringResource(R.string.enter_pin_length, pinLength),
					Modifier.padding(top = 40.dp),
					ApeTheme.typography.heading.copy(color = ApeTheme.colors.primary)
				)

				// Every digit change is forwarded to the view model. Validation and messages come
				// back through errorMessage.
				PinInputField(
					modifier = Modifier.padding(
						top = ApeTheme.spacing.large
					),
					pinLength = pinLength,
					requestFocus = true,
					errorText = errorMessage,
					onPinChange = { model.onPinEntered(it) }
				)

				// One tap does two things in order: it notifies the view model, then opens the
				// reset route with mode 1.
				ClickableText(
					text = AnnotatedString(stringResource(R.string.forgot_pin)),
					modifier = Modifier
						.padding(top = ApeTheme.spacing.extraLarge)
						.semantics { testTag = "forgot_pin_button" },
					style = ApeTheme.typography.action.copy(color = LocalPalette.current.link),
					onClick = {
						model.onForgotMpinClicked()
						navHostController.navigate(Route.LoginRoute.ResetPinPanRoute.withMode(1))
					}
				)
			}
		}
	)
}

/* ================= DIVIDER ================= */

@Composable
fun HorizontalDividerTextInBetween(
	modifier: Modifier = Modifier,
	text: String,
	thickness: Dp = 0.4.dp,
	color: Color = LocalPalette.current.divider
) {
	// Both dividers have weight 1f, so they split the width left over after the text equally and
	// keep the text centred. For example, a 300dp row with 80dp of padded text leaves 110dp for
	// each line.
	Row(
		modifier = modifier,
		verticalAlignment = Alignment.CenterVertically
	) {

		Divider(
			modifier = Modifier.weight(1f),
			color = color,
			thickness = thickness
		)

		// The caption uses the same colour as the lines, so one colour argument styles the whole
		// divider.
		ApeText(
			text,
			Modifier.padding(
				start = ApeTheme.spacing.medium,
				end = ApeTheme.spacing.medium
			),
			ApeTheme.typography.caption.copy(color = color)
		)

		Divider(
			modifier = Modifier.weight(1f),
			color = color,
			thickness = thickness
		)
	}
}

/* ================= HEADER ================= */

@Composable
fun PinHurdleHeaderView(
	model: PhonePeHeaderViewModel = hiltViewModel()
) {
	// Each new uiState emission recomposes the header with the latest name and number.
	val state by model.uiState.collectAsState()

	val titleStyle = ApeTheme.typography.heading.copy(
		color = LocalPalette.current.textPrimary,
		fontSize = 20.sp
	)
	val subtitleStyle = ApeTheme.typography.subheading.copy(color = LocalPalette.current.textSecondary)

	// A present name gets the wider medium gap above the number, and an empty name gets the small
	// gap.
	val numberTopPadding =
		if (state.userName.isNotEmpty()) ApeTheme.spacing.medium else ApeTheme.spacing.small

	// An empty userName falls back to the default header string. The number then takes the larger
	// style below, so the two lines swap their emphasis.
	val title =
		if (state.userName.isEmpty()) stringResource(R.string.header_default_title) else state.userName

	Column(
		horizontalAlignment = Alignment.CenterHorizontally
	) {

		BrandIconTitleSubtitle(model = model)

		// A name is shown as a 20sp heading. The fallback title is shown in the subheading style
		// at 12sp.
		ApeText(
			title,
			Modifier
				.padding(top = ApeTheme.spacing.large)
				.semantics { testTag = "header_view_title" },
			if (state.userName.isNotEmpty()) titleStyle else subtitleStyle.copy(fontSize = 12.sp)
		)

		ApeText(
			state.mobileNumber,
			Modifier.padding(
				top = numberTopPadding
			),
			if (state.userName.isNotEmpty()) subtitleStyle else titleStyle
		)
	}
}

/* ================= SCREEN ================= */

@Composable
fun PinHurdleScreen(
	navHostController: NavHostController,
	viewModel: PinHurdleViewModel,
	workflow: Workflow,
	onBackClick: () -> Unit
) {

	SecureScreen()

	val loadingState by viewModel.uiState.collectAsState()
	val pinLength by viewModel.pinLengthLimit.collectAsState()
	val accounts by viewModel.hurdlesList.collectAsState()
	val errorMessage by viewModel.errorMessage.collectAsState()
	val infoMessage by viewModel.countDownTime.collectAsState()

	// The error wins over the countdown text. With an empty errorMessage, the countdown text is
	// what the PIN field shows as its error text.
	val rightMessage =
		errorMessage.ifEmpty { infoMessage }

	// eventFlow has no current value of its own, so null stands for no event until the first
	// emission arrives.
	val navigationEvent = viewModel.eventFlow.collectAsState(initial = null)

	// True exactly when the view model has no error message.
	val showCenterError =
		errorMessage.isEmpty()

	val hurdleMode by viewModel.navigation.collectAsState()

	// The loader is composed before the layout choice, so it appears on top of whichever layout is
	// drawn, for as long as the state stays PROGRESS.
	if (loadingState == DiscoveryState.PROGRESS) {
		LoaderDialog(message = stringResource(R.string.loading))
	}

	// Modes not listed draw no PIN layout, but the navigation handling, the event effect and the
	// blocked-account sheet below still run.
	when (hurdleMode) {

		PinHurdleMode.ACTIVATE_PASSCODE -> {
			// Activation and validation share this layout and differ only in their title and
			// subtitle texts.
			BasicPinHurdleView(
				navHostController,
				viewModel,
				"Enter Passcode to activate",
				"As per regulations and for additional security you have to activate 2FA for Acmepay account.",
				rightMessage,
				showCenterError,
				pinLength,
				onBackClick
			)
		}

		PinHurdleMode.SESSION_LOGIN -> {
			// The session layout has no Scaffold or top bar, so it is not given onBackClick.
			SessionLoginView(navHostController, viewModel, rightMessage, showCenterError, accounts, pinLength)
		}

		PinHurdleMode.VALIDATION_FLOW -> {
			BasicPinHurdleView(
				navHostController,
				viewModel,
				"2-Step Verification",
				"This extra step of verification ensures no one can access Wealth other than you.",
				rightMessage,
				showCenterError,
				pinLength,
				onBackClick
			)
		}

		else -> {}
	}

	HandleNavigation(viewModel, navHostController)

	// Each new navigation event is acknowledged and then followed
	LaunchedEffect(navigationEvent.value) {
		// The effect is keyed on the event value, so it relaunches only when the value changes. An
		// emission equal to the previous one does not navigate again, and a null key does nothing.
		val event = navigationEvent.value
		if (event != null) {
			viewModel.reset()
			// The workflow's step count goes along with the event so that navigateToHurdle can
			// choose the next destination.
			navigateToHurdle(event, workflow.stepCount, navHostController)
		}
	}

	// hurdleStatus is collected here, and the State object is handed over so that the sheet reads
	// the latest status itself.
	HandleAccountBlockedBottomSheet(viewModel.hurdleStatus.collectAsState(), navHostController)
}

/* ================= SESSION LOGIN ================= */

@Composable
private fun SessionLoginView(
	navHostController: NavHostController,
	model: PinHurdleViewModel,
	errorMessage: String,
	showCenterError: Boolean,
	accounts: List<HurdleStatus>,
	pinLength: Int
) {
	// Shows the header, the PIN entry, forgot PIN, any alternative hurdles and the switch-account
	// button in one centred scrolling column.
	Column(
		modifier = Modifier
			.fillMaxSize()
			.verticalScroll(rememberScrollState())
			.padding(top = ApeTheme.spacing.extraLarge)
			.padding(horizontal = ApeTheme.spacing.screenHorizontal),
		horizontalAlignment = Alignment.CenterHorizontally
	) {

		// The header takes its own PhonePeHeaderViewModel from Hilt, which is separate from the
		// PIN view model passed to this function.
		PinHurdleHeaderView()

		ApeText(
			stringResource(R.string.enter_session_pin, pinLength),
			Modifier.padding(top = ApeTheme.spacing.extraLarge),
			ApeTheme.typography.subheading.copy(color = ApeTheme.colors.tertiary, fontSize = 16.sp)
		)

		// The PIN field is wired the same way as in BasicPinHurdleView: digits go to onPinEntered
		// and the merged message comes back as errorText.
		PinInputField(
			modifier = Modifier.padding(
				top = ApeTheme.spacing.large
			),
			pinLength = pinLength,
			requestFocus = true,
			errorText = errorMessage,
			onPinChange = { model.onPinEntered(it) }
		)

		ClickableText(
			text = AnnotatedString(stringResource(R.string.forgot_pin)),
			modifier = Modifier
				.padding(top = ApeTheme.spacing.extraLarge)
				.semantics { testTag = "forgot_pin_button" },
			style = ApeTheme.typography.action.copy(color = LocalPalette.current.link),
			onClick = {
				model.onForgotMpinClicked()
				navHostController.navigate(Route.LoginRoute.ResetPinPanRoute.withMode(1))
			}
		)

		Spacer(Modifier.weight(1f))

		// The top padding is the sum of the large and small spacings.
		HorizontalDividerTextInBetween(
			modifier = Modifier.padding(top = ApeTheme.spacing.large + ApeTheme.spacing.small),
			text = stringResource(R.string.or_divider)
		)

		// The alternative hurdle options are drawn only when the list has entries, and the chosen
		// entry is passed to selectHurdleType.
		if (accounts.isNotEmpty()) {
			GenericOptionalHurdleView(Modifier.align(Alignment.CenterHorizontally), accounts) {
				model.selectHurdleType(it)
			}
		}

		// The view model is told about the account switch first, and then HurdleNavigator takes
		// the user to the default destination.
		SecondaryButton(
			modifier = Modifier
				.padding(horizontal = LocalDimensions.current.buttonPadding)
				.semantics { testTag = "login_as_different_button" },
			text = stringResource(R.string.login_with_different_account),
			textStyle = ApeTheme.typography.action,
			onClick = {
				model.onDifferentUserClicked()
				HurdleNavigator.navigateToDefault(navHostController)
			}
		)
	}
}
