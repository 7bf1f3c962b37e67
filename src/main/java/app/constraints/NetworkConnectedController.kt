package app.constraints

import a5.u_2
import v4.k_2
import constraints.b_2
import z4.h_2

/**
 * Constraint controller to track if there is internet connection
 *
 */
class NetworkConnectedController
/**
 * @param tracker reference to the constraint tracker
 */
    (tracker: h_2<b_2>) :
    ConstraintController<b_2>(tracker) {

    override fun matchesWorkSpec(workSpec: u_2): Boolean {
        return workSpec.j.d() == k_2.CONNECTED
    }

    // Constrained unless both a() and d() are true; either one false blocks the matching specs.
    override fun isValueConstrained(value: b_2): Boolean {
        return !value.a() || !value.d()
    }
}
