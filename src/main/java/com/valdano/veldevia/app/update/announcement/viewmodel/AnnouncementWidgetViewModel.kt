/*
 * Loads an announcement configuration once, when the view model is created. It decodes the data
 * payload according to the announcement type and publishes the result through a state flow for the
 * UI to observe. Later UI actions report CTA clicks, executed deeplinks and dismissals as
 * analytics events.
 */
package com.valdano.veldevia.app.update.announcement.viewmodel

import app.announcement.AnnouncementConfigRepository
import app.ui.util.launchInLifecycle
import com.google.gson.Gson
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import announcementanalytics.AnnouncementAnalyticsLogger
import announcement.AnnouncementType
import announcement.AnnouncementWidgetData
import announcement.EmptyAnnouncementData
import announcement.ImageUrlData
import announcement.InfoBottomSheetData
import announcement.WebViewData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class AnnouncementWidgetViewModel(
    private val gson: Gson,
    private val announcementConfig: AnnouncementConfigRepository,
    private val announcementAnalyticsLogger: AnnouncementAnalyticsLogger,
) : BaseViewModel() {
    /**
     * Starts as a default AnnouncementWidgetData and is replaced at most once, by
     * showAnnouncement. Observers only get the read-only dialogFlow.
     */
    private val dialogState: MutableStateFlow<AnnouncementWidgetData> =
        MutableStateFlow(AnnouncementWidgetData())
    val dialogFlow = dialogState.asStateFlow()

    init {
        launchInLifecycle {
            showAnnouncement()
        }
    }

    private suspend fun showAnnouncement() {
        // A null config leaves the default state in place and logs nothing.
        val config = this.announcementConfig.loadConfigModel() ?: return
        val type = AnnouncementType.fromValue(config.type)
        // Each known type decodes the same JSON string into its own data class, and config.data
        // must be non-null for those types or !! throws. Any other type gets
        // EmptyAnnouncementData, and the shown event is still logged.
        val dialogData = when (type) {
            AnnouncementType.POPUP_IMAGE -> gson.fromJson(
                config.data!!, ImageUrlData::class.java
            )

            AnnouncementType.POPUP_WEBVIEW -> gson.fromJson(
                config.data!!, WebViewData::class.java
            )

            AnnouncementType.INFO_BOTTOMSHEET -> gson.fromJson(
                config.data!!, InfoBottomSheetData::class.java
            )

            else -> EmptyAnnouncementData()
        }
        // A missing isDismissible counts as true, so the announcement is dismissible unless the
        // config says false.
        val isDismissible = config.isDismissible ?: true
        dialogState.value = AnnouncementWidgetData(type, dialogData,isDismissible)
        announcementAnalyticsLogger.logEvent("ANNOUNCEMENT_SHOWN")
    }

    fun trackCtaClicked(primary: Boolean) {
        val cta = if (primary) "primary" else "secondary"
        announcementAnalyticsLogger.logEvent(
            "ANNOUNCEMENT_CTA_CLICKED",
            mapOf("cta" to cta)
        )
    }

    fun trackDeeplinkExecuted(deeplink: String) {
        announcementAnalyticsLogger.logEvent(
            eventName = "ANNOUNCEMENT_EXECUTED",
            metadata = mapOf(
                "deeplink" to deeplink,
            )
        )
    }

    fun trackDismissed() {
        announcementAnalyticsLogger.logEvent("ANNOUNCEMENT_DISMISSED")
    }

}
