package com.valdano.guardian.device.utils

import com.google.gson.Gson
import com.google.gson.JsonParser
import device.signals.DisplayLeakDetector

/** The device guard's shared JSON tools (app.util.JsonAssets reads and writes attribute JSON with them). */
object S {
    val jsonParser: JsonParser = JsonParser()
    val gson: Gson = Gson()

    /** The last call state stored for the device guard; null until one is stored. */
    var L: Int? = null

    /** The last scan of extra displays (DisplayLeakDetector.findLeakedDisplays: count and owners); unset until one is stored. */
    lateinit var LCNL: Pair<Int, List<DisplayLeakDetector.DisplayIdentifier>>
}
