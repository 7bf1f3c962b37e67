/*
 * Builds the content of the order confirmation bottom sheet, and maps transaction types to theme
 * colors and button styles. ConfirmDialogBottomSheetContent stacks a header, a price section and
 * an advance-options section, separated by dividers. It then renders the caller's bottom
 * composable beneath them. Nearly every parameter passes straight through to one section, and
 * nothing is held as state here. The extension functions read ApeTheme, so they must run inside
 * composition.
 */
package veldevia.orders.review

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import ape.buttons.ButtonStyle

import app.order3.EstimatedOrder

import app.orderform.OrderType
import app.orderform.ProductType
import app.orderform.TransactionType
import app.orderform.ValidityType

import app.theme.ApeTheme

import orders.review.confirmdialog.ConfirmHeaderSection
import orders.review.confirmdialog.PriceSection
import orders.review.confirmdialog.AdvanceOptionSection

@Composable
fun TransactionType.color(): Color {
    // BUY gets the buy color, while SELL and any other transaction type fall back to the sell
    // color.
    val c = when (this) {
        TransactionType.BUY -> {
            ApeTheme.colors.buy
        }
        TransactionType.SELL -> {
            ApeTheme.colors.sell
        }
        else -> {
            ApeTheme.colors.sell
        }
    }
    return c
}

@Composable
fun TransactionType.getButtonStyle(): ButtonStyle {
    // Only BUY gets BRAND_PRIMARY; SELL and every other value get BRAND_SECONDARY.
    val style = when (this) {
        TransactionType.BUY -> {
            ButtonStyle.BRAND_PRIMARY
        }
        TransactionType.SELL -> {
            ButtonStyle.BRAND_SECONDARY
        }
        else -> {
            ButtonStyle.BRAND_SECONDARY
        }
    }
    return style
}

@Composable
fun ConfirmDialogBottomSheetContent(
    modifier: Modifier = Modifier,
    transactionType: TransactionType,
    productType: ProductType,
    orderType: OrderType,
    validity: ValidityType,
    quantity: Int,
    companyName: String,
    orderInfo: EstimatedOrder,
    exchange: String,
    price: Long,
    orderQuantity: Long,
    scripLogo: String,
    subtitle: String? = null,
    showHeader: Boolean = false,
    isPriceEnabled: Boolean = false,
    priceAmount: Long = 0L,
    isQuantityEnabled: Boolean = false,
    isValueEnabled: Boolean = false,
    onAction: () -> Unit = {},
    bottomItemComposable: @Composable () -> Unit
) {
    // The caller's modifier comes first and fillMaxWidth is appended, so the sheet always spans
    // the full width.
    Column(modifier = modifier.then(Modifier.fillMaxWidth())) {
        Box {
            Column {
                // Arguments are positional, so their order must match the section's parameter
                // list. Price and orderQuantity are both Long, so swapping them would compile and
                // show wrong values.
                ConfirmHeaderSection(
                    Modifier.padding(
                        horizontal = ApeTheme.spacing.horizontal,
                        vertical = ApeTheme.spacing.headerVertical
                    ),
                    transactionType, productType, orderType, scripLogo, companyName,
                    price, orderQuantity, showHeader
                )
                Divider(color = ApeTheme.colors.divider)
                // The three Boolean flags are positional too, so a swap compiles silently.
                // OnAction defaults to a no-op when the caller gives none.
                PriceSection(
                    Modifier.fillMaxWidth().padding(
                        horizontal = ApeTheme.spacing.horizontal,
                        vertical = ApeTheme.spacing.sectionVertical
                    ),
                    orderInfo, transactionType, isPriceEnabled, isQuantityEnabled, priceAmount,
                    isValueEnabled, onAction
                )
                Divider(color = ApeTheme.colors.divider)
                // This section receives the Int quantity, while the header receives the Long
                // orderQuantity.
                AdvanceOptionSection(
                    Modifier.padding(
                        horizontal = ApeTheme.spacing.horizontal,
                        vertical = ApeTheme.spacing.sectionVertical
                    ),
                    validity, quantity, exchange, subtitle
                )
            }
        }
        // Caller-supplied content placed below the order details
        bottomItemComposable()
    }
}
