/*
 * Renders a withdrawal's details screen: DisplayWithdrawDetails collects several view-model flows
 * as Compose state and lays them out in a scrolling column. The column holds a header, a key-value
 * details list, an optional timeline and a support pane. Header back, FAQ and contact actions go
 * through the NavHostController. A snackbar state held in the composable is written by the details
 * list's callback and read by the Scaffold's snackbar host, so messages raised by a details row
 * appear there. showWithdrawTag draws the optional tag inside the header's trailing content and
 * has its own FAQ link.
 */
package ui.withdrawdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.valdano.veldevia.payments.transaction.details.viewmodel.WithdrawTransactionDetailsViewModel
import analytics.AnalyticsTransactionType
import analytics.FundsCategory
import payments.ui.InformationSection
import app.payments.TransactionState
import app.resources3.ResourceIdTable
import app.navigation.route.Route
import app.killswitch.ui.SnackBarHostWithMessage
import app.support.model.ChatBotRequest
import app.support.model.ChatTopic
import app.theme.ApeTheme
import app.transaction.display.TransactionFormatter
import ui.transactiontag.TransactionTagView
import app.transaction.ui.TransactionSupportView
import app.transaction.ui.TransactionKeyValueView as showKeyValueList
import app.transaction.ui.TransactionHeaderView as showTransactionHeader
import app.ui.util.empty
import app.killswitch.ui.model.OrderListUiState
import widgets.WithdrawKeyValue

/**
 * The transaction state sets the header colors, the icon, the analytics screen name and the
 * payment status, while onCancelClicked and onModifyClicked are only handed on to
 * WithdrawOperations in the header's trailing content.
 */
@Composable
fun DisplayWithdrawDetails(navHostController: NavHostController, state: TransactionState, viewModel: WithdrawTransactionDetailsViewModel, onCancelClicked: () -> Unit, onModifyClicked: () -> Unit) {

    val timelineState = viewModel.messageFlow.collectAsState()
    // uiEvents holds the timeline steps: it supplies the last-completed-step lookup for the header
    // colors and icon, and also decides whether the timeline section is shown.
    val uiEvents = viewModel.timelines.collectAsState()
    val transactionHeaderState = viewModel.titleFlow.collectAsState()
    // amountState is read from timerFlow and is shown as the header's date text.
    val amountState = viewModel.timerFlow.collectAsState()
    val orderItemListState = viewModel.allowedOperations.collectAsState()
    val tagState = viewModel.sponsorDebitTransaction.collectAsState()
    // This reads the same messageFlow that gives the header title, so the FAQ chatbot bundle
    // carries whatever text the header currently shows.
    val chatBotMessageState = viewModel.messageFlow.collectAsState()
    // Starts as a success state with an empty message; remember keeps it across recompositions, so
    // a message set by a details row stays until the next one replaces it.
    val snackBarMessageState = remember { mutableStateOf(OrderListUiState.SuccessState(String.empty())) }

    Scaffold(
        snackbarHost = { hostState ->
            SnackBarHostWithMessage(
                hostState = hostState,
                uiState = snackBarMessageState.value
            )
        }
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .background(ApeTheme.colors.surface)
        ) {

            // If no completed step is found the lookup yields null, timelineType becomes null, and
            // the color and icon helpers receive only state plus null.
            val findLastCompletedStep =
                TransactionFormatter.findLastCompletedStep(uiEvents.value)
            val timelineType = findLastCompletedStep?.getTimelineType()

            //show transaction header
            showTransactionHeader(
                title = timelineState.value,
                titleColor = getTitleColor(state, timelineType),
                subtitle = transactionHeaderState.value,
                subtitleColor = getSubTitleColor(state),
                backgroundColor = getBackgroundColor(state, timelineType),
                dateText = amountState.value,
                icon = {
                    StatusIcon(state, timelineType)
                },
                onBackClick = {
                    navHostController.popBackStack()
                },
                trailingContent = {
                    Column {
                        // The tag block is drawn only when the view model supplies a non-null
                        // pair, and the operations row is drawn after it in either case.
                        tagState.value?.let { tag ->
                            showWithdrawTag(tag, navHostController)
                        }
                        WithdrawOperations(orderItemListState.value, onCancelClicked, onModifyClicked)
                    }
                }
            )

            // WithdrawDetailsView builds the rows from the view model and is given a callback that
            // wraps each message in a new success state, which triggers the snackbar host to show
            // it.
            showKeyValueList(title = stringResource(ResourceIdTable.transactionDetailsTitle), items = WithdrawDetailsView(viewModel) { message ->
                snackBarMessageState.value =
                    OrderListUiState.SuccessState(message)
            })
            //use line seperator
            Divider(
                Modifier.fillMaxWidth(),
                ApeTheme.colors.divider,
                ApeTheme.spacing.dividerThickness
            )

            // An empty timeline list hides both the timeline and the divider after it, so two
            // separators never end up next to each other.
            if (uiEvents.value.isNotEmpty()) {
                //show transaction timeline
                TimelineView(uiEvents.value)

                //use line seperator
                Divider(
                    Modifier.fillMaxWidth(),
                    ApeTheme.colors.divider,
                    ApeTheme.spacing.dividerThickness
                )
            }

            // paymentStatus is computed once per composition and captured by both support
            // handlers, so the FAQ and contact routes carry the same status value.
            val paymentStatus = TransactionFormatter.toPaymentStatus(state).value
            //support pane
            val supportTitle = stringResource(ResourceIdTable.supportTitle)
            // Each handler first notifies the view model and then navigates; the FAQ route sends a
            // chatbot bundle with the transaction reference, and the contact route sends that
            // reference together with the view model's error description.
            TransactionSupportView(
                Modifier,
                supportTitle,
                onFaqClick = {
                    //trigger ViewModel
                    viewModel.onFaqClicked()
                    //redirect user to
                    navHostController.navigate(
                        Route.HelpRoute.FaqRoute.withCategory(
                            screenName = viewModel.getAnalyticsType(
                                state
                            ).value,
                            category = FundsCategory.FUNDS_OUT.value,
                            bundle = ChatBotRequest.create(
                                message = chatBotMessageState.value,
                                paymentStatus = paymentStatus,
                                transactionId = viewModel.transactionReference
                            )
                        )
                    )
                },
                onContactSupportClick = {
                    //trigger ViewModel
                    viewModel.onContactUsClicked()
                    //redirect user to
                    navHostController.navigate(
                        Route.HelpRoute.ContactUsRoute.withScreen(
                            screenName = ChatTopic.FUNDS_OUT.label,
                            id = viewModel.transactionReference,
                            txnState = paymentStatus,
                            errorCode = viewModel.errorDescription
                        )
                    )
                }
            )
        }
    }
}

@Composable
fun showWithdrawTag(withdrawTag: Pair<String, String>, navHostController: NavHostController) {
    // The pair's first element becomes the tag label at the top, and its second element becomes
    // the title inside the information section.
    val title = withdrawTag.first
    val desc = withdrawTag.second
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        //header title
        TransactionTagView(
            message = title
        )
        //Information Section
        val accentColor = Color(0xFFE79F34)
        // The same accent color is used solid for the divider and at 20% alpha for the background,
        // so both shades stay matched.
        InformationSection(
            modifier = Modifier.padding(top = ApeTheme.spacing.itemSpacing),
            backgroundColor = accentColor.copy(alpha = .2f),
            dividerColor = accentColor
        ) {
            //title
            val titleStyle = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary)
            val descriptionStyle = ApeTheme.typography.body.copy(color = ApeTheme.colors.textSecondary)
            // The action opens the FAQ with the auto-settlement screen name under the funds-out
            // category, without the chatbot bundle that the main screen's FAQ link sends.
            WithdrawKeyValue(
                title = desc,
                descriptionList = listOf(stringResource(ResourceIdTable.withdrawTagDescription)),
                titleStyle = titleStyle,
                descriptionStyle = descriptionStyle,
                itemModifier = Modifier.padding(horizontal = ApeTheme.spacing.horizontalPadding, vertical = ApeTheme.spacing.verticalPadding),
                onActionClicked = {
                    navHostController.navigate(
                        Route.HelpRoute.FaqRoute.withCategory(
                            screenName = AnalyticsTransactionType.AUTO_SETTLEMENT.value,
                            category = FundsCategory.FUNDS_OUT.value
                        )
                    )

                }
            )
        }
    }
}
