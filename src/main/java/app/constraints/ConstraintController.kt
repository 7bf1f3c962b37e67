package app.constraints

import a5.u_2
import constraints.a_2
import z4.h_2

/**
 * Base class for any constraint controller
 */
abstract class ConstraintController<T>(private val mTracker: h_2<T>) :
    a_2<T> {
    private val mMatchingWorkSpecs: MutableList<u_2> = ArrayList()
    /**
     * Filled in replaceWorkSpecs with the a of each spec in mMatchingWorkSpecs.
     */
    private val mMatchingWorkSpecIds: MutableList<String> = ArrayList()
    private var mListener: Listener? = null
    /**
     * Null until the first value arrives through a(); notifyListener treats null as not met.
     */
    private var mValue: T? = null

    /**
     * Tells the listener whether the constraint is met for the matching work specs.
     *
     * @param listener The listener reference
     * @param value The current value of the constraint
     */
    private fun notifyListener(listener: Listener?, value: T?) {
        // Nothing is reported when no specs match or no listener is set.
        if (mMatchingWorkSpecs.isEmpty() || listener == null) {
            return
        }
        // A missing value is reported as not met, so matching specs wait until a value arrives.
        if (value == null || isValueConstrained(value)) {
            listener.onConstraintNotMet(mMatchingWorkSpecs)
        } else {
            listener.onConstraintMet(mMatchingWorkSpecs)
        }
    }

    /**
     * Caches the value before notifying, so later listener or spec changes report against it.
     */
    override fun a(value: T) {
        mValue = value
        notifyListener(mListener, mValue)
    }

    /**
     * @param value Value of the constraint
     * @return `true` if the constraint is not met for this value
     */
    abstract fun isValueConstrained(value: T): Boolean

    /**
     * @return `true` if this controller tracks the given work spec
     */
    abstract fun matchesWorkSpec(workSpec: u_2): Boolean
    /**
     * Unlike notifyListener, a null value here counts as not constrained.
     */
    fun isWorkSpecConstrained(workSpecId: String): Boolean {
        val value = mValue
        return value != null && isValueConstrained(value) &&
                mMatchingWorkSpecIds.contains(workSpecId)
    }

    /**
     * Replaces the tracked work specs with those this controller matches.
     *
     * @param workSpecs List of workSpecs
     */
    fun replaceWorkSpecs(workSpecs: Iterable<u_2>) {
        // Both lists are cleared first, so the call replaces the tracked specs rather than adding
        // to them.
        mMatchingWorkSpecs.clear()
        mMatchingWorkSpecIds.clear()
        for (workSpec in workSpecs) {
            if (matchesWorkSpec(workSpec)) {
                mMatchingWorkSpecs.add(workSpec)
            }
        }
        for (workSpec in mMatchingWorkSpecs) {
            mMatchingWorkSpecIds.add(workSpec.a)
        }
        // With no matches the tracker gets f(this), otherwise c(this); the cached value is then
        // reported.
        if (mMatchingWorkSpecs.isEmpty()) {
            mTracker.f(this)
        } else {
            mTracker.c(this)
        }
        notifyListener(mListener, mValue)
    }

    /**
     * Clears the tracked work specs and stops listening to the tracker.
     */
    fun reset() {
        // The tracker is called only when specs were being tracked.
        if (mMatchingWorkSpecs.isNotEmpty()) {
            mMatchingWorkSpecs.clear()
            mTracker.f(this)
        }
    }

    /**
     * Sets listener on changing constraints state
     */
    fun setListener(listener: Listener?) {
        // Identity check: setting the same listener again sends no new notification.
        if (mListener !== listener) {
            mListener = listener
            notifyListener(mListener, mValue)
        }
    }

    /**
     * Callbacks for when the constraint becomes met or not met for the tracked work specs.
     */
    interface Listener {
        fun onConstraintMet(workSpecs: List<u_2>)
        fun onConstraintNotMet(workSpecs: List<u_2>)
    }
}
