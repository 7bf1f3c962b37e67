/*
 * Shows a list of reports of one type for a date range, backed by a ReportsViewModel that Hilt
 * scopes to the navigation back stack entry. ViewReportsScreen collects the model's UI state,
 * download events and message events, then lays out a title bar, a duration heading and one row
 * per report date. Each row's icons call back into the model to download the report or to send it
 * by mail. A download event that carries a url starts a system download, and the model logs a view
 * event when the report or duration type changes.
 */
package reports.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import com.valdano.veldevia.accounts.reports.ReportsViewModel
import com.valdano.veldevia.common.util.SystemDownloader
import util.date.DateFormatter
import app.ape.divider.ApeDivider
import ape.image.ApeImage
import report.model.ReportBase
import reports.model.DurationType
import reports.model.ReportType
import resources.DrawableResources
import resources.StringResources
import scaffold.ApeScaffold
import app.killswitch.ui.SnackBarHost
import ape.text.ApeText
import app.theme.ApeTheme
import ape.titlebar.ApeTitleBarL2
import java.util.Locale

/**
 * Composable only because stringResource needs composition; both dates go through
 * DateFormatter.parseAndFormatDate with the model's crashlytics and are inserted into the
 * durationRange format string.
 */
@Composable
private fun GetDuration(start: String, end: String, model: ReportsViewModel): String {
    return stringResource(
        StringResources.durationRange,
        DateFormatter.parseAndFormatDate(start, model.crashlytics),
        DateFormatter.parseAndFormatDate(end, model.crashlytics),
    )
}

@Composable
private fun GetDurationTitle(
    modifier: Modifier = Modifier,
    start: String,
    end: String,
    model: ReportsViewModel,
) {
    // Adds medium vertical spacing on top of whatever modifier the caller passes, here the
    // screen's horizontal padding.
    ApeText(
        text = GetDuration(start, end, model),
        modifier = modifier.padding(
            vertical = ApeTheme.spacing.medium,
        ),
        style = ApeTheme.typography.subtitle.copy(color = ApeTheme.colors.textPrimary),
    )
}

@Composable
private fun GetListItem(
    modifier: Modifier = Modifier,
    report: ReportBase,
    type: String,
    onDownload: (String, Long) -> Unit,
    onDetail: (String, Long) -> Unit,
) {
        // The row label doubles as the title handed to both callbacks, e.g. if formatDayNumber
        // gives "12" and type is "pdf", the title is "12.pdf".
        val title = "${DateFormatter.formatDayNumber(report.day)}.${type}"
            Column {
                Row(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(vertical = ApeTheme.spacing.small),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ApeText(
                        text = title,
                        style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary),
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.small),
                    ) {
                        // Both icons pass the same title and report.day, so the model receives
                        // identical arguments for download and for mail.
                        ApeImage(
                            painter = painterResource(DrawableResources.downloadIcon),
                            contentDescription = "next_arrow",
                            modifier = Modifier.clickable { onDownload(title, report.day) }
                        )
                        ApeImage(
                            painter = painterResource(DrawableResources.detailIcon),
                            contentDescription = "next_arrow",
                            modifier = Modifier.clickable { onDetail(title, report.day) }
                        )
                    }
                }
                ApeDivider(
                    modifier = Modifier.padding(
                        start = ApeTheme.spacing.small
                    )
                )
            }
    }

@Composable
fun ViewReportsScreen(
    backStackEntry: NavBackStackEntry,
    type: String,
    durationType: DurationType,
    from: String,
    to: String,
    onBackPressed: () -> Unit,
) {
    // Tying the model to backStackEntry keeps one instance per navigation entry across
    // recompositions instead of creating a new one each time.
    val model: ReportsViewModel = hiltViewModel(backStackEntry)

    val uiState by model.uiStateFlow.collectAsStateWithLifecycle()
    // The null initial values mean nothing is downloaded and no snackbar message is shown until
    // the model's flows emit.
    val fileDownloadEvent by model.fileDownloadFlow.collectAsState(initial = null)
    val messageEvent by model.messageFlow.collectAsState(initial = null)

    // The route string is mapped once and the result drives the title, the contract-note footer,
    // both row actions and the tracking call.
    val reportType = ReportType.fromValue(type)
    // Nothing happens when the event or its url is null; a missing title falls back to
    // "Report.pdf", and the file goes under "Reports".
    fileDownloadEvent?.let {
        it.url?.let { url ->
            SystemDownloader.startDownload(it.title ?: "Report.pdf", "Reports", url)
        }
    }

    ApeScaffold(
        topBar = {
            ApeTitleBarL2(
                title = getTitle(reportType),
                onBackClick = onBackPressed,
            )
        },
        bottomBar = {
            // Contract notes get an extra explanatory line below the list
            if (reportType == ReportType.CONTRACT_NOTE) {
                ApeText(
                    text = stringResource(
                        StringResources.contractNoteInfo,
                        stringResource(reportType.title).lowercase(Locale.ROOT),
                    ),
                    modifier = Modifier
                        .padding(bottom = ApeTheme.spacing.small)
                        .padding(horizontal = ApeTheme.spacing.small),
                    style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary),
                )
            }
        },
        snackbarHost = {
            SnackBarHost(
                snackbarHostState = it,
                messages = messageEvent,
            )
        }
    ) { _ ->
        val modifier = Modifier.padding(horizontal = ApeTheme.spacing.small)
            // The heading is always the first item, so when data or its dates are null the list
            // still shows the duration and no rows.
            LazyColumn {
                item {
                    GetDurationTitle(
                        modifier = modifier,
                        start = from,
                        end = to,
                        model = model
                    )
                }
                // Every row uses the fixed "pdf" suffix and forwards the resolved reportType with
                // the day and title to the model.
                items(uiState.data?.dates ?: emptyList()) { report ->
                    GetListItem(
                        modifier = modifier,
                        report = report,
                        type = "pdf",
                        onDownload =  { title, day ->
                            model.downloadReport(day, title, reportType)
                        },
                        onDetail =  { title, day ->
                            model.sendReportToMail(day, title, reportType)
                        },
                    )
                }
            }
    }
    // Keyed on reportType and durationType, so the event is sent once on entering composition and
    // again only when either key changes, not on every recomposition.
    LaunchedEffect(reportType, durationType) {
        model.trackReportAction("REPORT_DETAILS_VIEW_LOADED", reportType, durationType)
    }
}

/**
 * Nests the report type's own title string inside the generic reportTitle format for the title
 * bar.
 */
@Composable
private fun getTitle(type: ReportType) =
    stringResource(StringResources.reportTitle, stringResource(type.title))
