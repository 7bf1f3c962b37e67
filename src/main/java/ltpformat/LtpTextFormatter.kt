package ltpformat

import android.content.Context
import app.format.AmountFormatter
import resources.R

/** The pending order rows' live-price text: "LTP 1,234.50", or empty until a price has arrived. */
object LtpTextFormatter {
    fun format(ltp: Float, context: Context): String =
        if (ltp == 0f) "" else context.getString(R.string.ltp_format, AmountFormatter.formatAmountFloat(ltp))
}
