/*
 * Turns a metric's attributes into a flat map from column names "t0" to "t19" to string values.
 * buildTraceAttributes copies a TraceMetric's custom attributes and picks a builder by TraceType.
 * The flow, stage and widget paths chain helpers that each write into the same map and return it,
 * and the column ranges they write do not overlap. The DB and session builders match the copy
 * against an enum of fixed columns and log every attribute they could not place. Callers use
 * buildGaugeAttributes and buildNetworkAttributes directly with a gauge attribute map or a
 * NetworkRequestMetric, and each enum at the bottom ties an attribute name to the column index it
 * fills.
 */
package app.metrics.tags

import app.logging.DebugLogger
import app.perf.metrics.NetworkRequestMetric
import app.perf.metrics.TraceMetric
import app.timer.ApiUrlUtils
import app.timer.PerfConstants

internal object MetricTagMapper {

        /**
         * Position in this list is the column index: PARENT_FLOW fills t0, FEATURE_PARENT_FLOW
         * fills t1 and IS_FLOW_INTERRUPTED fills t2.
         */
        private fun flowAttributeKeys(): List<String> {
            return listOf(
                PerfConstants.SessionKey.PARENT_FLOW.name,
                PerfConstants.SessionKey.FEATURE_PARENT_FLOW.name,
                PerfConstants.SessionKey.IS_FLOW_INTERRUPTED.name
            )
        }

        /**
         * Copies the flow session keys found in map into t0, t1 and t2 and returns the same
         * tagMap. An absent key leaves its column unset, while a key present with a null value is
         * written as the text "null".
         */
        private fun addFlowParentTags(
            map: Map<String, Any?>,
            tagMap: MutableMap<String, String>
        ): MutableMap<String, String> =
            tagMap.also {
                // The i < 8 bound never stops any of the three keys; it only caps the list at
                // columns t0 to t7.
                flowAttributeKeys().forEachIndexed { i, key ->
                    if (i < 8 &&
                        map.containsKey(key)
                    ) {
                        tagMap["t$i"] = map[key].toString()
                    }
                }
            }

        /**
         * Through the offset in addUserStageTags, IS_USER_STAGE goes to t14 and
         * IS_FLOW_INTERRUPTED goes to t15.
         */
        private fun userStageAttributeKeys(): List<String> =
            listOf(
                PerfConstants.SessionKey.IS_USER_STAGE.name,
                PerfConstants.SessionKey.IS_FLOW_INTERRUPTED.name
            )

        /**
         * Runs only on the STAGE path, after the flow tags; t14 and t15 lie outside every other
         * range that path writes.
         */
        private fun addUserStageTags(
            map: Map<String, Any?>,
            tagMap: MutableMap<String, String>
        ): MutableMap<String, String> =
            tagMap.also {
                userStageAttributeKeys().forEachIndexed { i, key ->
                    // User stage tags start at column t14
                    val tagIdx = 14 + i

                    // With two keys tagIdx is at most 15, so the < 18 bound holds this list within
                    // t14 to t17.
                    if (tagIdx < 18 && map.containsKey(key)) {
                        tagMap["t$tagIdx"] = map[key].toString()
                    }
                }

            }

    /**
     * Widget flows use only t0 and t2; t1 stays free, unlike the plain flow path, where
     * FEATURE_PARENT_FLOW takes it.
     */
    private fun widgetFlowIndexMap(): Map<String, Int> =
        mapOf(
            PerfConstants.SessionKey.PARENT_FLOW.name to
                    0,

            PerfConstants.SessionKey.IS_FLOW_INTERRUPTED.name to
                    2
        )

    /**
     * Writes the widget flow keys found in map into tagMap and returns the same instance; both
     * listed indices pass the < 4 bound.
     */
    private fun addWidgetFlowTags(
        map: Map<String, Any?>,
        tagMap: MutableMap<String, String>
    ): MutableMap<String, String> {

        widgetFlowIndexMap().forEach { (key, tagIndex) ->
            if (tagIndex < 4 &&
                map.containsKey(key)
            ) {
                tagMap["t$tagIndex"] = map[key].toString()
            }
        }

        return tagMap
    }

    /**
     * Widget stages put IS_USER_STAGE in t11 and IS_FLOW_INTERRUPTED in t12, between the widget
     * flow parameter columns t4 to t10 and the widget stage parameter columns t13 to t19.
     */
    private fun widgetStageIndexMap(): Map<String, Int> =
        mapOf(
            PerfConstants.SessionKey.IS_USER_STAGE.name to

                    11,

            PerfConstants.SessionKey.IS_FLOW_INTERRUPTED.name to
                    12

        )

    /**
     * Any index in widgetStageIndexMap outside 11..12 is skipped without a log line.
     */
    private fun addWidgetStageTags(
        map: Map<String, Any?>,
        tagMap: MutableMap<String, String>
    ): MutableMap<String, String> {

        widgetStageIndexMap().forEach { (key, tagIndex) ->
            if (tagIndex in 11..12 &&
                map.containsKey(key)
            ) {
                tagMap["t$tagIndex"] = map[key].toString()
            }
        }

        return tagMap
    }

    /**
     * Example: attributes {PROCESS_IMP_LEVEL=100, foo=x} give t0=trace name, t2="100" and
     * t4=metric type name. foo is dropped without a warning, because this builder has no leftover
     * loop.
     */
    private fun buildCounterAttributes(trace: TraceMetric): MutableMap<String, String> =
            mutableMapOf<String, String>().also { tagMap ->
                val clonedMap = trace.getAttributes().toMutableMap()

                CounterTag.values().forEach { metricTags ->
                    if (clonedMap.containsKey(metricTags.name) &&
                        metricTags.index < 19
                    ) {
                        tagMap["t${metricTags.index}"] =
                            clonedMap[metricTags.name].toString()
                    }
                    clonedMap.remove(metricTags.name)
                }

                tagMap["t0"] = trace.name.toString()
                // The trace's metric type replaces any EVENT_TYPE attribute copied into t4 above.
                // Keep this after the loop.
                trace.metricType.let { type ->
                    tagMap["t${CounterTag.EVENT_TYPE.index}"] = type.name
                }
            }



    /**
     * Maps DB_NAME to t0 and IS_DB_UPGRADED to t1. It removes each tag name from clonedMap, so
     * only unknown keys remain for the warning loop, and it changes the caller's map in place.
     */
    private fun buildDbAttributes(clonedMap: MutableMap<String, Any?>) : MutableMap<String, String> {
        return mutableMapOf<String, String>().also { tagMap ->
            DbTag.values().forEach { metricTags ->
                if (clonedMap.containsKey(metricTags.name) && metricTags.index < 19) {
                    tagMap["t${metricTags.index}"] = clonedMap[metricTags.name].toString()
                }
                clonedMap.remove(metricTags.name)
            }

            // Each leftover attribute is only logged and left out of the result, so a misspelt
            // attribute name shows up only in the log.
            for ((key, value) in clonedMap) {
                DebugLogger.warn { "Cannot add DB Attribute $key with value $value since it does not defined in DBMetricTags or has exceeded the limit " }

            }
        }
    }

    /**
     * trace.flow.parameters maps each custom attribute name to the column it goes to, and only
     * indexes 8..13 are accepted, leaving t0 to t2 to the flow session keys. A null flow or null
     * parameters map writes nothing and returns tagMap unchanged.
     */
    private fun addFlowColumnTags(
        trace: TraceMetric,
        tagMap: MutableMap<String, String>
    ): MutableMap<String, String> {
        @Suppress("UNCHECKED_CAST") (trace.flow?.parameters as Map<String, Int>?)?.forEach { (key, index) ->
                if (index in 8..13) {
                    DebugLogger.info {
                        "Putting attribute $key to column tag${index} with value ${index} for flow ${trace.name}"
                    }
                    // A non-String attribute value is written as its text.
                    trace.customAttributes[key]?.let {
                        tagMap["t$index"] = it.toString()
                    }
                }
                else {
                    // An out-of-range parameter is only logged; its attribute is not written to
                    // any column.
                    DebugLogger.warn { "The index specified for key $key  is out of the range allowed for flow attributes ( Range : 8-13 ), Specified Index : ${index}" }
                }
            }
        return tagMap
    }

    /**
     * METRIC_TYPE fills t0, METRIC_NAME fills t1 and CAPTURED_AT fills t2. The passed
     * attributesMap itself loses every GaugeTag key, so a caller that needs the map afterwards has
     * to pass a copy.
     */
    fun buildGaugeAttributes(attributesMap: MutableMap<String, Any?>) : MutableMap<String, String> {
        return mutableMapOf<String, String>().also { tagMap ->

            GaugeTag.values().forEach { metricTags ->
                if (attributesMap.containsKey(metricTags.name) && metricTags.index < 19) {
                    tagMap["t${metricTags.index}"] = attributesMap[metricTags.name].toString()
                }
                attributesMap.remove(metricTags.name)
            }

            // Whatever remains after the removals is only logged; for example {METRIC_NAME=heap,
            // extra=1} yields {t1=heap} and one warning for extra.
            for ((key, value) in attributesMap) {
                DebugLogger.warn { "Cannot add Gauge Attribute $key with value $value since it does not defined in GaugeMetricTags or has exceeded the limit " }

            }
        }
    }
    /**
     * Fills network columns only when the metric has a url, and with a null url the result is
     * empty. A null httpMethod or networkClientErrorReason is written as the text "null", because
     * toString is called on the null-safe result.
     */
    fun buildNetworkAttributes(networkMetric: NetworkRequestMetric) : MutableMap<String, String> {

        return mutableMapOf<String, String>().also { tagMap ->
            networkMetric.url?.let { url ->

                tagMap["t${NetworkTag.URL.index}"] =
                    ApiUrlUtils.removeHostAndPrefix(url, networkMetric.host.toString())

                // The same host text also feeds removeHostAndPrefix above, so t0 and t1 both come
                // from it.
                tagMap["t${NetworkTag.HOST.index}"] = networkMetric.host.toString()

                tagMap["t${NetworkTag.HTTP_METHOD.index}"] =
                    networkMetric.httpMethod?.name.toString()

                tagMap["t${NetworkTag.CLIENT_ERROR.index}"] =
                    networkMetric.networkClientErrorReason?.name.toString()

                // t4 is taken from the full url, not from the shortened value stored in t0.
                tagMap["t${NetworkTag.SERVICE_TYPE.index}"] =
                    ApiUrlUtils.extractServiceName(url)

                // Without a response code the t5 key is absent, not filled with a placeholder.
                if (networkMetric.hasHttpResponseCode) {
                    tagMap["t${NetworkTag.HTTP_CODE.index}"] =
                        networkMetric.httpResponseCode.toString()
                }
            }
        }
    }

    /**
     * The returned map is always empty, because no column can be matched.
     */
    private fun buildScreenAttributes(clonedMap: MutableMap<String, Any?>) : MutableMap<String, String> {
        return mutableMapOf<String, String>().also { tagMap ->
            // ScreenTag has no entries, so every attribute ends up reported below
            ScreenTag.values().forEach { metricTags ->
                if (clonedMap.contains(metricTags.name) && metricTags.index < 19) {
                    tagMap["t${metricTags.index}"] = clonedMap[metricTags.name].toString()
                }
            }

            for ((key, value) in clonedMap) {
                DebugLogger.warn { "Cannot add Screen Attribute $key with value $value since it does not defined in ScreenTraceTags or has exceeded the limit " }

            }
        }
    }

    /**
     * PROCESS_IMP_LEVEL goes to t1 and BG_DETECT_TRIM_LEVEL goes to t2, one column lower than a
     * counter places them. Matched keys are removed from clonedMap before the warning loop.
     */
    private fun buildSessionAttributes(clonedMap: MutableMap<String, Any?>) : MutableMap<String, String> {
        return mutableMapOf<String, String>().also { tagMap ->

            SessionTag.values().forEach { metricTags ->
                if (clonedMap.contains(metricTags.name) && metricTags.index < 19) {
                    tagMap["t${metricTags.index}"] = clonedMap[metricTags.name].toString()
                }
                clonedMap.remove(metricTags.name)

            }

            for ((key, value) in clonedMap) {
                DebugLogger.warn { "Cannot add Session Attribute $key with value $value since it does not defined in SessionTags or has exceeded the limit " }

            }
        }
    }

    /**
     * Stage parameters may target only t18 and t19. That keeps them clear of the flow columns t0
     * to t2 and t8 to t13 and of the user stage columns t14 and t15, which are written earlier on
     * the STAGE path.
     */
    private fun addStageColumnTags(
        trace: TraceMetric,
        tagMap: MutableMap<String, String>
    ): MutableMap<String, String> {
        @Suppress("UNCHECKED_CAST") (trace.stage?.parameters as Map<String, Int>?)?.forEach { (key, index) ->
                if (index in 18..19) {
                    DebugLogger.info {
                        "Putting attribute $key to column tag${index} with value ${index} for stage ${trace.name}"
                    }
                    // An attribute named in parameters but missing from customAttributes is
                    // skipped without a log line.
                    trace.customAttributes[key]?.let {
                        tagMap["t$index"] = it
                    }
                }
                else {
                    DebugLogger.warn { "The index specified for key $key  is out of the range allowed for stage attributes ( Range : 18-19 ), Specified Index : ${index}" }
                }
            }
        return tagMap
    }
    /**
     * Widget flow parameters use t4 to t10, the columns between the widget flow session keys in t0
     * and t2 and the widget stage keys in t11 and t12.
     */
    private fun addWidgetFlowColumnTags(
        trace: TraceMetric,
        tagMap: MutableMap<String, String>
    ): MutableMap<String, String> {
        @Suppress("UNCHECKED_CAST") (trace.flow?.parameters as Map<String, Int>?)?.forEach { (key, index) ->
            if (index in 4..10) {
                DebugLogger.info {
                    "Putting attribute $key to column tag${index} with value ${index} for widget flow ${trace.name}"
                }
                trace.customAttributes[key]?.let {
                    tagMap["t$index"] = it
                }
            }
            else {
                DebugLogger.warn { "The index specified for key $key  is out of the range allowed for flow attributes ( Range : 4-10 ), Specified Index : ${index}" }
            }
        }
        return tagMap
    }
    /**
     * On the WIDGET_STAGE path this runs last and fills t13 to t19 from the stage parameters.
     * addWidgetFlowColumnTags has already written the flow parameters to t4 to t10.
     */
    private fun addWidgetStageColumnTags(
        trace: TraceMetric,
        tagMap: MutableMap<String, String>
    ): MutableMap<String, String> {
        @Suppress("UNCHECKED_CAST") (trace.stage?.parameters as Map<String, Int>?)?.forEach { (key, index) ->
            if (index in 13..19) {
                DebugLogger.info {
                    "Putting attribute $key to column tag${index} with value ${index} for stage ${trace.name}"
                }
                trace.customAttributes[key]?.let {
                    tagMap["t$index"] = it
                }
            }
            else {
                DebugLogger.warn { "The index specified for key $key  is out of the range allowed for stage attributes ( Range : 13-19 ), Specified Index : ${index}" }
            }
        }
        return tagMap
    }


        /**
         * Copying customAttributes first lets the DB and session builders remove keys without
         * touching the trace. Nested calls run innermost first; for example, STAGE runs
         * addFlowParentTags, addFlowColumnTags, addUserStageTags and then addStageColumnTags, all
         * on the one tagMap created here.
         */
        fun buildTraceAttributes(
            trace: TraceMetric,
            type: PerfConstants.TraceType
        ):MutableMap<String,String>{
            var tagMap : MutableMap<String, String> = mutableMapOf()
            var clonedMap: MutableMap<String, Any?> = trace.customAttributes.toMutableMap()
            // A trace type with no branch of its own gets an empty map.
            tagMap = when(type){
                PerfConstants.TraceType.DB -> buildDbAttributes(clonedMap)
                PerfConstants.TraceType.SCREEN_TRACE -> buildScreenAttributes(clonedMap)
                // Counters read the trace's own attributes (getAttributes) rather than the copy.
                PerfConstants.TraceType.COUNTER -> buildCounterAttributes(trace)

                PerfConstants.TraceType.SESSION_TRACE ->buildSessionAttributes(clonedMap)
                PerfConstants.TraceType.WIDGET_FLOW -> addWidgetFlowColumnTags(trace,addWidgetFlowTags(clonedMap,tagMap))
                // A widget stage repeats all the widget flow tagging before adding its own
                // columns, so its map also carries t0, t2 and t4 to t10.
                PerfConstants.TraceType.WIDGET_STAGE -> addWidgetStageColumnTags(trace,addWidgetStageTags(clonedMap,addWidgetFlowColumnTags(trace,addWidgetFlowTags(clonedMap,tagMap))))

                PerfConstants.TraceType.FLOW -> addFlowColumnTags(trace, addFlowParentTags(clonedMap,tagMap))
                // A stage likewise carries every flow column (t0 to t2, t8 to t13) as well as its
                // own.
                PerfConstants.TraceType.STAGE -> addStageColumnTags(trace,addUserStageTags(clonedMap, addFlowColumnTags(trace, addFlowParentTags(clonedMap,tagMap))))

                else -> mutableMapOf()

            }
            return tagMap

        }

    /**
     * Each index is a column number. t0 is always the trace name, and t4 always ends up holding
     * the metric type.
     */
    enum class CounterTag(val index: Int) {
        PROCESS_IMP_LEVEL(2),
        BG_DETECT_TRIM_LEVEL(3),
        EVENT_TYPE(4)
    }

    /**
     * Session traces place the same two process attributes as counters, each one column lower.
     */
    enum class SessionTag(val index : Int) {
        PROCESS_IMP_LEVEL(1),
        BG_DETECT_TRIM_LEVEL(2)
    }

    /**
     * All three entries are below 19, so the index < 19 check in buildGaugeAttributes never
     * rejects one.
     */
    enum class GaugeTag(val index: Int) {
        METRIC_TYPE(0),
        METRIC_NAME(1),
        CAPTURED_AT(2)
    }

    enum class DbTag(val index: Int) {
        DB_NAME(0),
        IS_DB_UPGRADED(1)
    }

    enum class ScreenTag(val index: Int) {

    }

    /**
     * buildNetworkAttributes writes only these six columns, leaving t2, t3, t6 and t8 empty;
     * CLIENT_ERROR fills t9.
     */
    enum class NetworkTag(val index: Int) {
        URL(0),                  // t0
        HOST(1),                 // t1
        SERVICE_TYPE(4),         // t4
        HTTP_CODE(5),            // t5
        HTTP_METHOD(7),          // t7
        CLIENT_ERROR(9)

    }
}
