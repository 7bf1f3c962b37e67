package com.valdano.guardian.device.utils

import com.google.gson.Gson
import com.google.gson.JsonParser

/** The device guard's shared JSON tools (app.util.JsonAssets reads and writes attribute JSON with them). */
object S {
    val jsonParser: JsonParser = JsonParser()
    val gson: Gson = Gson()
}
