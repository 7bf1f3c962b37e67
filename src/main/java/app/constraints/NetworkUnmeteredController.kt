package app.constraints

import a5.u_2
import android.os.Build
import v4.k_2
import constraints.b_2
import z4.h_2

/**
 * Constraint controller to track if there is un metered network
 */
class NetworkUnmeteredController
/**
 * @param tracker reference to the constraint tracker
 */
    (tracker: h_2<b_2>) :
    ConstraintController<b_2>(tracker) {

    override fun matchesWorkSpec(workSpec: u_2): Boolean {
        val networkType = workSpec.j.d()
        // UNMETERED always matches; TEMPORARILY_UNMETERED only on Android R or later, since &&
        // binds before ||.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && networkType == k_2.TEMPORARILY_UNMETERED
                || networkType == k_2.UNMETERED)
    }

    override fun isValueConstrained(value: b_2): Boolean {
        // Opposite of the metered controller: a true b() constrains here.
        return !value.a() || value.b()
    }
}
