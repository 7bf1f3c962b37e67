/*
 * Captures, when an instance is built, the fields shared by performance events: the session id and
 * verbose flag from the session manager, the app state and startup type from the state notifier,
 * the registry state name, the launch tracker's entry mode and background-start flag, and heap
 * limits from device info. Each default argument is evaluated only when the constructor runs
 * without that argument, so the values reflect the moment of creation and are not refreshed later.
 * The getters return those captured values, and equals, hashCode and toString all cover the same
 * nine fields in declaration order.
 */
package app.perf.metrics

import app.dash2.FlowRegistry
import app.launch3.AppLaunchTracker
import app.session.AppStateNotifier
import app.session.SessionManager
import app.timer.PerfConstants
import app.dash2.DashInitializer
import app.metrics.DeviceInfo

/**
 * Passing an explicit argument skips that singleton lookup. Both heap limits default to null when
 * DashInitializer.getContext() returns null, and appEntryMode defaults to null when
 * getProcessStartState() returns null. isStartFromBackground defaults to true only when
 * appStartState equals TriState.TRUE, so any other state gives false, never null.
 */
class EventCommonFields constructor(
    private var sessionId: String?=SessionManager.getInstance().session.sessionId,
    private var verboseSession: Boolean? = SessionManager.getInstance().session.isVerbose,
    private var appState: String? = AppStateNotifier.getInstance().appState.name,
    private var sessionStartKind: String? = AppStateNotifier.getInstance().startupType.name,
    private var userAppState:String? = FlowRegistry.getState().name,
    private var appEntryMode:String? = AppLaunchTracker.getProcessStartState()?.name,
    private var isStartFromBackground: Boolean? = (AppLaunchTracker.getInstance().appStartState == PerfConstants.TriState.TRUE),
    private var maxAppJavaHeapMemoryKb: Int? = DashInitializer.getContext()?.let { DeviceInfo.getOrCreate(it).maxMemory },
    private var maxEncouragedAppJavaHeapMemoryKb: Int? = DashInitializer.getContext()?.let { DeviceInfo.getOrCreate(it).memoryClass }
){
    /**
     * Gets the application lifecycle mode.
     * the lifecycle mode.
     */
    fun getAppState(): String? {
        // Holds the enum name captured at construction, not the notifier's current state.
        return appState
    }

    /**
     * Gets the application entry mode.
     * the entry mode.
     */
    fun getAppEntryMode(): String? {
        // Null when the launch tracker had no process start state at construction.
        return appEntryMode
    }

    /**
     * Gets the max Java heap memory available to this app.
     * the max Java heap memory.
     */
    fun getMaxAppJavaHeapMemoryKb(): Int?{
        // Null when no context was available at construction, so callers must handle a missing
        // limit.
        return maxAppJavaHeapMemoryKb
    }

    /**
     * Gets the max encouraged Java heap memory available to this app.
     * the max encouraged Java heap memory.
     */

    fun getMaxEncouragedAppJavaHeapMemoryKb(): Int?{
        // Comes from the device info memoryClass and is null under the same condition as the max
        // heap value.
        return maxEncouragedAppJavaHeapMemoryKb
    }

    /**
     * Gets the session ID.
     * the session ID.
     */

    fun getSessionId(): String?{
        // Read once from the current session when the instance was built, so a later session
        // change is not reflected here.
        return sessionId
    }

    /**
     * Gets the session start kind.
     * the session start kind.
     */

    fun getSessionStartKind(): String?{
        return sessionStartKind
    }

    /**
     * Gets the user app state.
     * the user app state.
     */

    fun getUserAppState(): String?{
        return userAppState
    }

    /**
     * Gets Verbose Session.
     * is session verbose.
     */

    fun getVerboseSession(): Boolean?{
        // May be null only if a caller passed null explicitly or the session reported null.
        return verboseSession
    }

    /**
     * Gets Is Start from Background.
     * Is Start from Background.
     */

    fun getStartFromBackground(): Boolean? = isStartFromBackground

    // Reference equality short-circuits first, then any non-EventCommonFields argument is unequal.
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is EventCommonFields) {
            return false
        }
        val lhs: EventCommonFields = other
        // Each nested test treats two nulls as equal and null against non-null as unequal, which
        // gives the same result as Kotlin's null-safe ==. Evaluation stops with false at the first
        // field that differs, checked in declaration order.
        return if (if (this.sessionId == null) lhs.sessionId == null else this.sessionId == lhs.sessionId) {
            if (if (this.verboseSession == null) lhs.verboseSession == null else this.verboseSession == lhs.verboseSession) {
                if (if (this.appState == null) lhs.appState == null else this.appState == lhs.appState) {
                    if (if (this.sessionStartKind == null) lhs.sessionStartKind == null else this.sessionStartKind == lhs.sessionStartKind) {
                        if (if (this.userAppState == null) lhs.userAppState == null else this.userAppState == lhs.userAppState) {
                            if (if (this.appEntryMode == null) lhs.appEntryMode == null else this.appEntryMode == lhs.appEntryMode) {
                                if (if (this.isStartFromBackground == null) lhs.isStartFromBackground == null else this.isStartFromBackground == lhs.isStartFromBackground) {
                                    if (if (this.maxAppJavaHeapMemoryKb == null) lhs.maxAppJavaHeapMemoryKb == null else this.maxAppJavaHeapMemoryKb == lhs.maxAppJavaHeapMemoryKb) {
                                        if (if (this.maxEncouragedAppJavaHeapMemoryKb == null) lhs.maxEncouragedAppJavaHeapMemoryKb == null else this.maxEncouragedAppJavaHeapMemoryKb == lhs.maxEncouragedAppJavaHeapMemoryKb) {
                                            true
                                        } else false
                                    } else false
                                } else false
                            } else false
                        } else false
                    } else false
                } else false
            } else false
        } else false
    }

    // Uses the same nine fields as equals, so equal instances always get equal hashes. For
    // example, an instance whose fields are all null contributes 0 at every step and hashes to 0.
    override fun hashCode(): Int {
        var hash = if (this.sessionId == null) 0 else this.sessionId.hashCode()
        // Each step multiplies the running hash by 31 and adds the field's hash, with null adding
        // 0. Int overflow simply wraps.
        hash = hash * 31 + if (this.verboseSession == null) 0 else this.verboseSession.hashCode()
        hash = hash * 31 + if (this.appState == null) 0 else this.appState.hashCode()
        hash = hash * 31 + if (this.sessionStartKind == null) 0 else this.sessionStartKind.hashCode()
        hash = hash * 31 + if (this.userAppState == null) 0 else this.userAppState.hashCode()
        hash = hash * 31 + if (this.appEntryMode == null) 0 else this.appEntryMode.hashCode()
        hash = hash * 31 + if (this.isStartFromBackground == null) 0 else this.isStartFromBackground.hashCode()
        hash = hash * 31 + if (this.maxAppJavaHeapMemoryKb == null) 0 else this.maxAppJavaHeapMemoryKb.hashCode()
        // The last field is folded into the returned value instead of into the running variable.
        return hash * 31 + if (this.maxEncouragedAppJavaHeapMemoryKb == null) 0 else this.maxEncouragedAppJavaHeapMemoryKb.hashCode()
    }

    // Null fields print as the literal text null, the same as plain string concatenation would
    // produce.
    override fun toString(): String {
        return ("EventCommonFields("
                + "sessionId=" + (if (this.sessionId == null) "null" else this.sessionId) + ", "
                + "verboseSession=" + (if (this.verboseSession == null) "null" else this.verboseSession) + ", "
                + "appState=" + (if (this.appState == null) "null" else this.appState) + ", "
                + "sessionStartKind=" + (if (this.sessionStartKind == null) "null" else this.sessionStartKind) + ", "
                + "userAppState=" + (if (this.userAppState == null) "null" else this.userAppState) + ", "
                + "appEntryMode=" + (if (this.appEntryMode == null) "null" else this.appEntryMode) + ", "
                + "isStartFromBackground=" + (if (this.isStartFromBackground == null) "null" else this.isStartFromBackground) + ", "
                + "maxAppJavaHeapMemoryKb=" + (if (this.maxAppJavaHeapMemoryKb == null) "null" else this.maxAppJavaHeapMemoryKb) + ", "
                + "maxEncouragedAppJavaHeapMemoryKb=" + (if (this.maxEncouragedAppJavaHeapMemoryKb == null) "null" else this.maxEncouragedAppJavaHeapMemoryKb)
                + ")")
    }
}
