/*
 * Drives a reports screen: the user picks a report type, whose config supplies the allowed
 * durations and a day limit, then picks a duration or explicit from/to dates, and the view model
 * either fetches report dates or requests the report by mail. The UI collects StateFlows for the
 * loading flag and data, the duration list, the chosen duration, the two date strings and a range
 * error. Snackbar messages, mail-sent signals and file URLs go out as one-shot SharedFlow events
 * instead. selectReportType must run before viewReport, because it sets the report type and day
 * limit that fetching and validation read. Each network path turns isLoading on and clears it on
 * both success and failure.
 */
package com.valdano.veldevia.accounts.reports

import android.content.Context
import app.crashlytics.CrashReporter
import app.ui.util.empty
import app.ui.util.launchInLifecycle
import accountconfig.AccountsConfigRepository
import app.ui.state.OpenUrlState
import app.ui.state.ReportsScreenState
import ape.atoms.snackbar.ResultStatus
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import accountsres.StringResources
import analytics.AccountsAnalyticsLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import dateutil.DateUtils
import reports.model.DurationType
import reports.model.ReportType
import report.model.ReportsService
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import snackbar.SnackBarMessage
import kotlinx.coroutines.flow.flowOf
import java.util.Date

class ReportsViewModel(
    val context: Context,
    private val reportsRepo: ReportsService,
    val crashlytics: CrashReporter,
    private val analyticsLogger: AccountsAnalyticsLogger,
    private val accountsConfig: AccountsConfigRepository
) : BaseViewModel() {
    /**
     * Holds the loading flag and the last fetched report data. It is exposed read-only through
     * uiStateFlow.
     */
    private val uiState = MutableStateFlow(ReportsScreenState())
    val uiStateFlow: StateFlow<ReportsScreenState> = uiState

    private val reportsList =
        MutableStateFlow<List<DurationType>>(emptyList())
    val reportsListFlow = reportsList.asStateFlow()

    private val durationType =
        MutableStateFlow(DurationType.UNKNOWN)
    val durationTypeFlow = durationType.asStateFlow()

    /**
     * Assigned only in selectReportType. Reading a lateinit property before it is assigned throws,
     * so fetchReportInternal depends on that call having run first.
     */
    private lateinit var _currentReportType: ReportType
    /**
     * Day limit of the selected report type. It stays null until selectReportType runs, and
     * validateDateRange skips the check while it is null.
     */
    private var selectedDays: Int? = null

    /**
     * These SharedFlows are created with no replay, so an event emitted while nothing is
     * collecting is dropped rather than delivered later.
     */
    private val messageEvents = MutableSharedFlow<SnackBarMessage>()
    val messageFlow: SharedFlow<SnackBarMessage> = messageEvents

    private val mailSentEvents = MutableSharedFlow<Boolean>()
    val mailSentFlow: SharedFlow<Boolean> = mailSentEvents

    private val fileDownloadEvents = MutableSharedFlow<OpenUrlState>()
    val fileDownloadFlow: SharedFlow<OpenUrlState> = fileDownloadEvents
    /**
     * Emits the full list of report types once.
     */
    val pagingFlow = flowOf(ReportType.reportTypes())

    private val dateFrom = MutableStateFlow(String.empty())
    val dateFromFlow = dateFrom.asStateFlow()

    private val dateTo = MutableStateFlow(String.empty())
    val dateToFlow = dateTo.asStateFlow()

    private val dateRangeError = MutableStateFlow<String?>(null)
    val dateRangeErrorFlow = dateRangeError.asStateFlow()

    init {
        trackReportsLoaded()
    }

    private fun trackReportsLoaded() {
        analyticsLogger.logEvent("REPORTS_LOADED")
    }

    private fun validateDateRange() {
        val days = selectedDays
        // With either date unset or no day limit, there is nothing to compare, so any earlier
        // error is cleared.
        if (dateFrom.value.isEmpty() || dateTo.value.isEmpty() || days == null) {
            dateRangeError.value = null
            return
        }

        // This holds the span from the from date to the to date, not a start time. For example,
        // the 1st to the 31st of a month is 30 days in milliseconds.
        val fromMillis = DateUtils.toMillis(dateTo.value) - DateUtils.toMillis(dateFrom.value)
        // The 24L makes the product a Long. For example, days = 30 gives 2,592,000,000, which
        // would overflow Int.
        val maxMillis = days * 24L * 60 * 60 * 1000

        // The error appears only when the span is strictly longer than the limit, so a span of
        // exactly the allowed days passes.
        dateRangeError.value = if (fromMillis > maxMillis) {
            context.getString(StringResources.date_range_limit_exceeded, DateUtils.formatDuration(context, days))
        } else {
            null
        }
    }

    /** Returns analytics params with only the selected report type. */
    private fun buildReportTypeParams(reportType: ReportType): HashMap<String, String> =
        hashMapOf("noteType" to reportType.noteType)

    /** Returns analytics params with the selected report type and duration. */
    private fun buildAnalyticsParams(
        reportType: ReportType,
        durationType: DurationType
    ): HashMap<String, String> = buildReportTypeParams(reportType).apply {
        this["durationSelected"] = durationType.name
    }

    /**
     * Generic report fetch and notification handler.
     * Loads a report for the given date range and type, then sends
     * a success or error snackbar (or a mail-sent event for contract notes
     * and margin statements).
     */
    private suspend fun fetchReportInternal(
        startDate: String,
        endDate: String,
        reportType: ReportType
    ) {
        // The loading flag is set before any work. The try branches and the catch all clear it
        // again.
        uiState.update { it.copy(isLoading = true) }
        val from = DateUtils.toApiTimestamp(startDate)
        val to = DateUtils.toApiTimestamp(endDate)
        val defaultMessage = resourceProvider.getString(StringResources.report_request_failed)
        val config = accountsConfig.getAccountErrorMessage()

        try {
            // The branch is chosen by _currentReportType, while the reportType parameter is what
            // is sent to the repository.
            when (_currentReportType) {
                ReportType.CONTRACT_NOTE, ReportType.MARGIN_STATEMENT ->{
                    // The lambda turns an error code into the subTitle of errorFromResponse, built
                    // from the account config and the default failure message.
                    val data = reportsRepo.fetchReportDates(from, to, reportType) { errCode ->
                        errorFromResponse(
                            errCode,
                            config,
                            defaultMessage = defaultMessage
                        ).subTitle
                    }
                    uiState.update { it.copy(isLoading = false, data = data) }
                    // A null result, a null dates list and an empty dates list all fall to the
                    // error snackbar. Only a non-empty list emits the mail-sent event.
                    if (data?.dates?.isNotEmpty() == true) {
                        mailSentEvents.emit(true)
                    } else {
                        messageEvents.emit(
                            SnackBarMessage(ResultStatus.Error, defaultMessage)
                        )
                    }
                }
                else ->{
                    val success = reportsRepo.requestReportOnMail(from, to, reportType) { errCode ->
                        errorFromResponse(
                            errCode,
                            config,
                            defaultMessage = defaultMessage
                        ).subTitle
                    }
                    uiState.update { it.copy(isLoading = false) }
                    if (success) {
                        messageEvents.emit(
                            SnackBarMessage(
                                ResultStatus.Success,
                                context.getString(StringResources.sent_to_registered_mail)
                            )
                        )
                    } else {
                        messageEvents.emit(
                            SnackBarMessage(ResultStatus.Error, defaultMessage)
                        )
                    }
                }
            }

        } catch (e: Exception) {
            uiState.update { it.copy(isLoading = false) }
            // When the exception carries no message, the snackbar gets String.empty().
            messageEvents.emit(SnackBarMessage(ResultStatus.Error, e.message ?: String.empty()))
        }
    }

    private fun trackFileClicked(reportType: ReportType, fileName: String) {
        val params = hashMapOf("fileName" to fileName)
        // Adds noteType next to fileName, so both keys go into one event.
        params.putAll(buildReportTypeParams(reportType))
        analyticsLogger.logEvent("REPORT_DETAILS_FILE_CLICKED", params)
    }

    fun downloadReport(from: Long, fileName: String, reportType: ReportType) {
        trackFileClicked(reportType, fileName)
        // Loading is set on the calling thread before the coroutine starts, so the UI can show it
        // before the download begins.
        uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            val config = accountsConfig.getAccountErrorMessage()
            try {
                val documentResponse = reportsRepo.downloadDocument(reportType, from) { errCode ->
                    errorFromResponse(
                        errCode,
                        config,
                        defaultMessage = context.getString(StringResources.please_retry_in_while)
                    ).subTitle
                }
                uiState.update { it.copy(isLoading = false) }
                // The success snackbar is emitted before the file URL event, and both are emitted
                // only after downloadDocument returns.
                messageEvents.emit(
                    SnackBarMessage(ResultStatus.Success, context.getString(StringResources.report_downloaded))
                )
                fileDownloadEvents.emit(
                    OpenUrlState(title = fileName, url = documentResponse.document.url)
                )
            } catch (e: Exception) {
                uiState.update { it.copy(isLoading = false) }
                messageEvents.emit(SnackBarMessage(ResultStatus.Error, e.message ?: String.empty()))
            }
        }
    }

    fun sendReportToMail(from: Long, fileName: String, reportType: ReportType) {
        trackFileClicked(reportType, fileName)
        uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            val config = accountsConfig.getAccountErrorMessage()
            try {
                // The result is not read. Reaching the next line without an exception counts as
                // success.
                reportsRepo.sendDocumentToMail(reportType, from) { errCode ->
                    errorFromResponse(
                        errCode,
                        config,
                        defaultMessage = context.getString(StringResources.please_retry_in_while)
                    ).subTitle
                }
                uiState.update { it.copy(isLoading = false) }
                messageEvents.emit(
                    SnackBarMessage(ResultStatus.Success, context.getString(StringResources.sent_to_registered_mail))
                )
            } catch (e: Exception) {
                uiState.update { it.copy(isLoading = false) }
                messageEvents.emit(SnackBarMessage(ResultStatus.Error, e.message ?: String.empty()))
            }
        }
    }


    fun setFromDate(year: Int, month: Int, day: Int) {
        // Each change to either date revalidates the range against the day limit of the current
        // report type.
        dateFrom.value = DateUtils.formatDate(year, month, day)
        validateDateRange()
    }

    fun setToDate(year: Int, month: Int, day: Int) {
        dateTo.value = DateUtils.formatDate(year, month, day)
        validateDateRange()
    }

    fun viewReport(reportType: ReportType, durationType: DurationType) {
        viewModelScope.launch(Dispatchers.IO) {
            // A missing from or to date gets the same invalid-range message as a reversed range.
            if (dateTo.value.isNotEmpty() && dateFrom.value.isNotEmpty()) {
                val to = DateUtils.toMillis(dateTo.value)
                val from = DateUtils.toMillis(dateFrom.value)
                // Equal from and to dates pass this check. Only a to date earlier than the from
                // date is rejected here, and the day limit is not checked again.
                if (to < from)
                    messageEvents.emit(
                        SnackBarMessage(ResultStatus.Error, context.getString(StringResources.invalid_date_range))
                    )
                else {
                    // The view-click event is logged only for a range that passes the check, just
                    // before the fetch.
                    trackReportAction("REPORT_DETAILS_VIEW_CLICKED", reportType, durationType)
                    fetchReportInternal(dateFrom.value, dateTo.value, reportType)
                }
            } else {
                messageEvents.emit(
                    SnackBarMessage(ResultStatus.Error, context.getString(StringResources.invalid_date_range))
                )
            }
        }
    }

    fun selectReportType(reportType: ReportType) {
        launchInLifecycle {
            // The report type is stored first, so it is set even if the config lookup below fails.
            _currentReportType = reportType
            val config = accountsConfig.fetchReportDateOptions().reports
            // first throws if no report in the config matches the type.
            val selectedReportModel = config.first { it.reportType == reportType }
            reportsList.value = selectedReportModel.durationSelectors
            selectedDays = selectedReportModel.allowedTimeIntervalInDays
            // Revalidates the current dates against the new type's day limit before the default
            // duration may replace them.
            validateDateRange()
            
            // Automatically select the first duration selector as default
            reportsList.value.firstOrNull()?.let { setDurationType(it) }
        }
    }

    // Updates the selected duration type and resets the date range to it
    fun setDurationType(durationType: DurationType) {
        // Passing the duration already chosen does nothing, so the dates and any range error stay
        // as they are.
        if (durationType == this.durationType.value) return
        this.durationType.value = durationType
        // Both dates are overwritten with the range derived for the duration, and any range error
        // is cleared.
        val range = DateUtils.getDateRange(durationType)
        dateFrom.value = range.first
        dateTo.value = range.second
        dateRangeError.value = null
    }

    /**
     * Delegates to DateUtils.parseDate.
     */
    fun parseDate(dateString: String): Date = DateUtils.parseDate(dateString)

    fun trackReportDetailsLoaded(reportType: ReportType) {
        analyticsLogger.logEvent("REPORT_DETAILS_LOADED", buildReportTypeParams(reportType))
    }

    fun trackReportAction(event: String, reportType: ReportType, durationType: DurationType) {
        // Logs the event with noteType and durationSelected, the latter taken from the enum's
        // name.
        analyticsLogger.logEvent(event, buildAnalyticsParams(reportType, durationType))
    }

    fun trackReportDetailsClicked(reportType: ReportType) {
        analyticsLogger.logEvent("REPORT_DETAILS_CLICKED", buildReportTypeParams(reportType))
    }
}
