/*
 * Singleton registry that maps each config type's code, as a string, to one success processor.
 */
package app.registry

import app.analytics.config.AnalyticConfigType

object SuccessProcessorRegistry {

    private var processorsByType = HashMap<String, SuccessProcessor>()
    private var extraProcessorsByType = HashMap<Any, Any>()

    fun registerSuccessProcessor(restRequestType: AnalyticConfigType, successProcessor: SuccessProcessor) {
        // Registering a repeated code replaces the earlier processor.
        processorsByType[restRequestType.code.toString()] = successProcessor
    }
}
