package smscallback

import smserror.InitError

/**
 * Told whether the SMS retriever started.
 */
interface AdvanceDecliner {
    fun onInitialized()

    fun onInitFailed(error: InitError)
}
