package com.valdano.veldevia.accounts.reports

import accountconfig.AccountsConfigRepository
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import analytics.AccountsAnalyticsLogger
import analytics.AnalyticsManager
import ape.atoms.snackbar.ResultStatus
import app.crashlytics.CrashReporter
import app.ui.state.OpenUrlState
import com.google.gson.Gson
import com.valdano.veldevia.accounts.reports.service.ReportsRequestProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import network.idleUntil
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import report.model.ReportsService
import reports.model.DurationType
import reports.model.ReportType
import resources.R
import resources.ResourceProvider
import snackbar.SnackBarMessage
import java.util.Calendar

/**
 * The reports view model asks the backend stand-in, through the app's request chain, to
 * mail a tradebook for the chosen period and for a contract note's download link.
 */
@RunWith(RobolectricTestRunner::class)
class ReportsJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var viewModel: ReportsViewModel
    private val messages = mutableListOf<SnackBarMessage>()
    private val files = mutableListOf<OpenUrlState>()

    @Before
    fun start() {
        startSignedInBackendChain(context)
        val gson = Gson()
        viewModel = ReportsViewModel(
            context,
            ReportsService(ReportsRequestProvider(context, gson), context),
            CrashReporter(),
            AccountsAnalyticsLogger(AnalyticsManager()),
            AccountsConfigRepository(context, gson)
        )
        viewModel.resourceProvider = ResourceProvider(context)
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        viewModel.messageFlow.onEach { messages.add(it) }.launchIn(scope)
        viewModel.fileDownloadFlow.onEach { files.add(it) }.launchIn(scope)
    }

    @After
    fun stop() = stopBackendChain()

    @Test
    fun tradebookForThePeriodIsMailedAndADayDocumentDownloads() {
        viewModel.selectReportType(ReportType.TRADEBOOK)
        idleUntil { viewModel.dateFromFlow.value.isNotEmpty() }
        assertEquals(DurationType.PREVIOUS_DAY, viewModel.durationTypeFlow.value)
        viewModel.viewReport(ReportType.TRADEBOOK, DurationType.PREVIOUS_DAY)
        idleUntil { messages.isNotEmpty() }
        assertEquals(SnackBarMessage(ResultStatus.Success, context.getString(R.string.sent_to_registered_mail)), messages.single())

        viewModel.downloadReport(System.currentTimeMillis(), "15.pdf", ReportType.CONTRACT_NOTE)
        idleUntil { files.isNotEmpty() }
        assertEquals("15.pdf", files.single().title)
        assertTrue(files.single().url!!.contains("/apis/computron/documents/"))
    }

    @Test
    fun aRangeStartsUnsetAndOneEndingBeforeItStartsIsRefused() {
        // A contract note's only period is a range the user picks: its dates start unset, and the
        // page's date pickers open at today for them.
        viewModel.selectReportType(ReportType.CONTRACT_NOTE)
        idleUntil { viewModel.durationTypeFlow.value == DurationType.DATE_RANGE }
        assertEquals("", viewModel.dateFromFlow.value)
        val pickerStart = Calendar.getInstance().apply { time = viewModel.parseDate(viewModel.dateFromFlow.value) }
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), pickerStart.get(Calendar.DAY_OF_YEAR))

        viewModel.setFromDate(2026, 5, 10)
        viewModel.setToDate(2026, 5, 1)
        viewModel.viewReport(ReportType.CASH_LEDGER, DurationType.DATE_RANGE)
        idleUntil { messages.isNotEmpty() }
        assertEquals(SnackBarMessage(ResultStatus.Error, context.getString(R.string.invalid_date_range)), messages.single())
    }
}
