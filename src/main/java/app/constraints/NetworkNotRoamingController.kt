package app.constraints

import a5.u_2
import v4.j_2
import v4.k_2
import constraints.b_2
import z4.h_2

/**
 * Constraint controller to track if there is a roaming network
 */
class NetworkNotRoamingController
/**
 * @param tracker reference to the constraint tracker
 */
    (tracker: h_2<b_2>) :
    ConstraintController<b_2>(tracker) {

    override fun matchesWorkSpec(workSpec: u_2): Boolean {
        return workSpec.j.d() == k_2.NOT_ROAMING
    }

    override fun isValueConstrained(value: b_2): Boolean {
        // Constrained unless a() and c() are both true; the a() check matches the other network
        // controllers.
        return !value.a() || !value.c()
    }

    companion object {
        private val TAG: String = j_2.i("NetworkNotRoamingCtrlr")
    }
}
