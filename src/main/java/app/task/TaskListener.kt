package app.task

/**
 * An owner with a lifetime (a screen, a component) that runs the registered destroy actions when
 * it ends, which cancels the cancellable tasks still running for it.
 */
interface TaskListener {
    fun addDestroyAction(action: () -> Unit)

    fun removeDestroyAction(action: () -> Unit)
}
