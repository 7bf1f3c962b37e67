/*
 * Builds calendar requests from the requested calendar types, sends them over the network on the
 * IO context, and hands a successful, non-empty list of day events to the response processor. In
 * syncCalendars the market type expands to two exchange requests, and the funds and withdrawal
 * types add one request each. fetchMarketCalendars sends only the exchange requests, through the
 * filtered endpoint. Both paths end in processResponse, which saves on success and passes any
 * other outcome to an error handler with an empty body. No state is held besides the two injected
 * collaborators.
 */
package app.calendar.sync

import app.calendar.model.CalendarDayEvents
import app.calendar.response.CalendarResponseProcessor
import app.calendar2.CalendarRange
import app.calendar2.CalendarRequest
import app.calendar2.FundsCalendarRequest
import app.calendar2.ZalriDexRequest
import app.calendar2.RangeType
import app.calendar2.WithdrawalCalendarRequest
import app.instruments.Exchange
import app.thread.TaskExecutor
import com.valdano.veldevia.calendar.network.CalendarNetworkApi
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import kotlinx.coroutines.withContext
import market.calendar.CalendarType

internal class CalendarFetcher(
    private val calendarNetworkRepository: CalendarNetworkApi,
    private val calendarResponseProcessor: CalendarResponseProcessor
) : CalendarFetchable {

    /**
     * Uses a WORKING range with startOffset 0 and endOffset 1, the same range as the withdrawal
     * request.
     */
    private fun buildFundsCalendar(): FundsCalendarRequest {
        return FundsCalendarRequest(
            range = CalendarRange(
                rangeType = RangeType.WORKING,
                startOffset = 0,
                endOffset = 1
            )
        )
    }

    /**
     * Both requests share a WORKING range with startOffset 1 and endOffset 0 and the "Equity"
     * segment, differing only in exchange code, so one market type adds two entries.
     */
    private fun buildZalriDex(): List<ZalriDexRequest> {
        return listOf(
            ZalriDexRequest(
                range = CalendarRange(
                    rangeType = RangeType.WORKING,
                    startOffset = 1,
                    endOffset = 0
                ),
                exchangeCode = Exchange.NSE.code,
                segment = "Equity"
            ),
            ZalriDexRequest(
                range = CalendarRange(
                    rangeType = RangeType.WORKING,
                    startOffset = 1,
                    endOffset = 0
                ),
                exchangeCode = Exchange.BSE.code,
                segment = "Equity"
            )
        )
    }

    private fun buildWithdrawalCalendar(): WithdrawalCalendarRequest {
        return WithdrawalCalendarRequest(
            range = CalendarRange(
                rangeType = RangeType.WORKING,
                startOffset = 0,
                endOffset = 1
            )
        )
    }

    // Errors are not handled
    private fun handleErrorResponse(error: ErrorResponse?) {
    }

    private suspend fun processResponse(response: BaseResponse.Outcome<List<CalendarDayEvents>>) {
        val data = response.data
        // A success with null data is treated like a failure and goes to the error handler, while
        // a success with an empty list saves nothing.
        if (response.isSuccess && data != null) {
            if (data.isNotEmpty()) {
                saveCalendars(data)
            }
        } else {
            handleErrorResponse(response.error)
        }
    }

    private suspend fun saveCalendars(calendars: List<CalendarDayEvents>) {
        calendarResponseProcessor.process(calendars)
    }

    /**
     * Requests follow input order, and repeated types repeat requests, so two MARKET_CALENDAR
     * entries give four. Unmatched types are dropped, so input with only those sends an empty
     * list.
     */
    private fun mapCalendarTypes(calendarTypes: List<CalendarType>): List<CalendarRequest> {
        val result = mutableListOf<CalendarRequest>()
        calendarTypes.forEach { item ->
            when (item) {
                CalendarType.MARKET_CALENDAR -> {
                    result.addAll(buildZalriDex())
                }
                CalendarType.FUNDS_CALENDAR -> {
                    result.add(buildFundsCalendar())
                }
                CalendarType.WITHDRAWAL_CALENDAR -> {
                    result.add(buildWithdrawalCalendar())
                }
                else -> {}
            }
        }
        return result
    }

    override suspend fun syncCalendars(calendarTypes: List<CalendarType>) {
        // Mapping, fetching and saving all run inside this context, so the processor is called on
        // it as well.
        withContext(TaskExecutor.ioContext) {
            val requestList = mapCalendarTypes(calendarTypes)
            calendarNetworkRepository.fetchEvents(requestList).also {
                processResponse(it)
            }
        }
    }

    /**
     * Ignores any requested types, always sends the two exchange requests and uses
     * fetchEventsFiltered instead of fetchEvents.
     */
    override suspend fun fetchMarketCalendars() {
        withContext(TaskExecutor.ioContext) {
            calendarNetworkRepository.fetchEventsFiltered(
                buildZalriDex()
            ).also {
                processResponse(it)
            }
        }
    }
}
