/*
 * Renders the withdraw-money screen as a Compose scaffold whose title bar, amount, withdraw button
 * and settlement notice are all driven by flows collected from WithdrawMoneyDetailsViewModel. Four
 * flows are collected: the view state gates a full-screen loader, the amount feeds the formatted
 * figure and the button's first flag, the UI-event state feeds the button's second flag, and the
 * settlement text decides whether an info section appears. Both help entry points clear view-model
 * messages before navigating to a FAQ route built from a transaction type and the funds-out
 * category. The withdraw action itself is handed back to the caller through onWithdrawClicked.
 */
package brisatec.ui

import analytics.AnalyticsTransactionType
import analytics.FundsCategory
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import ape.buttons.ApeIconButton
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import com.valdano.veldevia.common.util.getColorFilter
import com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawMoneyDetailsViewModel
import linktext.ClickableLinkText as LinkText
import app.killswitch.ui.model.OrderListUiState
import app.ui.util.empty
import app.transaction.display.TransactionFormatter.formatRupee
import ape.image.ApeImage
import payments.ui.InformationSection
import addmoney.ui.FullScreenLoader
import app.ape.button.AldaNorFWPrimaryRegular
import app.resources3.R
import app.navigation.route.Route.HelpRoute
import ape.text.ApeText
import app.theme.ApeTheme
import ape.titlebar.ApeTitleBarL2

/**
 * Used only as the withdrawal icon's width and height, so the icon is drawn as a 48dp square.
 */
private val buttonHeight = 48.dp

/**
 * The scaffold state defaults to a remembered instance and the view model to a Hilt-provided one,
 * so a caller that passes its own values shares that state with this screen.
 */
@Composable
fun WithdrawMoneyMainContent(
    navHostController: NavHostController,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: WithdrawMoneyDetailsViewModel = hiltViewModel(),
    onWithdrawClicked: () -> Unit,
    onBackClick: () -> Unit,
) {
    // The scaffold colour is drawn at 30% alpha, but the inner Column paints the full theme
    // background over the whole content area.
    Scaffold(
        scaffoldState = scaffoldState,
        backgroundColor = ApeTheme.colors.scaffoldBackground.copy(alpha = 0.3f),
        topBar = {
            ApeTitleBarL2(
                title = stringResource(id = R.string.withdraw_money_title)
                , onBackClick = onBackClick
                , actions = {
                    ApeIconButton(
                        onClick = {
                            viewModel.dismissMessages()
                            val faqRoute = HelpRoute.FaqRoute.withCategory(
                                AnalyticsTransactionType.WITHDRAW_FUNDS.value,
                                FundsCategory.FUNDS_OUT.value,
                            )
                            navHostController.navigate(faqRoute)
                        },
                        painter = painterResource(id = R.drawable.ic_help),
                        contentDescription = "Withdraw Money help",
                    )
                })
        },
        ) { _ ->
        val viewState by viewModel.viewStateFlow.collectAsState(initial = OrderListUiState.InitialState)
        // This is collected without an initial value, which Compose allows only for a StateFlow,
        // so the amount always has a current value to format.
        val amount by viewModel.amountFlow.collectAsState()

        // Starts as InitialState, so the button's second flag stays false until this flow emits a
        // SuccessState.
        val getUIEventsStates by viewModel.getUiEventsFlow.collectAsState(initial = OrderListUiState.InitialState)
        // Starts as an empty string, so the information section stays hidden until the flow emits
        // non-empty settlement text.
        val settlementTimeTextState by viewModel.settlementTimeTextFlow.collectAsState(initial = String.empty())

        Column(
            Modifier
                .fillMaxSize()
                .background(ApeTheme.colors.background)
            ) {

            // The loader is shown for every state other than SuccessState, including the initial
            // one, and its retry lambda calls refreshSegment(true). The content below is still
            // composed alongside it.
            if (viewState !is OrderListUiState.SuccessState) {
                FullScreenLoader(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(ApeTheme.spacing.sectionSpacing)
                    , uiState = viewState
                ) { viewModel.refreshSegment(true) }
            }

            Column(modifier= Modifier
                .padding(ApeTheme.spacing.contentPadding), horizontalAlignment = Alignment.CenterHorizontally) {

                // weight(1f) gives this block the vertical space its sibling settlement section
                // does not take, and the centre arrangement keeps the icon, amount and note
                // grouped in the middle of that space.
                Column(
                    Modifier
                        .weight(1f)
                        .padding(horizontal = ApeTheme.spacing.horizontalPadding),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    ApeImage(
                        painterResource(id = R.drawable.ic_withdrawal),
                        "withdrawal",
                        Modifier.size(buttonHeight),
                        colorFilter = getColorFilter(color = ApeTheme.colors.iconTint),
                    )

                    // The amount comes straight from amountFlow, so the figure recomposes whenever
                    // the view model updates it.
                    ApeText(
                        formatRupee(amount, true),
                        modifier = Modifier.padding(top = ApeTheme.spacing.contentPadding),
                        style = ApeTheme.typography.amountStyle.copy(
                            color = ApeTheme.colors.textPrimary,
                            fontWeight = FontWeight.Bold,
                        ),
                    )

                    ApeText(
                        stringResource(id = R.string.amount_label), modifier = Modifier.padding(top = ApeTheme.spacing.itemSpacing),
                        style = ApeTheme.typography.labelStyle.copy(color = ApeTheme.colors.textPrimary),
                    )

                    ApeText(
                        stringResource(id = R.string.withdraw_note), modifier = Modifier.padding(top = ApeTheme.spacing.noteSpacing),
                        style = ApeTheme.typography.noteStyle.copy(color = ApeTheme.colors.textSecondary),
                    )

                    // The first flag is true only for a positive amount, so an amount of 0 gives
                    // false. The second flag is true only once the UI-event flow reaches
                    // SuccessState. The click is forwarded unchanged to onWithdrawClicked.
                    AldaNorFWPrimaryRegular(
                        modifier = Modifier
                            .padding(top = ApeTheme.spacing.sectionSpacing)
                        , state = ButtonStateHolder(
                            amount > 0,
                            getUIEventsStates is OrderListUiState.SuccessState
                        ),
                        text = stringResource(id = R.string.withdraw_button).uppercase(),
                        buttonStyle = ButtonStyle.BRAND_PRIMARY,
                        onClick = onWithdrawClicked,
                    )
                }

                if(!settlementTimeTextState.isEmpty()){
                    InformationSection(Modifier, ApeTheme.colors.infoBackground, ApeTheme.colors.infoAccent){
                        // The link string is appended after a single space and is also passed as
                        // the only clickable span. The combined text therefore always contains it,
                        // which lets the link component find the span to make tappable.
                        val linkText = stringResource(id = R.string.withdrawal_limit_link)
                        // The settlement text is followed by a tappable link that opens the withdrawal limit FAQ
                        LinkText(
                            "$settlementTimeTextState $linkText",
                            listOf(linkText),
                            ApeTheme.typography.infoStyle.copy(color = ApeTheme.colors.textPrimary),
                            ApeTheme.typography.infoLinkStyle.copy(color = ApeTheme.colors.textLink),
                            Modifier.padding(ApeTheme.spacing.itemSpacing),
                        ) { _ ->
                            viewModel.onWithdrawalLimitClicked()
                            // Messages are cleared before navigating, in the same order as the
                            // title-bar help button.
                            viewModel.dismissMessages()
                            // This route differs from the help button's route only in its
                            // transaction type, WITHDRAWAL_LIMIT instead of WITHDRAW_FUNDS, and
                            // both use the funds-out category.
                            navHostController.navigate(
                                HelpRoute.FaqRoute.withCategory(
                                    AnalyticsTransactionType.WITHDRAWAL_LIMIT.value,
                                    FundsCategory.FUNDS_OUT.value,
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
