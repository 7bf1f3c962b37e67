/*
 * Renders the header row of an order confirmation: a round logo, a middle column with the company
 * title and a details line, and a product-type label at the right edge. ConfirmHeaderSection
 * builds both text lines from the private helpers below, which turn the transaction, product and
 * order types into localized labels. The uppercase flag changes both lines together: the title
 * drops the price, and the transaction label loses its colour and is title-cased instead of
 * upper-cased.
 */
package orders.review.confirmdialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.theme.ApeTheme
import app.watchlist.addnewtail.CircularImageView
import app.ui.util.empty
import ape.text.ApeText
import app.orderform.OrderType
import app.orderform.ProductType
import app.orderform.Strings
import app.orderform.TransactionType
import com.valdano.veldevia.common.util.toTitleCase
import veldevia.orders.review.color

@Composable
fun ConfirmHeaderSection(
    modifier: Modifier = Modifier,
    transactionType: TransactionType,
    productType: ProductType,
    orderType: OrderType,
    scripLogo: String,
    companyName: String,
    price: Long,
    quantity: Long,
    uppercase: Boolean = false,
) {
    Row(
        modifier = modifier.then(Modifier.fillMaxWidth()),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        CircularImageView(
            modifier = Modifier.size(ApeTheme.spacing.logoSize()),
            model = scripLogo,
            contentDescription = "details",
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(ApeTheme.spacing.itemSpacing()))
        // Weight 1 gives this column all the width left over by the logo, spacers and product
        // label, so the label stays at the right edge however long the text is.
        Column(
            modifier = Modifier.weight(1f, fill = true)
        ) {
            // With uppercase set, the title is only the upper-cased company name; otherwise the
            // price is formatted into the companyNameWithPrice string beside it.
            val title = if (uppercase) {
                companyName.uppercase()
            } else {
                stringResource(Strings.companyNameWithPrice, companyName.uppercase(), price)
            }
            ApeText(
                title,
                style = ApeTheme.typography.primaryText()
                    .copy(color = ApeTheme.colors.textPrimary())
            )
            Spacer(modifier = Modifier.height(ApeTheme.spacing.lineSpacing()))
            // Example with uppercase off: a BUY of 10 Intraday as RegularLimit gives the
            // upper-cased, tinted buy label, then " 10 (", the title-cased limit label and ")".
            val details = buildAnnotatedString {
                if (uppercase) {
                    append(text(transactionType, productType, uppercase = false))
                } else {
                    // Transaction label is tinted with the colour of its transaction type
                    withStyle(SpanStyle(color = transactionType.color())) {
                        append(text(transactionType, productType))
                    }
                }
                append(" ")
                append(quantity.toString())
                append(" (")
                append(orderTypeBottomSheetLabelName(orderType).toTitleCase())
                append(")")
            }
            ApeText(
                details,
                style = ApeTheme.typography.secondaryText()
                    .copy(color = ApeTheme.colors.textSecondary())
            )
        }
        Spacer(modifier = Modifier.width(ApeTheme.spacing.itemSpacing()))
        // Product types other than Delivery, Intraday and Overnight map to an empty string, so the
        // label then gets no text.
        ProductLabel(text(productType).uppercase(), Modifier)
    }
}

/**
 * Shared by the transaction labels: upper case when asked, title case otherwise.
 */
private fun formatName(name: String, uppercase: Boolean): String {
    return if (uppercase) name.uppercase() else name.toTitleCase()
}

@Composable
private fun orderTypeBottomSheetLabelName(orderType: OrderType): String {
    // This when has no else branch, so it covers every OrderType, and a new order type must be
    // added here before the code compiles.
    return when (orderType) {
        OrderType.RegularMarket -> stringResource(Strings.orderTypeRegularMarket)
        OrderType.RegularLimit -> stringResource(Strings.orderTypeRegularLimit)
        OrderType.StopLossMarket -> stringResource(Strings.orderTypeStopLossMarket)
        OrderType.StopLossLimit -> stringResource(Strings.orderTypeStopLossLimit)
        OrderType.GTT -> stringResource(Strings.orderTypeGtt)
        OrderType.GroupOrderMarket -> stringResource(Strings.orderTypeGroupOrderMarket)
        OrderType.GroupOrderLimit -> stringResource(Strings.orderTypeGroupOrderLimit)
    }
}

@Composable
private fun text(productType: ProductType): String {
    return when (productType) {
        ProductType.Delivery -> stringResource(Strings.productTypeDelivery)
        ProductType.Intraday -> stringResource(Strings.productTypeIntraday)
        ProductType.Overnight -> stringResource(Strings.productTypeOvernight)
        else -> ""
    }
}

/**
 * The second parameter is a ProductType, compared only against Delivery. A SELL that is not for
 * delivery ends with a space, so the details line then shows two spaces before the quantity.
 */
@Composable
private fun text(
    transactionType: TransactionType,
    isProductDelivery: ProductType,
    uppercase: Boolean = true
): String {
    return when (transactionType) {
        TransactionType.BUY -> formatName(stringResource(Strings.transactionBuy), uppercase)
        // The sell suffix is added only for delivery products (a sell from holdings). Types other
        // than BUY and SELL give an empty label.
        TransactionType.SELL -> "${formatName(stringResource(Strings.transactionSell), uppercase)} ${if (isProductDelivery == ProductType.Delivery) stringResource(Strings.transactionSellSuffix) else String.empty()}"
        else -> String.empty()
    }
}
