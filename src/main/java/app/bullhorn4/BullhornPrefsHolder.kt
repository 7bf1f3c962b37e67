/*
 * Wraps a BullhornPrefs built from a Context; the private constructor means holders come only from
 * the companion's SuspendLazyWithArg.
 */
package app.bullhorn4

import android.content.Context
import app.lazy.SuspendLazyWithArg

class BullhornPrefsHolder private constructor(private val context: Context) {
    var prefs = BullhornPrefs(context)
        private set

    companion object : SuspendLazyWithArg<Context, BullhornPrefsHolder>(
        creator = ::BullhornPrefsHolder
    )
}
