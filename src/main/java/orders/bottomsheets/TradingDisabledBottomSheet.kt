/*
 * Shows a bottom sheet that explains why an order cannot be placed and offers ways out.
 * TradingDisabledBottomSheet collects seven flows from BuySellViewModel, works out which title,
 * reason text and buttons apply, and passes only plain values and callbacks to
 * TradingDisabledBottomSheetContent, which lays them out. Each new value from a collected flow
 * recomposes the sheet, so its text and buttons follow the view model while it is shown. The
 * exchange-switch button calls back into the view model, while dismissing and contacting support
 * go to the caller's lambdas.
 */
package orders.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.common.ui.R
import app.theme.ApeTheme
import app.ape.button.AldaNorFWPrimaryLarge
import ape.buttons.ButtonStyle
import te.AldaNorFWTertiaryLarge
import app.orderform.Exchange
import app.delivery.ExchangeMapper
import app.ui.buttons.fullWidthSecondaryLarge as AldaNorFWSecondaryLarge
import androidx.compose.foundation.Image
import app.orderform.TransactionType
import ape.text.ApeText
import com.valdano.veldevia.orders.viewmodel.BuySellViewModel

/**
 * Collection pauses while the lifecycle is below STARTED, and each emission recomputes every flag
 * below.
 */
@Composable
fun TradingDisabledBottomSheet(
    buySellViewModel: BuySellViewModel,
    onContactSupportClick: () -> Unit,
    dismissBottomSheet: () -> Unit,
    dismiss: () -> Unit
) {
    val isOrderTypeEnabled by buySellViewModel.orderTypeEnabledState.collectAsStateWithLifecycle()

    val isAccountSuspended by buySellViewModel.accountSuspendedState.collectAsStateWithLifecycle()

    val selectedOrderSide by buySellViewModel.orderSideState.collectAsStateWithLifecycle()

    val selectedExchangeSet by buySellViewModel.expiryState.collectAsStateWithLifecycle()

    val selectedPriceType by buySellViewModel.priceTypeState.collectAsStateWithLifecycle()

    val selectedExchange by buySellViewModel.symbolState.collectAsStateWithLifecycle()

    val isTradingDisabled by buySellViewModel.orderValidityState.collectAsStateWithLifecycle()


    // The flags the sheet reads: the selected exchange is not one the scrip trades on for the user,
    // the selected price type is excluded, and the order is a sell.
    val exchangeNotTradable = selectedExchange !in selectedExchangeSet
    val priceTypeExcluded = selectedPriceType in buySellViewModel.gttState.value
    val isSell = selectedOrderSide == TransactionType.SELL
    // True on any of four conditions, the last needing trading disabled plus a sell or an enabled
    // order type. Example: not suspended, exchange in the set, price type not excluded, trading
    // disabled, buy side and order type disabled gives false, so the sheet shows the
    // exchange-specific title and the switch button.
    val shouldShowContactSupport =
        isAccountSuspended || exchangeNotTradable || priceTypeExcluded ||
                (isTradingDisabled && (isSell || isOrderTypeEnabled))
    // Uses the same test as showContactSupport below, so the contact-support reason text appears
    // exactly when the contact-support button does.
    val tradingDisabledReason = if (exchangeNotTradable || isSell) {
        stringResource(R.string.trading_disabled_reason_contact_support)
    } else {
        stringResource(R.string.trading_disabled_reason_general)
    }
    // The combined shouldShowContactSupport flag is passed as isAccountSuspended, so a sell with
    // trading disabled also gets the generic title and no switch button, even when the account is
    // not suspended.
    TradingDisabledBottomSheetContent(
        dismiss = dismiss,
        dismissBottomSheet = dismissBottomSheet,
        switchExchange = { buySellViewModel.switchExchange(ExchangeMapper.oppositeExchange(selectedExchange)) },
        onContactSupportClick = onContactSupportClick,
        selectedExchange = selectedExchange,
        isAccountSuspended = shouldShowContactSupport,
        showContactSupport = exchangeNotTradable || isSell,
        tradingDisabledReason = tradingDisabledReason
    )
}

/**
 * Stateless layout: every decision arrives as a parameter, so the same arguments always render the
 * same sheet and no view model is needed.
 */
@Composable
fun TradingDisabledBottomSheetContent(
    dismiss: () -> Unit,
    dismissBottomSheet: () -> Unit,
    switchExchange: () -> Unit,
    onContactSupportClick: () -> Unit,
    selectedExchange: Exchange,
    isAccountSuspended: Boolean,
    showContactSupport: Boolean,
    tradingDisabledReason: String
) {
    Column(
        modifier = Modifier.padding(
            start = ApeTheme.spacing.sheetPadding,
            top = ApeTheme.spacing.sectionSpacing,
            end = ApeTheme.spacing.sheetPadding,
            bottom = ApeTheme.spacing.sheetPadding,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the illustration as decorative, so accessibility
        // services skip it.
        Image(
            painter = painterResource(R.drawable.trading_disabled_illustration),
            contentDescription = null,
            modifier = Modifier.size(ApeTheme.spacing.iconSize)
        )
        Spacer(Modifier.size(ApeTheme.spacing.sectionSpacing))
        // When true, the title is generic; otherwise it names the selected exchange by its value.
        if (isAccountSuspended) {
            ApeText(
                text = stringResource(R.string.trading_disabled_title),
                style = ApeTheme.typography.titleStyle.copy(
                    color = ApeTheme.colors.titleTextColor,
                    textAlign = TextAlign.Center
                )
            )
        } else {
            ApeText(
                text = stringResource(R.string.trading_disabled_on_exchange_title, selectedExchange.value),
                style = ApeTheme.typography.titleStyle.copy(
                    color = ApeTheme.colors.titleTextColor,
                    textAlign = TextAlign.Center
                )
            )
        }
        Spacer(Modifier.size(ApeTheme.spacing.textSpacing))
        ApeText(
            text = stringResource(R.string.trading_disabled_reason_format, tradingDisabledReason),
            style = ApeTheme.typography.bodyStyle.copy(
                color = ApeTheme.colors.bodyTextColor,
                textAlign = TextAlign.Center
            )
        )
        Spacer(Modifier.size(ApeTheme.spacing.sectionSpacing))
        // The switch button appears only in the non-suspended case, where the title names the
        // exchange the user would be leaving.
        if (!isAccountSuspended) {
            // The label and the switch both go to ExchangeMapper.oppositeExchange.
            AldaNorFWPrimaryLarge(
                text = stringResource(
                    R.string.switch_to_exchange,
                    ExchangeMapper.oppositeExchange(selectedExchange).value
                ).uppercase(),
                buttonStyle = ButtonStyle.BRAND_PRIMARY,
                onClick = remember(dismissBottomSheet, switchExchange) {
                    {
                        // The sheet is dismissed before the switch is requested; remember, keyed
                        // on both callbacks, rebuilds this click lambda when either one changes.
                        dismissBottomSheet()
                        switchExchange()
                    }
                }
            )
            Spacer(Modifier.size(ApeTheme.spacing.sheetPadding))
        }
        // This does not depend on isAccountSuspended, so the generic title and the support button
        // can both show, as when the exchange is not in the set.
        if (showContactSupport) {
            AldaNorFWSecondaryLarge(
                text = stringResource(R.string.contact_support).uppercase(),
                buttonStyle = ButtonStyle.BRAND_PRIMARY,
                onClick = remember(onContactSupportClick) {
                    { onContactSupportClick() }
                }
            )
            Spacer(Modifier.size(ApeTheme.spacing.sheetPadding))
        }
        // Always shown, and it calls only dismiss, not dismissBottomSheet, unlike the switch
        // button.
        AldaNorFWTertiaryLarge(
            text = stringResource(R.string.dismiss).uppercase(), onClick = remember(dismiss) { { dismiss() } })
    }
}
