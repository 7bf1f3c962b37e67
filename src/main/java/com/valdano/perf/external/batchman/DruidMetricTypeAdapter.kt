/*
 * Converts DruidBatchMetric to and from a compact JSON object with short keys, so the batching
 * queues can keep metrics on disk. Scalar fields are written directly. The list, map and enum
 * fields are first encoded by Gson into JSON text, stored as string values and parsed back with
 * Gson on read. Reading accepts keys in any order and fills absent keys with defaults. It returns
 * null for a null token, a non-object value or any exception. Problems on both sides are reported
 * through DashReporter.logAdapterException.
 */
package com.valdano.perf.external.batchman

import app.metrics2.DashEventData
import app.metrics2.DruidBatchMetric
import app.timer.PerfConstants
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import dash.DashReporter

/**
 * DruidBatchClient registers this adapter for DruidBatchMetric; the given Gson is used only for
 * the nested JSON strings.
 */
internal class DruidMetricTypeAdapter (private val gson: Gson): TypeAdapter<DruidBatchMetric>() {

    override fun write(out: JsonWriter, value: DruidBatchMetric?) {
        writeMetric(out, value)
    }

    override fun read(jsonReader: JsonReader): DruidBatchMetric? {
        return try {
                    // The null is consumed so the reader moves past it, and read returns null
                    // rather than a metric.
                    if (jsonReader.peek() == JsonToken.NULL) {
                        jsonReader.nextNull()
                        DashReporter.logAdapterException("Druid","Druid Metric Null while reading")
                        return null
                    }
                    // Any other non-object value is skipped whole, so the rest of the stream can
                    // still be read.
                    if (jsonReader.peek() != JsonToken.BEGIN_OBJECT) {
                        jsonReader.skipValue()
                        DashReporter.logAdapterException("Druid","Druid Metric's begin object not next while reading")
                        return null
                    }

                    // These are the values used when a key is missing. Only verboseSession starts
                    // as true, and the strings start empty so the Gson parsing below falls back
                    // for absent nested fields.
                    var startFromBackground = false
                    var eventData = ""
                    var eventType = ""
                    var trackerId = ""
                    var sessionId = ""
                    var appState = ""
                    var sessionStart = ""
                    var userAppState = ""
                    var appEntryMode = ""
                    var timestamp = 0L
                    var verboseSession = true
                    var maxAppJavaHeapMemoryKb = 0
                    var maxEncouragedAppJavaHeapMemoryKb = 0
                    var activeFlows = ""
                    var textTags = ""

                    jsonReader.beginObject()
                    while (jsonReader.hasNext()) {
                        when (jsonReader.nextName()) {
                            "af" -> {
                                activeFlows = TypeAdapters.STRING.read(jsonReader)
                            }
                            "aem" -> {
                                appEntryMode = TypeAdapters.STRING.read(jsonReader)
                            }
                            "as" -> {
                                appState = TypeAdapters.STRING.read(jsonReader)
                            }
                            "e" -> {
                                eventData = TypeAdapters.STRING.read(jsonReader)
                            }
                            "et" -> {
                                eventType = TypeAdapters.STRING.read(jsonReader)
                            }
                            "fl" -> {
                                startFromBackground = TypeAdapters.BOOLEAN.read(jsonReader)
                            }
                            "mhm" -> {
                                // The cast unboxes the Number that the Gson adapter returns; a
                                // JSON null here makes the cast throw, and the catch turns that
                                // into a null result.
                                maxAppJavaHeapMemoryKb = TypeAdapters.INTEGER.read(jsonReader) as Int
                            }
                            "mehm" -> {
                                maxEncouragedAppJavaHeapMemoryKb =
                                    TypeAdapters.INTEGER.read(jsonReader) as Int
                            }
                            "si" -> {
                                sessionId = TypeAdapters.STRING.read(jsonReader)
                            }
                            "ss" -> {
                                sessionStart = TypeAdapters.STRING.read(jsonReader)
                            }
                            "t" -> {
                                timestamp = TypeAdapters.LONG.read(jsonReader) as Long
                            }
                            "tid" -> {
                                trackerId = TypeAdapters.STRING.read(jsonReader)
                            }
                            "tt" -> {
                                textTags = TypeAdapters.STRING.read(jsonReader)
                            }
                            "uas" -> {
                                userAppState = TypeAdapters.STRING.read(jsonReader)
                            }
                            "vs" -> {
                                verboseSession = TypeAdapters.BOOLEAN.read(jsonReader)
                            }
                            else -> {
                                // Unknown keys are skipped, so extra fields in stored data do not
                                // fail the read.
                                jsonReader.skipValue()
                            }
                        }
                    }
                    jsonReader.endObject()
                    // Gson returns null for an empty string, so a missing "af" key (left as "")
                    // becomes an empty list; the event data, tags and event type below use the
                    // same fallback.
                    val activeFlowsList =  gson.fromJson<List<String>>(activeFlows, object : TypeToken<List<String>>() {}.type) ?: emptyList()
                    val eventDataList = gson.fromJson<List<DashEventData>>(eventData, object : TypeToken<ArrayList<DashEventData>>() {}.type) ?: emptyList()

                    val textTagsMap =  gson.fromJson<Map<String, String>>(textTags, object : TypeToken<Map<String, String>>() {}.type) ?: mutableMapOf()
                    // The type was written with gson.toJson as the enum's name in a quoted JSON
                    // string; an empty or unrecognised name falls back to UNINITIALIZED.
                    val eventTypeTraceType = gson.fromJson<PerfConstants.TraceType>(eventType, object : TypeToken<PerfConstants.TraceType>() {}.type) ?: PerfConstants.TraceType.UNINITIALIZED
                    return DruidBatchMetric(
                        timestamp = timestamp,
                        trackerId = trackerId,
                        activeFlows = activeFlowsList,
                        eventType = eventTypeTraceType,
                        sessionId = sessionId,
                        verboseSession = verboseSession,
                        appState = appState,
                        sessionStart = sessionStart,
                        userAppState = userAppState,
                        appEntryMode = appEntryMode,
                        isStartFromBackground = startFromBackground,
                        maxAppJavaHeapMemoryKb = maxAppJavaHeapMemoryKb,
                        maxEncouragedAppJavaHeapMemoryKb = maxEncouragedAppJavaHeapMemoryKb,
                        textTags = textTagsMap,
                        eventData = eventDataList
                    )
                }catch (e:Exception){
                    // Any parse or cast failure ends here, so callers get null instead of an
                    // exception.
                    DashReporter.logAdapterException("Druid", "Adapter read: ${e.message}")
                    null
                }

    }

    /**
     * write calls this method. It emits exactly the keys that read recognises, and read does not
     * depend on their order.
     */
    fun writeMetric(out: JsonWriter, druidMetric: DruidBatchMetric?) {
        try{
            out.beginObject()
            // A null metric is written as an empty object {}. read turns that into a metric filled
            // with defaults, not into null.
            if (druidMetric == null) {
                out.endObject()
                DashReporter.logAdapterException("Druid","Druid Metric Null while writing")
                return
            }
            out.name("t")
            TypeAdapters.LONG.write(out, druidMetric.timestamp)
            out.name("si")
            TypeAdapters.STRING.write(out, druidMetric.sessionId)
            out.name("tid")
            TypeAdapters.STRING.write(out, druidMetric.trackerId)
            out.name("vs")
            TypeAdapters.BOOLEAN.write(out, druidMetric.verboseSession)
            out.name("af")
            // Example: activeFlows [a, b] is stored as a string value holding the JSON text
            // ["a","b"], which read parses back into a list.
            TypeAdapters.STRING.write(out, gson.toJson(druidMetric.activeFlows))
            out.name("as")
            TypeAdapters.STRING.write(out, druidMetric.appState)
            out.name("ss")
            TypeAdapters.STRING.write(out, druidMetric.sessionStart)
            out.name("uas")
            TypeAdapters.STRING.write(out, druidMetric.userAppState)
            out.name("aem")
            TypeAdapters.STRING.write(out, druidMetric.appEntryMode)
            out.name("fl")
            TypeAdapters.BOOLEAN.write(out, druidMetric.isStartFromBackground)
            out.name("mhm")
            TypeAdapters.INTEGER.write(out, druidMetric.maxAppJavaHeapMemoryKb)
            out.name("mehm")
            TypeAdapters.INTEGER.write(out, druidMetric.maxEncouragedAppJavaHeapMemoryKb)
            out.name("et")
            TypeAdapters.STRING.write(out, gson.toJson(druidMetric.eventType))
            out.name("tt")
            TypeAdapters.STRING.write(out, gson.toJson(druidMetric.textTags))
            out.name("e")
            TypeAdapters.STRING.write(out, gson.toJson(druidMetric.eventData))
            out.endObject()
        }catch (e:Exception){
            DashReporter.logAdapterException("Druid", "Adapter write: ${e.message}")
        }
    }
}
