/*
 * Bundles an instance id and its server response with an Android context and a resolution
 * callback.
 */
package app.hurdle4

import android.content.Context
import app.sync7.ToggleProcessor
import java.io.Serializable

data class HurdleInstance(
    val instanceId: String,
    val instanceResponse: InstanceResponse,
    val context: Context,
    val hurdleResolvedCallback: ToggleProcessor
) : Serializable
