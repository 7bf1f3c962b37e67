/*
 * Shows a cutoff message for the current business day. It reads the server time, observes that
 * day's business-session events and, when the current time falls outside their combined span,
 * emits a message with the latest end time. The dismissal flag lives in the companion object, so
 * once set it is shared by every instance.
 */
package com.valdano.veldevia.payments.fundsin.overview.viewmodel

import app.ui.util.launchInLifecycle
import market.calendar.SessionType
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.common.util.toTitleCase
import util.date.DateFormatter
import app.ui.util.empty
import calendar.cache.FundsCalendarCache
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import app.resources3.ResourceIdTable
import server.time.ServerTimeProvider

class MivaRioViewModel(
    private val serverTime: ServerTimeProvider,
    private val fundsCalendarRepo: FundsCalendarCache
) : BaseViewModel() {

    private var mutableCutoffMessage = MutableStateFlow(String.empty())
    val cutoffMessageFlow = mutableCutoffMessage.asStateFlow()

    private fun loadCutoffTimes() = launchInLifecycle {
        // The time is read only once, so each later emission of the events flow is compared
        // against this same instant.
        val currentTime = serverTime.getServerTime()
        val startOfDay = DateFormatter.startOfDay(currentTime)
        val events = fundsCalendarRepo.observeEventsAt(
            startOfDay,
            SessionType.BUSINESS
        )

        events.collectLatest { list ->
            if (list.isNotEmpty()) {
                val minStartTime = list.minOfOrNull { event -> event.getStart() } ?: 0L
                val maxEndTime = list.maxOfOrNull { event -> event.getEnd() } ?: Long.MAX_VALUE

                // Example: events 09:00–12:00 and 13:00–17:00 with current time 18:00 give a span
                // of 09:00–17:00, so the message shows 17:00. At 10:00 nothing is set.
                val eventInProgress = currentTime in minStartTime .. maxEndTime
                if (!eventInProgress) {
                    mutableCutoffMessage.value = formatEndTime(maxEndTime)
                }
            }
        }
    }

    private fun formatEndTime(endTime: Long) =
        resourceProvider.getString(
            ResourceIdTable.CUTOFF_TIME_MESSAGE,
            DateFormatter.formatTime(endTime)
        )

    fun getCutoffText(): String =
        resourceProvider.getString(ResourceIdTable.CUTOFF_TEXT).toTitleCase()

    fun dismissCutoff() {
        isPostCutoffShown = true
        mutableCutoffMessage.value = String.empty()
    }

    fun refreshCutoff() {
        // After a dismissal, refreshes only clear the message and never load times again.
        if (isPostCutoffShown){
            dismissCutoff()
        } else {
            loadCutoffTimes()
        }
    }

    companion object {
        private var isPostCutoffShown = false
    }
}
