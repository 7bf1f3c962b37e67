/*
 * Captures the List<ScreenerMeta> generic type at runtime for Gson parsing.
 */
package com.valdano.markets

import app.screener.model.ScreenerMeta
import com.google.gson.reflect.TypeToken

internal class ScreenersListTypeToken : TypeToken<List<ScreenerMeta>>()
