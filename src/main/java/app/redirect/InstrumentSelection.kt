package app.redirect

import com.google.gson.annotations.SerializedName as c_2

/**
 * selectionMode and authOrderType fall back to these defaults when callers omit them.
 */
class InstrumentSelection(
    @c_2("instruments") val instruments: List<InstrumentRef>,

    @c_2("selectionMode") val selectionMode: String = "AUTO",

    @c_2("authOrderType") val authOrderType: String = "CNC",
)
