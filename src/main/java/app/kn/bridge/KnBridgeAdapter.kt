/*
 * Declares a success processor built from deserialization and serialization bridges, an optional
 * module loader, an error callback and an event tracker. The module loader is a plain constructor
 * parameter and is not kept as a property.
 */
package app.kn.bridge

import analytics.tracking.EventTracker
import app.error.ErrorCallback
import app.kn.loader.ModuleLoaderBridge
import app.registry.SuccessProcessor
import com.valdano.knkernel.JsonConverter
import com.valdano.knkernel.KernelPlaceholder

class KnBridgeAdapter(
    private var deserializationBridge: KernelPlaceholder,
    private var serializationBridge: JsonConverter,
    moduleLoaderBridge: ModuleLoaderBridge?,
    private val knLogExceptionBridge: ErrorCallback,
    private val knAnalyticsManagerBridge: EventTracker
) : SuccessProcessor
