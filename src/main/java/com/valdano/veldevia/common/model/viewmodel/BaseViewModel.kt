/*
 * Gives view models one way to turn a server ErrorResponse into a ChimeraErrorCodeVM or a plain
 * message string. errorFromResponse unpacks the response's code and message for buildError, and
 * messageFromResponse does the same for buildMessage. Default fallback text comes from
 * defaultErrorMessage, which reads resourceProvider.
 */
package com.valdano.veldevia.common.model.viewmodel

import androidx.lifecycle.ViewModel
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.core.network.response.ErrorResponse
import infodetails.InfoDetailsStrings
import resources.ResourceProvider
import app.ui.util.empty

abstract class BaseViewModel : ViewModel() {

    /**
     * Must be assigned before defaultErrorMessage runs, even through a default argument; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var resourceProvider: ResourceProvider

    /**
     * A non-null message is returned as is, even when empty; otherwise the code goes in brackets,
     * e.g. code "E1", no message and default "Failed" give "Failed [E1]".
     */
    private fun buildMessage(code: String?, message: String?, defaultMessage: String): String {
        val codeString = code?.let { "[$code]" } ?: String.empty()
        return message ?: "$defaultMessage $codeString"
    }

    open fun reset() {}

    /** Called when the screen (re)loads; a view model resets its form here. */
    open fun onLoad() {}

    open fun defaultErrorMessage() = resourceProvider.getString(InfoDetailsStrings.genericErrorMessage)

    /**
     * appendCodeToFallbackMessage stays false here, so fallback text from this path never carries
     * the code.
     */
    open fun errorFromResponse(
        response: ErrorResponse?,
        errorCodeMapping: Map<String, ChimeraErrorCodeVM>,
        defaultTitle: String = String.empty(),
        defaultMessage: String = defaultErrorMessage(),
    ): ChimeraErrorCodeVM {
        return buildError(
            response?.code,
            response?.message,
            errorCodeMapping,
            defaultTitle,
            defaultMessage
        )
    }

    open fun buildError(
        code: String?,
        message: String?,
        errorCodeMapping: Map<String, ChimeraErrorCodeVM>,
        fallbackTitle: String = String.empty(),
        fallbackMessage: String = defaultErrorMessage(),
        appendCodeToFallbackMessage: Boolean = false,
    ): ChimeraErrorCodeVM {
        // A null code, or one absent from the map, falls through to a fallback built from the
        // caller's title and message.
        val finalStr = code?.let { errorCodeMapping[it] } ?: run {
            // An empty message counts as missing; with code "E2", message "" and fallback
            // "Failed", the text is "Failed [E2]" when appending is on, else "Failed".
            val codeString = code?.takeIf { it.isNotEmpty() }?.let { " [$it]" } ?: String.empty()
            ChimeraErrorCodeVM(
                fallbackTitle,
                message?.takeIf { it.isNotEmpty() }
                    ?: "$fallbackMessage${if(appendCodeToFallbackMessage) codeString else String.empty()}",
                null,
                null
            )
        }
        return finalStr
    }

    fun messageFromResponse(
        response: ErrorResponse?,
        defaultMessage: String = defaultErrorMessage()
    ): String {
        return buildMessage(
            response?.code,
            response?.message,
            defaultMessage
        )
    }
}
