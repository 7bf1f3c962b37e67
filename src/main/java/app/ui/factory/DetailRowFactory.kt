/*
 * Builds label and value rows for an IPO application detail card. Each method pairs a label from
 * string resources with a bold value taken from an Application2 or from strings the caller passes
 * in. The methods are independent and share only the Context used for the string lookups.
 */
package app.ui.factory

import android.content.Context
import app.ipo.R
import app.ipo.model.Application2
import orderbook.StyledText
import orderbook.TextPair
import killswitch.formatLong

class DetailRowFactory(private val context: Context) : CardFactory {
    override fun createCardLoader(itemResponse: Application2): TextPair {
        val key = StyledText(
            text = context.getString(R.string.ipo_name)
        )
        val value = StyledText(
            text = itemResponse.name,
            bold = true
        )
        return TextPair(key, value)
    }

    override fun createCardQuery(lotValue: String, shareValue: String): TextPair {
        val key = StyledText(text = context.getString(R.string.lot))
        // The share value goes in parentheses before the lot value, so shareValue "15" and
        // lotValue "1" give "(15) 1".
        val value = StyledText(text = "($shareValue) $lotValue", bold = true)
        return TextPair(key, value)
    }

    override fun createCardCache(itemResponse: Application2): TextPair {
        val key = StyledText(text = context.getString(R.string.upi_id))
        val value = StyledText(text = itemResponse.upiId, bold = true)
        return TextPair(key, value)
    }

    override fun createCardById(priceValue: String): TextPair {
        val key = StyledText(text = context.getString(R.string.price))
        val value = StyledText(text = priceValue, bold = true)
        return TextPair(key, value)
    }

    override fun createCardView(itemResponse: Application2): TextPair {
        val key = StyledText(
            text = context.getString(R.string.amount_paid)
        )
        // blockedAmount is divided by 100 before formatting with a rupee sign and rounding, so
        // 150000 becomes 1500 before formatLong sees it.
        val amountNew = formatLong(
            itemResponse.blockedAmount / 100,
            showRupee = true,
            rounded = true
        )
        val value = StyledText(
            text = amountNew,
            bold = true
        )
        return TextPair(key, value)
    }
}
