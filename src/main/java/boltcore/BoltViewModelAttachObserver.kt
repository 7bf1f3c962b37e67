package boltcore

/**
 * Told when a ViewModel is attached to a bolt subscription handler; [dispose] releases what the
 * observer holds.
 */
interface BoltViewModelAttachObserver {
    fun onViewModelAttached() {}

    fun dispose()
}
