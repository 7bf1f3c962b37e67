/*
 * Handles the hurdle types named by pending. schedule stores the start key, hurdle and uploader,
 * then stamps the hurdle with this class's name. It has the checker sort the hurdle and the mapper
 * map the sorted response together with the start key, then lets each registered visitor visit the
 * mapped result. Only visitors added before schedule runs see that result, and a null mapping
 * makes schedule return false through isReady.
 */
package hurdle.impl

import android.content.Context
import app.hurdle.biometric.HurdleEligibilityChecker
import app.hurdle4.RecordBase
import app.sync7.Availability
import app.sync7.Uploader
import app.visitor.HurdleVisitor
import hurdle.mapper.HurdleMapper

class HurdleEligibilityHandler(
    private val eligibility: HurdleEligibilityChecker,
    private val mapper: HurdleMapper
) : Availability {

    /**
     * Holds the last start key and hurdle passed to schedule; the local result inside schedule is
     * a separate, mapped value.
     */
    var result: Pair<String, RecordBase>? = null

    var communicator: Uploader? = null
        private set

    private val _tag = HurdleEligibilityHandler::class.java.simpleName
    /**
     * A set, so a visitor added twice is still visited once per schedule call.
     */
    private val visitors = mutableSetOf<HurdleVisitor>()

    override fun pending(): List<String> = listOf(
        "OTP",
        "NAVIGATE",
        "EXTERNALLY_EVALUATED"
    )

    override fun schedule(
        context: Context,
        hurdle: RecordBase,
        start: String,
        communicator: Uploader
    ): Boolean {
        result = start to hurdle
        this.communicator = communicator
        // Overwrites any incoming orchestrator with this class's simple name before the checker
        // sorts the hurdle.
        hurdle.orchestrator = _tag
        val mappingResponse = eligibility.sortHurdleResponse(hurdle)
        val result = mapper.map(
            mappingResponse to start
        )

        result ?: return isReady()

        visitors.forEach { visitor ->
            result.accept(visitor)
        }

        return true
    }

    override fun isReady(): Boolean = false

    fun addVisitor(hurdleVisitor: HurdleVisitor) {
        visitors.add(hurdleVisitor)
    }

    fun removeVisitor(hurdleVisitor: HurdleVisitor) {
        visitors.remove(hurdleVisitor)
    }
}
