package dateutil

import app.market.util.convertDateFormat as convert

/** This date text, read in [currentDateTimeFormat], in [targetDateTimeFormat]; unchanged when it does not parse. */
fun String.convertDateFormat(currentDateTimeFormat: String, targetDateTimeFormat: String): String =
    convert(this, currentDateTimeFormat, targetDateTimeFormat)
