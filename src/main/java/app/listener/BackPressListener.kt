package app.listener

/** A screen part that may consume the back press before its activity handles it. */
interface BackPressListener {
    /** Returns true when the press was consumed. */
    fun onBackPressed(): Boolean
}
