/*
 * Gives the localized label for a price type, with Limit in title case. It returns an empty string
 * for UNKNOWN.
 */
package app.orderform

import android.content.Context
import com.valdano.veldevia.common.util.toTitleCase

fun PriceType.getPriceTypeLabel(context: Context): String {
    return when(this) {
        PriceType.MARKET -> {
            context.getString(R.string.market)
        }
        PriceType.LIMIT -> {
            context.getString(R.string.limit).toTitleCase()
        }
        else -> {""}
    }
}
