/*
 * Builds a funds overview screen in Jetpack Compose from FundsOverviewViewModel state. It shows
 * the available balance, a breakup of transactions, pending receive and pay amounts, deposit and
 * withdraw actions, and a transaction history link. On first composition it asks the view model to
 * refresh unless a load is already under way. A full-screen loader with retry appears whenever the
 * screen is not refreshing and the state is not a success. Most taps are first reported to a view
 * model track method, then passed on to caller callbacks or the NavHostController. Private helpers
 * format Long amounts with TransactionFormatter.formatRupee and pair each label with an info icon.
 */
package mivario.alert

import addmoney.ui.FullScreenLoader
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavHostController
import app.ape.divider.ApeDivider
import app.killswitch.ui.SnackBarHostWithMessage
import app.navigation.route.Route.PaymentsRoute.AddMoneyRoute
import app.navigation.route.Route.PaymentsRoute.WithdrawMoneyRoute
import app.navigation.route.Route.TransactionsRoute.TransactionsHistoryRoute
import app.resources3.R
import app.theme.ApeTheme
import app.transaction.display.TransactionFormatter
import app.ui.navigation.ApeNavigationList
import app.ui.navigation.NavigationListType
import ape.image.ApeImage
import ape.text.ApeText
import com.valdano.veldevia.common.util.getColorFilter
import com.valdano.veldevia.payments.fundsin.overview.viewmodel.FundsOverviewViewModel
import fundsin.balance.model.BalanceInfoDataList
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.killswitch.ui.model.OrderListUiState

@Composable
fun FundsOverviewMainContent(
    navHostController: NavHostController,
    viewModel: FundsOverviewViewModel,
    onOverViewClicked: (
        availableAmount: Long,
        transactionDataList: BalanceInfoDataList,
    ) -> Unit,
    onYetToPayClicked: () -> Unit,
    onYetToReceiveClicked: () -> Unit,
) {
    // loadingFlow emits a pair: first is the refreshing flag and second is an OrderListUiState.
    // Both are read below to decide between the indicator, the snackbar state and the full-screen
    // loader.
    val refreshState by viewModel.loadingFlow.collectAsState()
    val loadingState = refreshState.second
    val isRefreshing = refreshState.first

    // Keyed on Unit, so this runs once each time the screen enters composition. It skips the
    // refresh when the state is already LoadingState, so a load in progress is not started twice.
    LaunchedEffect(Unit) {
        if (loadingState is OrderListUiState.LoadingState) return@LaunchedEffect
        viewModel.refreshFunds(true)
    }

    // The indicator spins only while the flag is true and the state is LoadingState. Because
    // swipeEnabled is false, the pull gesture is off and the indicator only reflects loads started
    // elsewhere.
    SwipeRefresh(
        state = rememberSwipeRefreshState(isRefreshing = isRefreshing && (loadingState is OrderListUiState.LoadingState)),
        onRefresh = { viewModel.refreshFunds(true) },
        swipeEnabled = false,
        indicator = FundsOverviewSingletons.refreshIndicator,
    ) {
        Scaffold(
            snackbarHost = {
                SnackBarHostWithMessage(
                    hostState = it,
                    uiState = if (isRefreshing) loadingState else OrderListUiState.Loading,
                )
            },
        ) { _ ->
            Row(
                modifier = Modifier.fillMaxSize(),
            ) {
                // The loader shows whenever the flag is false and the state is not SuccessState.
                // For example, flag false with LoadingState shows it. Flag true with any state
                // hides it, and that state then goes to the snackbar instead.
                if (!isRefreshing && loadingState !is OrderListUiState.SuccessState) {
                    FullScreenLoader(
                        modifier = Modifier.padding(ApeTheme.spacing.large),
                        loadingState,
                    ) {
                        // Retry calls refreshFunds with its default argument, whereas the initial
                        // load and onRefresh pass true.
                        viewModel.refreshFunds()
                    }
                }

                // weight(1f, fill = false) lets the column use the row width left beside the
                // loader without being forced to fill it. verticalScroll lets the content exceed
                // the screen height.
                Column(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .verticalScroll(rememberScrollState()),
                ) {
                    // The value from lastRefreshedAtFlow is what AmountBreakupView receives as its
                    // amount further down.
                    val yetToSettle by viewModel.lastRefreshedAtFlow.collectAsState()
                    val availableFunds by viewModel.availableFundsFlow.collectAsState()
                    val yetToReceive by viewModel.yetToReceiveFlow.collectAsState()
                    val yetToPay by viewModel.yetToPayFlow.collectAsState()
                    val transactions by viewModel.transactionsFlow.collectAsState()
                    val settledBalance by viewModel.settledBalanceFlow.collectAsState()

                    MivaRioAlert(navHostController)

                    Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))

                    AvailableAmountView(
                        modifier = Modifier
                            .padding(horizontal = ApeTheme.spacing.large),
                        amount = availableFunds,
                        onClick = {
                            viewModel.trackAvailableFundsClicked()
                            viewModel.withTransactions {
                                // withTransactions hands the BalanceInfoDataList to the lambda.
                                // The callback pairs that list with the availableFunds value read
                                // in this composition.
                                onOverViewClicked(
                                    availableFunds,
                                    it,
                                )
                            }
                        },
                    )

                    // The breakup section is omitted entirely when the transaction list is empty.
                    if (transactions.isNotEmpty()) {
                        AmountBreakupView(
                            modifier = Modifier
                                .padding(ApeTheme.spacing.large),
                            fundsBreakup = transactions,
                            amount = yetToSettle,
                        )
                    }

                    // The divider and pending row appear if either amount is positive. For
                    // example, yetToReceive 0 and yetToPay 500 still shows the row, with the
                    // receive side formatted from 0. Zero or negative values on both sides hide
                    // it.
                    if (yetToReceive > 0L || yetToPay > 0L) {
                        Divider(
                            modifier = Modifier
                                .padding(top = ApeTheme.spacing.medium)
                                .fillMaxWidth(),
                            color = ApeTheme.colors.borderDefault,
                            thickness = ApeTheme.spacing.hairline,
                        )

                        UnclearAmountView(
                            modifier = Modifier.padding(
                                vertical = ApeTheme.spacing.medium,
                                horizontal = ApeTheme.spacing.large,
                            ),
                            amount = yetToReceive,
                            yetToPay = yetToPay,
                            onYetToReceive = {
                                viewModel.trackYetToReceiveClicked()
                                onYetToReceiveClicked()
                            },
                            onYetToPay = {
                                viewModel.trackYetToPayClicked()
                                onYetToPayClicked()
                            },
                        )
                    }

                    // Deposit passes settledBalance into AddMoneyRoute.withAmount, while withdraw
                    // navigates to the bare path. Both record a track event before navigating.
                    FundsOverViewActions(
                        modifier = Modifier
                            .padding(ApeTheme.spacing.medium),
                        onDepositClick = {
                            viewModel.trackDepositHistoryClicked()
                            navHostController.navigate(
                                AddMoneyRoute.withAmount(
                                    settledBalance,
                                ),
                            )
                        },
                        onWithdrawClick = {
                            viewModel.trackWithdrawHistoryClicked()
                            navHostController.navigate(WithdrawMoneyRoute.path)
                        },
                    )

                    ApeDivider(color = ApeTheme.colors.borderDefault)
                    // Unlike the other taps, this link navigates without calling a view model
                    // track method.
                    ApeNavigationList(
                        title = stringResource(R.string.transaction_history),
                        icon = FundsOverviewSingletons.labelContent,
                        type = NavigationListType.DEFAULT,
                        onClick = {
                            navHostController.navigate(TransactionsHistoryRoute.path)
                        },
                    )
                    ApeDivider(color = ApeTheme.colors.borderDefault)
                }
            }
        }
    }
}

@Composable
private fun AvailableAmountView(
    modifier: Modifier = Modifier,
    amount: Long,
    onClick: () -> Unit,
) {
    // The amount is re-formatted on every recomposition from the Long passed in.
    val amountText = TransactionFormatter.formatRupee(amount, true)
    Column(
        modifier = modifier,
    ) {
        // Only the label row with its info icon is clickable; the bold amount below it does not
        // react to taps.
        TextInfoView(
            text = stringResource(R.string.available_balance),
            style = ApeTheme.typography.smallNormal.copy(
                color = ApeTheme.colors.textSubdued,
            ),
            onClick = onClick,
        )

        ApeText(
            text = amountText,
            style = ApeTheme.typography.largeNormal.copy(
                color = ApeTheme.colors.textDefault,
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}

@Composable
private fun TextInfoView(
    text: String,
    style: TextStyle,
    onClick: () -> Unit,
) {
    // The clickable covers the text, the spacer and the icon alike. The icon reuses the label text
    // as its contentDescription.
    Row(
        modifier = Modifier.clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ApeText(
            text = text,
            style = style,
        )
        Spacer(
            modifier = Modifier.width(ApeTheme.spacing.xSmall),
        )
        ApeImage(
            painterResource(R.drawable.ic_info),
            contentDescription = text,
            modifier = Modifier.size(ApeTheme.spacing.medium),
            colorFilter =
                getColorFilter(
                    color = ApeTheme.colors.iconDefault,
                ),
        )
    }
}

@Composable
private fun UnclearAmountView(
    modifier: Modifier,
    amount: Long,
    yetToPay: Long,
    onYetToReceive: () -> Unit,
    onYetToPay: () -> Unit,
) {
    // fillMaxWidth is appended after the caller's modifier so the weighted spacer between the two
    // columns has room to push them apart.
    Row(
        modifier = modifier.then(Modifier.fillMaxWidth()),
    ) {
        // Receive passes true for isPay, which gives its column Start alignment. Pay passes false,
        // which gives End alignment, and the weighted spacer keeps it at the right edge.
        val text = stringResource(R.string.yet_to_receive)
        YetToAmountView(
            text,
            amount,
            ApeTheme.colors.textPositive,
            true,
            onYetToReceive,
        )
        Spacer(modifier = Modifier.weight(1f))

        YetToAmountView(
            stringResource(R.string.yet_to_pay),
            yetToPay,
            ApeTheme.colors.textNegative,
            false,
            onYetToPay,
        )
    }
}

@Composable
private fun YetToAmountView(
    title: String,
    amount: Long,
    amountColor: Color,
    isPay: Boolean,
    onClick: () -> Unit,
) {
    // Formatting uses the same formatRupee call and flag as AvailableAmountView, so all amounts on
    // the screen render consistently.
    val amountText = TransactionFormatter.formatRupee(amount, true)
    Column(
        horizontalAlignment = if (isPay) Alignment.Start else Alignment.End,
    ) {
        TextInfoView(
            text = title,
            style = ApeTheme.typography.caption0Normal.copy(
                color = ApeTheme.colors.textMuted,
            ),
            onClick = onClick,
        )

        // The amount colour comes from the caller: textPositive for receive and textNegative for
        // pay. The small top padding separates it from the label row.
        ApeText(
            text = amountText,
            modifier = Modifier.padding(top = ApeTheme.spacing.small),
            style = ApeTheme.typography.mediumBold.copy(
                color = amountColor,
            ),
        )
    }
}
