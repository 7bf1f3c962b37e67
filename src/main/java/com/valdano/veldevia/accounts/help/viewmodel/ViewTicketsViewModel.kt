/*
 * Gives a web view the URL of the support ticket list, or of a single ticket when a ticketId
 * argument is present. It also supplies a TicketsDataStore built with the help repository and
 * crash reporter. The URL is computed once at construction and is never reassigned.
 */
package com.valdano.veldevia.accounts.help.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.google.gson.Gson
import com.valdano.veldevia.accounts.help.repository.HelpRepository
import app.crashlytics.CrashReporter
import nativedata.NativeDataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tickets.TicketsDataStore
import webview.viewmodel.BaseWebViewViewModel
import webviewstore.DataStore

class ViewTicketsViewModel(
    private val context: Context,
    gson: Gson,
    helpRepository: HelpRepository,
    freshbotConfig: NativeDataStore,
    crashlytics: CrashReporter,
    savedStateHandle: SavedStateHandle,
) : BaseWebViewViewModel(freshbotConfig, gson) {

    private val ticketId: String? = savedStateHandle["ticketId"]

    /**
     * This needs ticketId to be initialised first, since property initialisers run top to bottom;
     * declared below, it would still be null here.
     */
    private val _ticketUrl = MutableStateFlow(buildTicketUrl(ticketId))
    val ticketUrl: StateFlow<String> = _ticketUrl

    private val dataStore: DataStore = TicketsDataStore(helpRepository, this, crashlytics)

    override fun getDataStore(): DataStore = dataStore

    private fun buildTicketUrl(ticketId: String?): String {
        val baseUrl = "https://helpdesk.example/support/tickets"
        val builder = Uri.parse(baseUrl).buildUpon()
        // With ticketId 42, the path gains a final segment 42. A null ticketId leaves the base URL
        // unchanged.
        if (ticketId != null) {
            builder.appendPath(ticketId)
        }
        return builder.build().toString()
    }
}
