/*
 * Builds the IPO screen where the user enters a UPI ID (VPA) and proceeds to verify it.
 * IpoVerifyVpaScreen gets one Hilt-provided IpoVerifyVpaViewModel and passes that same instance to
 * the header, input and proceed widgets. Each widget collects the StateFlows it needs, so state
 * lives in the view model and the composables only render it. User actions go back as calls such
 * as onVpaChanged and onVerifyClicked. Navigation follows the view model's reasonState: when it
 * holds a non-empty route, clearReason is called and then that route is navigated to.
 */
package app.ipo.bid

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.ape.button.AldaNorFWPrimaryRegular
import ape.image.ApeImage
import ape.inputfields.ApeAlphanumericInputField
import ape.text.ApeText
import typography.toTextStyle
import ape.titlebar.ApeTitleBarL2
import app.killswitch.ui.SnackBarHost
import scaffold.ApeScaffold
import analytics.AnalyticsTransactionType
import analytics.FundsCategory
import app.navigation.route.Route.HelpRoute
import app.resources.R
import app.theme.ApeTheme
import ui.alerts.ApeAlert as showAlert
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoVerifyVpaViewModel
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoHeaderSubtitleVM
import kotlinx.coroutines.flow.StateFlow

/**
 * Stacks the section title, the UPI input with its error and supported-handles link, and a charges
 * alert; onHelpIconClicked is passed on as the supported-handles click.
 */
@Composable
private fun EnterVpaWidget(
    modifier: Modifier,
    enabled: Boolean,
    model: IpoVerifyVpaViewModel,
    errorText: String,
    onHelpIconClicked: () -> Unit
) {

    // Charges text comes from the view model and is shown as-is in the alert at the bottom of this
    // section.
    val chargesText = model.chargesTextState.collectAsStateWithLifecycle()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ApeText(
            text = stringResource(id = R.string.ipo_enter_upi_id_title),
            style = ApeTheme.typography.titleSmall()
        )

        Spacer(modifier = Modifier.height(ApeTheme.spacing.small()))

        UpiTextFieldWidget(
            enabled = enabled,
            model = model,
            errorText = errorText,
            onSupportedHandlesClick = onHelpIconClicked
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.large()))

        showAlert(modifier = Modifier, text = chargesText.value)
    }
}

/**
 * Turns a stream of route strings into navigation; the empty string means nothing is pending, and
 * it is also the value used before the flow is first collected.
 */
@Composable
fun HandleIpoNavigation(
    navHostController: NavHostController,
    flowRoute: StateFlow<String>,
    postNavigation: () -> Unit
) {
    val route = flowRoute.collectAsState(initial = "").value

    // Keyed on the route, so the effect restarts only when the route string changes; the same
    // route held twice in a row does not navigate again.
    LaunchedEffect(route) {
        if (route.isNotEmpty()) {
            // postNavigation runs before navigate, so the caller can reset its pending route
            // first; in HandleNavigation this is clearReason.
            postNavigation()
            navHostController.navigate(route)
        }
    }
}

/**
 * Binds the generic navigation handler to this view model's reasonState and clears the reason each
 * time a route is acted on.
 */
@Composable
private fun HandleNavigation(
    model: IpoVerifyVpaViewModel,
    navHostController: NavHostController
) {
    HandleIpoNavigation(
        navHostController = navHostController,
        flowRoute = model.reasonState,
        postNavigation = {
            model.clearReason()

        })
}

/**
 * Renders nothing when subtitle is null; otherwise it shows the key and value titles, each with
 * its own typography, beside a show-details link.
 */
@Composable
private fun HeaderSubtitleWidget(subtitle: IpoHeaderSubtitleVM?, onInfoClick: () -> Unit) {

    subtitle?.also {
        // Bottom alignment keeps the details link level with the bottom of the key/value texts;
        // the inner row's weight of 1F takes the leftover width and pushes the link to the end.
        Row(
            verticalAlignment = Alignment.Bottom
        ) {
            //key value section
            Row(
                modifier = Modifier.weight(1F)
            ) {
                // Both texts align by baseline, so a key and value in different text styles still
                // sit on one text line.
                ApeText(
                    text = it.key.title,
                    modifier = Modifier.alignByBaseline(),
                    style = it.key.typographyType.toTextStyle()
                )

                ApeText(
                    text = it.value.title,
                    modifier = Modifier.alignByBaseline(),
                    style = it.value.typographyType.toTextStyle()
                )
            }

            //details section
            ShowDetailsWidget(onInfoClick)
        }
    }
}

/**
 * Fixed-size chevron icon, tinted with the primary icon colour unless a tint is passed.
 */
@Composable
fun ImageDownwardChevron(tint: Color = ApeTheme.colors.iconPrimary()) {
    ApeImage(
        modifier = Modifier.size(ApeTheme.spacing.medium()),
        painter = painterResource(id = R.drawable.ic_chevron_down),
        contentDescription = "chevron down",
        colorFilter = ColorFilter.tint(color = tint)
    )
}

/**
 * Shows the name on one line, cut with an ellipsis when too long, and tags it through
 * CompanyNameSemantics for tests.
 */
@Composable
fun IpoCompanyNameWidget(name:String){
    ApeText(
        text = name,
        modifier = Modifier.semantics(
            properties = CompanyNameSemantics
        ),
        style = ApeTheme.typography.titleLarge(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * Screen entry point; hiltViewModel returns the view model scoped to the current
 * ViewModelStoreOwner, so recompositions reuse the same instance.
 */
@Composable
fun IpoVerifyVpaScreen(navHostController: NavHostController) {
    //initialize the viewmodel
    val model = hiltViewModel<IpoVerifyVpaViewModel>()

    // Called on every composition, but the effect inside acts only when reasonState holds a new
    // non-empty route.
    HandleNavigation(model, navHostController)

    // While loadingState is true, the input field is disabled, and the same flag is handed to the
    // proceed button.
    val triggerProceedFlag = model.loadingState.collectAsStateWithLifecycle().value
    val vpaError = model.vpaErrorState.collectAsStateWithLifecycle()
    val modifier = Modifier.padding(horizontal = ApeTheme.spacing.medium())
    // events has no starting value of its own, so the snackbar host gets null until the first
    // event arrives.
    val events = model.events.collectAsStateWithLifecycle(initialValue = null)

    ApeScaffold(topBar = {
        ApeTitleBarL2(title = "IPO", onBackClick = {
            navHostController.popBackStack()
        })
    }, snackbarHost = {
        SnackBarHost(snackbarHostState = it, messages = events.value)
    }) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            VerifyVpaHeaderWidget(model) {
                // The string returned by getDisplayPpRefId is used directly as the navigation
                // route for the show-details action.
                navHostController.navigate(model.getDisplayPpRefId())
            }
            Spacer(modifier = Modifier.height(ApeTheme.spacing.extraLarge()))
            // The weight of 1F lets the input section fill the free height, so the proceed button
            // stays at the bottom of the column. The trailing lambda opens the FAQ filtered by the
            // UPI handles type and the IPO category.
            EnterVpaWidget(
                modifier = modifier.then(Modifier.weight(1F)),
                enabled = triggerProceedFlag.not(),
                model = model,
                errorText = vpaError.value
            ) {
                navHostController.navigate(
                    route = HelpRoute.FaqRoute.withCategory(
                        AnalyticsTransactionType.UPI_HANDLES.value,
                        FundsCategory.IPO_L4.value
                    )
                )
            }
            ProceedWidget(
                model = model,
                enabledFlag = triggerProceedFlag
            ) {
                // On every proceed tap, trackScreenView is called before onVerifyClicked.
                model.trackScreenView()
                model.onVerifyClicked()
            }
        }
    }
}

@Composable
private fun ProceedWidget(
    model: IpoVerifyVpaViewModel,
    enabledFlag: Boolean,
    onClick: () -> Unit
) {
    // isVpaValidState feeds isPrimary and the loading flag feeds isSecondary of the button state;
    // what each means for the button is decided by ButtonStateHolder.
    val triggerFooterBtnLoaderFlag = model.isVpaValidState.collectAsStateWithLifecycle().value

    AldaNorFWPrimaryRegular(
        modifier = Modifier.padding(ApeTheme.spacing.medium()),
        state = ButtonStateHolder(
            isPrimary = triggerFooterBtnLoaderFlag,
            isSecondary = enabledFlag
        ),
        text = stringResource(id = R.string.ipo_proceed),
        buttonStyle = ButtonStyle.BRAND_PRIMARY,
        onClick = { onClick() }
    )

}

@Composable
private fun ShowDetailsWidget(onInfoClick: () -> Unit) {

    // The whole row, text and chevron together, is the click target.
    Row(modifier = Modifier.clickable { onInfoClick() },
        verticalAlignment = Alignment.Top
    ) {
        //text
        ApeText(
            text = stringResource(id = R.string.ipo_show_details),
            style = ApeTheme.typography.labelMedium().copy(color = ApeTheme.colors.textBrand())
        )

        //right icon
        Spacer(modifier = Modifier.width(ApeTheme.spacing.extraSmall()))
        ImageDownwardChevron()
    }
}

@Composable
private fun getSpanStyleForSupportedVpas(): SpanStyle {
    // buildAnnotatedString styles spans with a SpanStyle, so the brand-coloured bodySmall
    // TextStyle is copied field by field. Only these seven attributes carry over; paragraph
    // settings such as line height do not.
    val textStyle = ApeTheme.typography.bodySmall().copy(color = ApeTheme.colors.textBrand())
    return SpanStyle(
        color = textStyle.color,
        fontSize = textStyle.fontSize,
        fontWeight = textStyle.fontWeight,
        fontStyle = textStyle.fontStyle,
        fontFamily = textStyle.fontFamily,
        letterSpacing = textStyle.letterSpacing,
        textDecoration = textStyle.textDecoration
    )
}


@Composable
private fun SupportedUpiHandlesWidget(
    onSupportedHandlesClick: () -> Unit
) {
    // the annotation tag marks the clickable part of the text
    val text = buildAnnotatedString {
        // Tag and annotation share one string; the annotated range runs from here to pop, so it
        // covers the whole appended label.
        pushStringAnnotation(tag = "ipo_supported_vpas", annotation = "ipo_supported_vpas")
        withStyle(style = getSpanStyleForSupportedVpas()) {
            append(stringResource(R.string.ipo_supported_upi_handles))
        }
        pop()
    }
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        ApeImage(
            modifier = Modifier.size(ApeTheme.spacing.medium()),
            painter = painterResource(R.drawable.ic_info),
            contentDescription = "info",
            colorFilter = ColorFilter.tint(color = ApeTheme.colors.iconSecondary())
        )

        Spacer(modifier = Modifier.width(ApeTheme.spacing.small()))

        // ClickableText reports the tapped character offset; the callback fires only when that
        // offset lies inside the tagged range, which here is every character of the label.
        ClickableText(text = text) { offset ->
            if (text.getStringAnnotations("ipo_supported_vpas", offset, offset).firstOrNull() != null) {
                onSupportedHandlesClick()
            }
        }
    }
}

@Composable
private fun UpiTextFieldWidget(
    enabled: Boolean,
    model: IpoVerifyVpaViewModel,
    errorText: String,
    onSupportedHandlesClick: () -> Unit
) {

    // The field shows vpaStateFlow and sends each edit to onVpaChanged, so the view model holds
    // the text the field displays.
    val vpaState = model.vpaStateFlow.collectAsStateWithLifecycle()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ApeAlphanumericInputField(
            modifier = Modifier.semantics(
                properties = VpaTextFieldSemantics
            ),
            value = vpaState.value,
            label = stringResource(id = R.string.ipo_upi_id_label),
            onValueChange = { model.onVpaChanged(it) }, enabled = enabled
        )

        // An empty errorText hides the whole error row, including its spacer.
        if (errorText.isNotEmpty()) {
            Spacer(modifier = Modifier.height(ApeTheme.spacing.small()))
            Row(
                verticalAlignment = Alignment.Top
            ) {

                ApeImage(
                    modifier = Modifier.size(ApeTheme.spacing.medium()),
                    painter = painterResource(id = R.drawable.ic_error),
                    contentDescription = "error"
                )

                Spacer(modifier = Modifier.width(ApeTheme.spacing.small()))

                ApeText(
                    text = errorText,
                    style = ApeTheme.typography.caption().copy(color = ApeTheme.colors.textError())
                )

            }
        }
        Spacer(modifier = Modifier.height(ApeTheme.spacing.small()))
        // Shown below the field whether or not there is an error.
        SupportedUpiHandlesWidget(onSupportedHandlesClick)
    }
}


@Composable
private fun VerifyVpaHeaderWidget(
    model: IpoVerifyVpaViewModel,
    onHelpIconClicked: () -> Unit
) {
    val priceDetails = model.priceSummaryState.collectAsStateWithLifecycle()
    val priceDetailsSubtitle = model.detailsState.collectAsStateWithLifecycle()

    // Until priceSummaryState holds a value, the header renders nothing and the rest of the column
    // moves up.
    priceDetails.value?.also {
        val padding = ApeTheme.spacing.medium()
        // Padding is set on start, end and bottom only, and it comes after the background, so the
        // background fill covers the padded area too.
        Row(
            modifier = Modifier
                .background(color = ApeTheme.colors.backgroundSecondary())
                .padding(start = padding, end = padding, bottom = padding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IpoCompanyLogo(
                logo = it.logo
            )

            Spacer(modifier = Modifier.width(ApeTheme.spacing.small()))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                IpoCompanyNameWidget(it.title)

                Spacer(modifier = Modifier.height(ApeTheme.spacing.extraSmall()))

                // If detailsState holds null, HeaderSubtitleWidget draws no subtitle and no
                // show-details link.
                HeaderSubtitleWidget(priceDetailsSubtitle.value, onHelpIconClicked)
            }
        }
    }
}
