package app.webcontent

/**
 * Represents different states a web content can be in.
 */
sealed class LoadState {
    object Idle : LoadState()

    /**
     * @param progress Progress of loading state, must be between 0.0 and 1.0
     */
    data class Loading(val progress: Float) : LoadState()

    /**
     * Set by onPageFinished and kept until the next onPageStarted.
     */
    object Finished : LoadState()
}
