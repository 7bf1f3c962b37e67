/*
 * Shared names and categories for performance tracing: enums whose toString gives the string key
 * used in metric names, plain state enums, two holder data classes, and one MutableStateFlow
 * shared by readers and writers of ready state. That flow starts as UNKNOWN paired with a Timer2
 * from FlowFactory.createFlow() on first access to the object, and writers replace the whole pair
 * at once. MetricUtils builds names such as "orders_db_count" by interpolating CountKey.
 */
package app.timer

import app.timer.Toggle as Stage
import kotlinx.coroutines.flow.MutableStateFlow

object PerfConstants {

    /** The object itself, for callers that reach it as PerfConstants.instance. */
    val instance: PerfConstants
        get() = this


    // Activity Name
    enum class ActivityName(val value: String) {
        /**
         * ActivityName has no toString override, so interpolation yields "SPLASH_ACTIVITY"; use
         * value for the class name text.
         */
        SPLASH_ACTIVITY("SplashActivity"),
        MAIN_ACTIVITY("MainActivity");
    }

    // Ready Events
    enum class ReadyState(private val value: String) {
        UNKNOWN("unknown"),
        INTERACTION_READY("INTERACTION_READY"),
        CONTENT_INTERACTION_READY("CONTENT_INTERACTION_READY");
    }

    /**
     * Holding the state and its Timer2 in one Pair lets collectors see both change together;
     * StateFlow skips a new pair equal to the current one.
     */
    val state = MutableStateFlow<Pair<ReadyState, Timer2>>(
        Pair(
            ReadyState.UNKNOWN,
            FlowFactory.createFlow()
        )
    )

    enum class TraceName(private val value: String) {
        // toString below returns these strings, so "${TraceName.APP_LAUNCH_TRACE_NAME}" is
        // "app_launch", not the constant name.
        APP_LAUNCH_TRACE_NAME("app_launch"),
        ON_CREATE_TRACE_NAME("on_create"),
        ON_START_TRACE_NAME("on_start"),
        ON_RESUME_TRACE_NAME("on_resume"),
        FOREGROUND_TRACE_NAME("foreground_trace"),
        BACKGROUND_TRACE_NAME("background_trace");

        override fun toString(): String {
            return value
        }
    }

    enum class EventSuffix(val value: String) {
        /**
         * The first four values start with an underscore and the three frame counters do not;
         * toString returns the value.
         */
        TRACE_EVENT_RATE_LIMITED("_trl"),
        DB_EVENT_RATE_LIMITED("_dbrl"),
        NETWORK_TRACE_EVENT_RATE_LIMITED("_ntrl"),
        TRACE_STARTED_NOT_STOPPED("_tsns"),
        FRAMES_TOTAL("totalFrames"),
        FRAMES_SLOW("slowFrames"),
        FRAMES_FROZEN("frozenFrames");

        override fun toString(): String {
            return value
        }
    }

    enum class ResourceUsageKey(private val value: String) {
        /**
         * toString returns these keys rather than the constant names.
         */
        CPU_USER_TIME_USAGE("cpu_user_time_usage"),
        CPU_SYSTEM_TIME_USAGE("cpu_system_time_usage"),
        CPU_TOTAL_TIME_USAGE("cpu_total_time_usage"),
        MEMORY_USAGE("memory");

        override fun toString(): String {
            return value
        }
    }

    // Enum Class for Count Keys
    enum class CountKey(private val value: String) {
        NETWORK_COUNT("network_count"),
        DB_COUNT("db_count");

        override fun toString(): String {
            return value
        }
    }

    // Enum Class for Network Trace Metrics
    enum class NetworkMetric(private val value: String) {
        /**
         * Values are camel case except "latency", and toString returns them as written.
         */
        LATENCY("latency"),
        RESPONSE_HTTP_CODE("httpCode"),
        REQUEST_PAYLOAD_BYTES("requestPayloadBytes"),
        RESPONSE_PAYLOAD_BYTES("responsePayloadBytes"),
        TIME_TO_REQUEST_COMPLETED("timeToRequestCompleted"),
        TIME_TO_RESPONSE_INITIATED("timeToResponseInitiated");

        override fun toString(): String {
            return value
        }
    }

    enum class StartupTemperature {
        UNKNOWN,
        COLD,
        WARM_COLD,
        WARM,
        HOT
    }

    enum class OnCreateState {
        UNINITIALIZED,
        ON_CREATE_WITH_NULL_SAVED_INSTANCE,
        ON_CREATE_WITH_NON_NULL_SAVED_INSTANCE,
        ON_CREATED_SKIPPED
    }

    enum class TriState {
        UNINITIALIZED,
        TRUE,
        FALSE
    }

    // Enum Class for Login status
    enum class LoginStatus(private val value: Int) {
        /**
         * The numeric codes are private and fixed per constant, independent of declaration order.
         */
        USER_LOGIN_NEW(2), USER_LOGIN_EXIST(1), UNKNOWN(0)
    }

    enum class ProcessOrigin {
        UNINITIALIZED,
        LAUNCHER,
        OTHER
    }

    enum class ForegroundState {
        NONE,
        FG_EXTERNAL,
        FG_INTERNAL,
        BG,
        MULTIPLE
    }

    enum class DummyStage {
        DUMMY_FLOW,
        DUMMY_STAGE
    }

    /**
     * Either timer may be null, so readers must check both before using a span.
     */
    data class TraceFlowTimers(val startTime: Timer2?, val endTime: Timer2?)

    /**
     * Stage here is Toggle under the import alias, and may be null when no stage applies.
     */
    data class PodObjects(val flow: Flow, val stage: Stage?)

    enum class TraceType {
        UNINITIALIZED, SCREEN_TRACE, FLOW, STAGE, NETWORK, GAUGE, COUNTER, STORAGE, SESSION_TRACE, DB, WIDGET_FLOW, WIDGET_STAGE
    }

    enum class SessionKey {
        /**
         * These constants carry no values, so name() identifies them; adding or reordering
         * constants changes ordinal().
         */
        IS_SESSION_COLD_START,
        IS_FLOW_INTERRUPTED,
        PARENT_FLOW,
        USER_PHONEPE_STATE,

        IS_USER_STAGE,
        FEATURE_PARENT_FLOW,
        APP_ENTRY_MODE,

        DB_NAME,
        IS_DB_UPGRADED,
        PROCESS_IMP_LEVEL,
        BG_DETECT_TRIM_LEVEL,

        METRIC_NAME,
        CAPTURED_AT,
        METRIC_TYPE,
        COLD_LAUNCH_COUNT,

        STARTED_FROM_BACKGROUND,
        HOME_LOAD_OPT,
        IS_TOO_LATE_TO_INIT_UI;
    }

    enum class LaunchType {
        /**
         * Constants without values; compare by identity or name.
         */
        LAUNCH, LAUNCH_WITH_COOL_OFF
    }

    enum class LaunchSource {
        DEFAULT, LAUNCH, INTERNAL
    }

    enum class MetricBackend {
        /**
         * Names only; code that stores these must not rely on ordinal() if constants are
         * reordered.
         */
        DRUID, OPENTSDB, FOXTROT
    }
}
