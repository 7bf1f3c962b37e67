package app.common.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import ape.atoms.snackbar.ResultStatus
import ape.buttons.ButtonStyle
import ape.titlebar.ApeTitleBarL2
import app.bolt.models.LTPEvent
import app.killswitch.ui.SnackBarHost
import app.navigation.route.BuySellRoute
import analytics.AnalyticsTransactionType
import analytics.FundsCategory
import app.navigation.route.Route.HelpRoute
import app.orderform.ComplexOrderKind
import app.orderform.OrderSection
import app.orderform.getLabel
import app.orders.ui.BuySellButton
import app.orders.ui.EstimatedLossWidget
import app.orders.ui.EstimatedProfitWidget
import app.orders.ui.MarketDepthComposable
import app.state.RequestStatus
import app.theme.ApeTheme
import ape.text.ApeText
import killswitch.formatDecimal
import androidx.compose.ui.platform.LocalContext
import com.valdano.veldevia.orders.viewmodel.BuySellViewModel
import customkeyboard.ui.CustomKeyBoardLayout
import orders.bottomsheets.InfoBottomSheetContent
import orders.widgets.AdvancedOptionsContainer
import orders.widgets.DisclosedQtyWidget
import orders.widgets.GroupOrderDescriptionWidget
import orders.widgets.LimitPriceWidget
import orders.widgets.LineWidget
import orders.widgets.OrderRowWidget
import orders.widgets.OrderWidget
import orders.widgets.ProductWidget
import orders.widgets.PurchaseModeWidget
import orders.widgets.StockHeaderWidget
import orders.widgets.StopLossHeaderWidget
import orders.widgets.StopLossWidget
import orders.widgets.TakeProfitHeaderWidget
import orders.widgets.TakeProfitWidget
import orders.widgets.TriggerPriceWidget
import orders.widgets.ValidityWidget
import scaffold.ApeScaffold
import snackbar.SnackBarMessage

/**
 * The buy/sell order form: the sections the view model lists for the order type, each
 * bound to its field, and the submit button. Submitting validates the form first; a valid order
 * opens the review sheet when the order preview is on, else it is placed and the status page opens.
 */
@Composable
fun renderBuySellScreen(navController: NavHostController, viewModel: BuySellViewModel) {
    val transactionType by viewModel.transactionType.collectAsState()
    val productType by viewModel.productType.collectAsState()
    val orderType by viewModel.orderType.collectAsState()
    val validity by viewModel.validity.collectAsState()
    val purchaseMode by viewModel.valueTypeState.collectAsState()
    val placeOrderContext by viewModel.errorDialogState.collectAsState()
    val exchange by viewModel.exchange.collectAsState()
    val exchangeMetas by viewModel.exchangeMeta.collectAsState()
    val disclosedQuantity by viewModel.disclosureState.collectAsState()
    val quantity by viewModel.bottomSheetState.collectAsState()
    val limitPrice by viewModel.limitPrice.collectAsState()
    val triggerPrice by viewModel.triggerPrice.collectAsState()
    val livePrice by viewModel.marketPrice.collectAsState()
    val validationErrors by viewModel.validationErrors.collectAsState()
    val orderStatus by viewModel.orderStatus.collectAsState()
    val tradingDisabled by viewModel.orderValidityState.collectAsState()
    val snackBarText by viewModel.snackBarMessage.collectAsState()
    val placedOrder by viewModel.isTargetFlow().collectAsState()
    val stopLossPrice by viewModel.stopLossPrice.collectAsState()
    val targetPrice by viewModel.targetPrice.collectAsState()
    val groupOrderMode by viewModel.groupOrderMode.collectAsState()
    val requiredMargin by viewModel.requiredMargin.collectAsState()
    val availableMargin by viewModel.availableMargin.collectAsState()
    // Field errors show only after the first submit, so an empty form opens without red fields.
    var submitted by rememberSaveable { mutableStateOf(false) }
    var advancedExpanded by rememberSaveable { mutableStateOf(false) }
    val scrollState = rememberScrollState()
    val openSheet = remember(navController) { BottomSheetNavigator(navController) }
    val close = remember(navController, viewModel) { CloseAndResetAction(navController, viewModel) }

    // A placed order (from the button or the review sheet) opens its status page over the form.
    LaunchedEffect(placedOrder) {
        if (placedOrder != null) {
            navController.navigate("orderStatusScreen") { popUpTo(BuySellRoute.routeTemplate) }
        }
    }

    // A halted or disallowed scrip cannot be traded: the trading-disabled sheet explains why.
    LaunchedEffect(tradingDisabled) {
        if (tradingDisabled) ShowTradingDisabledSheet(navController).invoke()
    }

    val onValidationErrorShown: (String, HashMap<String, String>.() -> Unit, String?) -> Unit = { _, _, _ -> }
    // The sections follow the order type, the context and the group-order kind: read here, so a
    // change of any of them lays the form out again.
    val sections = remember(orderType, placeOrderContext, groupOrderMode) { viewModel.formSections() }
    val fields = ArrayList<Pair<OrderSection, @Composable () -> Unit>>()
    for (section in sections) {
        val field: (@Composable () -> Unit)? = when (section) {
            OrderSection.Header -> {
                {
                    StockHeaderWidget(
                        modifier = Modifier.padding(horizontal = ApeTheme.spacing.contentPadding),
                        transactionType = transactionType,
                        companyName = viewModel.pageName,
                        exchange = exchange.name,
                        onExchangeSwitch = { viewModel.switchExchange(nextExchange(viewModel, exchange)) },
                        retryPreorderCall = { viewModel.onOrderRefresh() },
                        ltpEvent = LTPEvent(0L, livePrice.price, 0f, 0f),
                        placeOrderContext = placeOrderContext,
                        isExchangeFixed = viewModel.expiryState.value.size < 2,
                        hasError = false
                    )
                }
            }
            OrderSection.Product -> {
                { ProductWidget(selectedProductType = productType, onProductSelect = viewModel::selectProduct) }
            }
            OrderSection.Order -> {
                { OrderWidget(placeOrderContext = placeOrderContext, orderType = orderType, onClick = { openSheet("orderType") }) }
            }
            OrderSection.PurchaseUnit -> {
                {
                    PurchaseModeWidget(
                        error = errorOf(viewModel, OrderSection.PurchaseUnit, validationErrors.size),
                        enabled = submitted,
                        purchaseMode = purchaseMode,
                        showPlaceholder = false,
                        onSelect = { openSheet("amountOrQuantity") },
                        onQuantity = viewModel::updateQuantity,
                        onFocus = { if (it) viewModel.onSectionFocused(OrderSection.PurchaseUnit) },
                        quantity = quantity,
                        onValidationErrorShown = onValidationErrorShown
                    )
                }
            }
            OrderSection.LimitPrice -> {
                {
                    LimitPriceWidget(
                        modifier = Modifier,
                        error = errorOf(viewModel, OrderSection.LimitPrice, validationErrors.size),
                        enabled = submitted,
                        price = limitPrice,
                        onFocus = { if (it) viewModel.onSectionFocused(OrderSection.LimitPrice) },
                        onLimitPrice = viewModel::updateLimitPrice,
                        onValidationErrorShown = onValidationErrorShown
                    )
                }
            }
            OrderSection.TriggerPrice -> {
                {
                    TriggerPriceWidget(
                        error = errorOf(viewModel, OrderSection.TriggerPrice, validationErrors.size),
                        isError = submitted,
                        triggerPrice = triggerPrice,
                        onFocus = { if (it) viewModel.onSectionFocused(OrderSection.TriggerPrice) },
                        onValidationErrorShown = { key, filler, message -> onValidationErrorShown(key, filler, message) },
                        onTriggerPrice = viewModel::updateTriggerPrice
                    )
                }
            }
            OrderSection.Line -> {
                { LineWidget() }
            }
            OrderSection.AdvanceOptions -> {
                {
                    AdvancedOptionsContainer(
                        expanded = advancedExpanded,
                        onAdvanceOptionClick = { advancedExpanded = it },
                        advanceOptionComposables = listOf(
                            { ValidityWidget(validity = validity, onSelectionClick = { openSheet("validity") }) },
                            { DisclosedQtyWidget(quantity = disclosedQuantity, onDisclosedQtySelect = { openSheet("disclosedQty") }) }
                        )
                    )
                }
            }
            OrderSection.GroupOrderDescription -> {
                {
                    GroupOrderDescriptionWidget(
                        tag = "URL",
                        url = HelpRoute.FaqRoute.withCategory(AnalyticsTransactionType.GENERAL.value, FundsCategory.ORDERS.value),
                        onLearnMoreClick = { navController.navigate(it) }
                    )
                }
            }
            OrderSection.StopLossHeader -> {
                { StopLossHeaderWidget(modifier = Modifier.padding(horizontal = ApeTheme.spacing.contentPadding), onInfoClick = { openSheet("info") }) }
            }
            OrderSection.StopLoss -> {
                {
                    StopLossWidget(
                        modifier = Modifier,
                        stopLossValue = stopLossPrice,
                        onFocus = { if (it) viewModel.onSectionFocused(OrderSection.StopLoss) },
                        stopLossValueChange = viewModel::updateStopLossPrice,
                        error = errorOf(viewModel, OrderSection.StopLoss, validationErrors.size),
                        enabled = submitted,
                        estimatedLossComposable = { EstimatedLossWidget(buySellViewModel = viewModel) },
                        onValidationErrorShown = { _, _, _ -> }
                    )
                }
            }
            OrderSection.TakeProfitHeader -> {
                {
                    TakeProfitHeaderWidget(
                        isChecked = groupOrderMode == ComplexOrderKind.Bracket,
                        isEnabled = viewModel.isBracketAllowed(),
                        onInfoClick = { openSheet("info") },
                        onTakeProfitEnabledChange = viewModel::setBracketOrder
                    )
                }
            }
            OrderSection.TakeProfit -> {
                {
                    TakeProfitWidget(
                        modifier = Modifier,
                        error = errorOf(viewModel, OrderSection.TakeProfit, validationErrors.size),
                        enabled = submitted,
                        takeProfitValue = targetPrice,
                        onFocus = { if (it) viewModel.onSectionFocused(OrderSection.TakeProfit) },
                        takeProfitValueChange = viewModel::onTakeProfitValueChange,
                        estimatedProfitComposable = { EstimatedProfitWidget(buySellViewModel = viewModel) },
                        onValidationErrorShown = { _, _, _ -> }
                    )
                }
            }
            OrderSection.Margin -> {
                { MarginWidget(requiredMargin, availableMargin, onChargesClick = { openSheet("orderChargeDetails") }) }
            }
            OrderSection.MarketDepth -> {
                { exchangeMetas[exchange]?.let { MarketDepthComposable(visible = true, instrumentId = it.boltId) } }
            }
            // The chart section has no field on this form yet.
            else -> null
        }
        if (field != null) fields.add(section to field)
    }

    ApeScaffold(
        topBar = {
            // The bar's navigation icon closes the form.
            ApeTitleBarL2(title = viewModel.pageName, onBackClick = close)
        },
        bottomBar = {
            BuySellButton(
                modifier = Modifier.fillMaxWidth().padding(ApeTheme.spacing.contentPadding),
                text = transactionType.getLabel(LocalContext.current),
                buttonStyle = ButtonStyle.BRAND_PRIMARY,
                isSecondary = orderStatus == RequestStatus.PROGRESS,
                isPrimary = !tradingDisabled,
                onBuyClick = {
                    submitted = true
                    submitOrder(viewModel, navController)
                }
            )
        },
        snackbarHost = { hostState ->
            SnackBarHost(
                snackbarHostState = hostState,
                messages = snackBarText?.let { SnackBarMessage(ResultStatus.Error, it) },
                resetState = viewModel::clearSnackBar
            )
        }
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            CustomKeyBoardLayout(
                navController = navController,
                scrollState = scrollState,
                enabled = true,
                topRow = null,
                actionButton = {}
            ) {
                BuySellScreenPage(
                    scrollState = scrollState,
                    composableFields = fields,
                    buySellButton = {},
                    chartOnly = false
                )
            }
        }
    }
}

/**
 * The form's margin row: the margin the order needs and the funds available for it; its
 * charges link opens the graph's charges sheet.
 */
@Composable
private fun MarginWidget(required: Double, available: Double, onChargesClick: () -> Unit) {
    OrderRowWidget(label = {
        Column {
            ApeText(text = "${stringResource(R.string.margin_required)} ${formatDecimal(required, showRupee = true)}", style = ApeTheme.typography.caption())
            ApeText(text = "${stringResource(R.string.available_funds)} ${formatDecimal(available, showRupee = true)}", style = ApeTheme.typography.caption())
        }
    }) {
        ApeText(
            text = stringResource(R.string.converted_all_charges),
            modifier = Modifier.clickable(onClick = onChargesClick),
            style = ApeTheme.typography.bodyEmphasis().copy(color = ApeTheme.colors.link())
        )
    }
}

/** The info sheet of the buy/sell graph: what placing an order does. */
@Composable
fun BuySellInfoBottomSheet() {
    InfoBottomSheetContent(
        title = stringResource(R.string.info_sheet_title),
        content = stringResource(R.string.info_sheet_message)
    )
}

/**
 * Submits the form: nothing is sent while a rule fails (the fields show why); a valid order goes
 * to the review sheet when the order preview is on, else it is placed (the status page opens once
 * the order is accepted).
 */
internal fun submitOrder(viewModel: BuySellViewModel, navController: NavHostController) {
    viewModel.trackProceedClicked(viewModel.shouldShowOrderReview())
    if (viewModel.validateOrder()) return
    if (viewModel.shouldShowOrderReview()) {
        ShowConfirmSheet(navController).invoke()
    } else {
        viewModel.launchPlaceOrderRequest()
    }
}

// Reads the field's error; errorCount keys the read to the published errors.
@Suppress("UNUSED_PARAMETER")
private fun errorOf(viewModel: BuySellViewModel, section: OrderSection, errorCount: Int): String =
    viewModel.errorFor(section)

// The exchange switch moves to the other exchange the scrip trades on, if any.
private fun nextExchange(viewModel: BuySellViewModel, current: app.orderform.Exchange): app.orderform.Exchange =
    viewModel.expiryState.value.firstOrNull { it != current } ?: current

/** The status page's note on what happens to an exit of the given kind. */
@Composable
internal fun exitInfoText(reason: app.delivery.ExitReason): String = when (reason) {
    app.delivery.ExitReason.DeliveryExit -> stringResource(R.string.delivery_exit_info)
    app.delivery.ExitReason.MarketClosed -> stringResource(R.string.market_closed_exit_info)
}
