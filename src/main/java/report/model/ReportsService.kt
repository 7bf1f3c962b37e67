package report.model

import android.content.Context
import com.valdano.veldevia.accounts.reports.service.ReportsRequestProvider
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import network.request.HttpMethod
import reportmodel.DeliveryMode
import reports.model.ReportType

/**
 * The reports repository: asks for report dates, documents and mailed reports, and turns a
 * failure into an exception whose message the caller's [errorMessage] makes from the API's error.
 */
class ReportsService(
    private val requestProvider: ReportsRequestProvider,
    private val context: Context
) {
    private fun <T> BaseResponse.Outcome<*>.dataOrThrow(errorMessage: (ErrorResponse?) -> String): T {
        @Suppress("UNCHECKED_CAST")
        if (isSuccess) return data as T
        throw Exception(errorMessage(error))
    }

    /** The days in from..to that have a document (contract notes, margin statements). */
    suspend fun fetchReportDates(from: Long, to: Long, reportType: ReportType, errorMessage: (ErrorResponse?) -> String): ReportsData? =
        requestProvider.provideRequestFor(reportType, HttpMethod.POST, ReportRequestDto(from = from, to = to))
            .dataOrThrow(errorMessage)

    /** Mails the report for from..to to the registered email (tradebook, ledger, P&L). */
    suspend fun requestReportOnMail(from: Long, to: Long, reportType: ReportType, errorMessage: (ErrorResponse?) -> String): Boolean =
        requestProvider.provideMailRequestFor(
            reportType, HttpMethod.POST, ReportRequestDto(DeliveryMode.EMAIL.name, from, to), DeliveryMode.EMAIL
        ).dataOrThrow(errorMessage)

    /** The download link of one day's document. */
    suspend fun downloadDocument(reportType: ReportType, day: Long, errorMessage: (ErrorResponse?) -> String): ReportResponse =
        requestProvider.provideRequest(reportType, HttpMethod.POST, ReportRequest(day), DeliveryMode.DOWNLOAD)
            .dataOrThrow(errorMessage)

    /** Mails one day's document to the registered email. */
    suspend fun sendDocumentToMail(reportType: ReportType, day: Long, errorMessage: (ErrorResponse?) -> String): Boolean =
        requestProvider.provideMailRequest(reportType, HttpMethod.POST, ReportRequest(day), DeliveryMode.EMAIL)
            .dataOrThrow(errorMessage)
}
