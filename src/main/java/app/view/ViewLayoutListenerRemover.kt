/*
 * Detaches a global-layout listener from the given observer so that it stops receiving layout
 * callbacks.
 */
package app.view

import android.view.ViewTreeObserver

object ViewLayoutListenerRemover {

    fun removeLayoutListener(
        observer: ViewTreeObserver,
        victim: ViewTreeObserver.OnGlobalLayoutListener,
    ) {
        observer.removeOnGlobalLayoutListener(victim)
    }
}
