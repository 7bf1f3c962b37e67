/*
 * Reports whether a view has been through at least one layout pass.
 */
package app.view

import android.view.View

object ViewLaidOutChecker {

    fun isViewLaidOut(view: View): Boolean {

        return view.isLaidOut
    }
}
