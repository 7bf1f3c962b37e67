/*
 * Immutable bundle of context, JSON config and logger, plus a mutable refresh flag.
 */
package com.valdano.guardian.device

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.JsonObject

@Keep
data class AttributeVisitor(
    val appContext: Context,
    val config: JsonObject,
    var refresh: Boolean,
    val deviceGuardLogger: DeviceGuardLogger
)
