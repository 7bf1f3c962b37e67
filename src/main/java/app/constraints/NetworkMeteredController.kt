package app.constraints

import a5.u_2
import v4.j_2
import v4.k_2
import constraints.b_2
import z4.h_2

/**
 * Constraint controller to track if there is metered internet
 */
class NetworkMeteredController
/**
 * @param tracker reference to the constraint tracker
 */
    (tracker: h_2<b_2>) :
    ConstraintController<b_2>(tracker) {

    override fun matchesWorkSpec(workSpec: u_2): Boolean {
        return workSpec.j.d() == k_2.METERED
    }

    // Constrained unless a() and b() are both true; NetworkUnmeteredController instead requires
    // b() to be false.
    override fun isValueConstrained(value: b_2): Boolean {
        return !value.a() || !value.b()
    }

    companion object {
        private val TAG: String = j_2.i("NetworkMeteredCtrlr")
    }
}
