package app.evberia

import com.google.gson.Gson
import com.valdano.chimera.united.error.ChimeraErrorUtil
import kotlinx.coroutines.runBlocking
import evberia.config.EvbeRiaStore

class EvbeRiaChimeraErrorViewModel(
    private val evbeRiaConfig: EvbeRiaStore,
    private val gson: Gson) {
    /**
     * Builds the ChimeraErrorCodeVM for the given error type from the stored
     * error codes.
     *
     * The error codes are fetched with `fetchErrorCodes()`, and the calling
     * thread is blocked with `runBlocking` until the result is ready.
     *
     */
    fun getErrorCode(errorType: String) = runBlocking {
        // Each call fetches the codes afresh with no caching here. errorType picks which code is
        // built.
        ChimeraErrorUtil.getErrorCode(evbeRiaConfig.fetchErrorCodes(), gson, errorType)
    }
}
