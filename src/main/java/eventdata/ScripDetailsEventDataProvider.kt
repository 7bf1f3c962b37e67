package eventdata

import app.money.ShareInfoTopic
import app.welnevo.WelneVoEventType
import events.model.EventsFilterItem
import events.model.EventsFilters
import events.model.HeaderData

/**
 * The events tab's filters: each event type with its tab label and its table's column headers, in
 * the order EventsPagerViewModel lays out an event's cells; the date columns' info buttons explain
 * the ex and record dates.
 */
class ScripDetailsEventDataProvider {
    fun initialInstrumentId(): EventsFilters = EventsFilters(
        listOf(
            EventsFilterItem(
                "Dividends", WelneVoEventType.DIVIDEND,
                headerData = listOf(
                    HeaderData("Ex date", true, ShareInfoTopic.EX_DATE_DIVIDENDS), HeaderData("Type"),
                    HeaderData("Record date", true, ShareInfoTopic.RECORD_DATE_DIVIDEND), HeaderData("Amount (₹)"),
                ),
            ),
            EventsFilterItem(
                "Bonus", WelneVoEventType.BONUS,
                headerData = listOf(
                    HeaderData("Ex date", true, ShareInfoTopic.EX_DATE_BONUS),
                    HeaderData("Record date", true, ShareInfoTopic.RECORD_DATE_BONUS), HeaderData("Ratio"),
                ),
            ),
            EventsFilterItem(
                "Splits", WelneVoEventType.SPLIT,
                headerData = listOf(
                    HeaderData("Ex date", true, ShareInfoTopic.EX_DATE_SPLITS),
                    HeaderData("Record date", true, ShareInfoTopic.RECORD_DATE_SPLIT), HeaderData("Ratio"),
                ),
            ),
            EventsFilterItem("Board meetings", WelneVoEventType.BOARD_MEETING, headerData = listOf(HeaderData("Date"), HeaderData("Agenda"))),
            EventsFilterItem("Reports", WelneVoEventType.REPORT, headerData = listOf(HeaderData("Date"), HeaderData("Report"))),
            EventsFilterItem("Announcements", WelneVoEventType.CORPORATE_ANNOUNCEMENT),
        )
    )
}
