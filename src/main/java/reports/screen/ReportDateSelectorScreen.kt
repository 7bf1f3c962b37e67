/*
 * Lets the user choose a duration, or a custom from/to date range, for one report type and then
 * request that report. ReportDateSelectorScreen reads all of its state from ReportsViewModel flows
 * and sends user choices back through setter calls. The duration field opens a modal bottom sheet
 * spinner, and DATE_RANGE shows two date pickers limited to the past year. Results come back as
 * flows: a sent-mail event navigates to the details page with dates reformatted to yyyy-MM-dd, and
 * a file state carrying both url and title is handed to SystemDownloader. The private getters at
 * the end only unwrap State values.
 */
package reports.screen

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.material.rememberModalBottomSheetState
import util.date.DateFormatter
import app.killswitch.ui.SnackBarHost
import resources.StringResources
import snackbar.SnackBarMessage as SnackbarMessage
import app.theme.ApeTheme
import androidx.compose.material.ModalBottomSheetLayout
import app.ui.state.OpenUrlState
import app.ui.util.empty
import androidx.compose.material.Scaffold
import ape.spinner.ApeSpinner
import ape.spinner.ApeSpinnerItemData as SpinnerItemData
import ape.text.ApeText
import ape.titlebar.ApeTitleBarL2
import ape.atoms.buttons.ApeFullButtonPrimary
import ape.inputfields.ApeInputField
import ape.datepicker.ApeDatePicker
import com.valdano.veldevia.accounts.reports.ReportsViewModel
import com.valdano.veldevia.common.util.SystemDownloader
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import reports.model.DurationType
import reports.model.ReportType
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Composes the screen from ViewModel state. While the reports list is empty it draws nothing at
 * all. No state is held here besides the sheet state and a coroutine scope; every choice goes back
 * to the ViewModel, and the UI redraws from its flows.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReportDateSelectorScreen(
    navBackStackEntry: NavBackStackEntry,
    reportType: ReportType,
    openDetailsPage: (DurationType, String, String) -> Unit,
    onBackPressed: () -> Unit
) {
    // Scoped to the given back stack entry, so the same ViewModel instance survives recompositions
    // and lives as long as that entry.
    val reportsViewModel: ReportsViewModel = hiltViewModel(navBackStackEntry)
    val context = LocalContext.current

    // This sits directly in the composable body rather than in an effect, so it runs again on
    // every recomposition with the same reportType.
    reportsViewModel.selectReportType(reportType)
    val reportsList = reportsViewModel.reportsListFlow.collectAsState()
    // Returning early skips everything below, including both LaunchedEffects and the bottom sheet,
    // until the list flow emits a non-empty list; that emission triggers a recomposition that gets
    // past this line.
    getDurationList(reportsList).firstOrNull() ?: return //wait till reports list is fetched
    val selectedDuration = reportsViewModel.durationTypeFlow.collectAsState()

    val fromDate = reportsViewModel.dateFromFlow.collectAsState()
    val toDate = reportsViewModel.dateToFlow.collectAsState()
    val errorState = reportsViewModel.dateRangeErrorFlow.collectAsState()

    // These flows get an explicit null initial value, so the snackbar and download checks see null
    // until the first emission.
    val messageState = reportsViewModel.messageFlow.collectAsState(initial = null)
    val screenState = reportsViewModel.uiStateFlow.collectAsStateWithLifecycle()
    val reportFile = reportsViewModel.fileDownloadFlow.collectAsState(initial = null)

    // Keyed on Unit, so the collector starts once and keeps running across recompositions. It
    // reads the State objects when each event arrives, so the duration and dates sent are the
    // current ones, with day-first strings turned into year-first ones.
    LaunchedEffect(Unit) {
        reportsViewModel.mailSentFlow.collectLatest { isSent ->
            if (isSent) openDetailsPage(
                getSelectedDuration(selectedDuration),
                DateFormatter.reformat(fromDate.value, "dd/MM/yyyy", "yyyy-MM-dd"),
                DateFormatter.reformat(toDate.value, "dd/MM/yyyy", "yyyy-MM-dd")
            )
        }
    }

    // Starts the download once the report file has both a url and a title
    if (getReportFile(reportFile)?.url != null && getReportFile(reportFile)?.title != null) {
        // The url and title were both checked non-null just above, so the "Report.pdf" and
        // empty-string fallbacks only satisfy the nullable types. No navigation or progress
        // callback is passed.
        SystemDownloader.startDownload(
            fileName = getReportFile(reportFile)?.title ?: "Report.pdf",
            folderPath = "Reports",
            downloadUrl = getReportFile(reportFile)?.url ?: "",
            openDetailsPage = null,
            onProgress = null)
    }

    // skipHalfExpanded, together with a confirmValueChange that rejects HalfExpanded, keeps the
    // sheet moving only between Hidden and Expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        confirmValueChange = {
            it != ModalBottomSheetValue.HalfExpanded
        }
    )
    // Needed because show() and hide() on the sheet state suspend and are called from click
    // callbacks.
    val scope = rememberCoroutineScope()

    Scaffold(
        topBar = {
            ApeTitleBarL2(
                title = stringResource(reportType.titleRes),
                onBackClick = onBackPressed,
            )
        },
        snackbarHost = { SnackBarHost(snackbarHostState = it, messages = getMessage(messageState)) },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(ApeTheme.spacing.medium)
                    .padding(top = ApeTheme.spacing.small)
            ) {
                // weight(1f) takes all remaining height, which pushes the button column to the
                // bottom of the screen.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    ApeText(
                        text = stringResource(reportType.descriptionRes),
                        style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary)
                    )

                    // Hides the duration field only when DATE_RANGE is the sole option. For
                    // example, a list of just [DATE_RANGE] skips straight to the pickers, while a
                    // one-item list with any other type still shows the field.
                    if (getDurationList(reportsList).size > 1 ||
                        (getDurationList(reportsList).size == 1 &&
                                getDurationList(reportsList).first() != DurationType.DATE_RANGE)
                    ) {
                        Spacer(modifier = Modifier.height(ApeTheme.spacing.extraLarge))

                        ApeText(
                            text = stringResource(StringResources.duration),
                            style = ApeTheme.typography.label.copy(color = ApeTheme.colors.textSecondary)
                        )

                        Spacer(modifier = Modifier.height(ApeTheme.spacing.small))

                        // The label resource is formatted with labelArg. The field is disabled
                        // while the UI state is loading, so the sheet cannot be opened
                        // mid-request.
                        durationSelectorContent(
                            title = stringResource(
                                getSelectedDuration(selectedDuration).label,
                                getSelectedDuration(selectedDuration).labelArg
                            ),
                            enabled = !screenState.value.isLoading,
                            onClick = {
                                scope.launch {
                                    sheetState.show()
                                }
                            }
                        )
                    }

                    Spacer(modifier = Modifier.height(ApeTheme.spacing.extraLarge))

                    // Only DATE_RANGE lets the user edit dates. For other durations the from and
                    // to strings come from whatever the ViewModel has stored.
                    if (getSelectedDuration(selectedDuration) == DurationType.DATE_RANGE) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.medium)
                        ) {
                            // Both pickers share the one range error, so they turn red together.
                            // Picked values go back to the ViewModel, which stores them as
                            // dd/MM/yyyy strings, the format reformatted above.
                            showDatePicker(
                                context,
                                stringResource(StringResources.fromDate),
                                !screenState.value.isLoading,
                                errorState.value != null,
                                reportsViewModel.parseDate(fromDate.value)
                            ) { year: Int, month: Int, day: Int ->
                                reportsViewModel.setFromDate(year, month, day)
                            }

                            showDatePicker(
                                context,
                                stringResource(StringResources.toDate),
                                !screenState.value.isLoading,
                                errorState.value != null,
                                reportsViewModel.parseDate(toDate.value)
                            ) { year: Int, month: Int, day: Int ->
                                reportsViewModel.setToDate(year, month, day)
                            }
                        }
                    }

                    // The same non-null error also disables the action button below.
                    errorState.value?.let {
                        ApeText(
                            text = it,
                            modifier = Modifier.padding(top = ApeTheme.spacing.small),
                            style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textError)
                        )
                    }
                }

                Column {
                    // Contract notes get an extra info line with the report title inserted in
                    // lowercase.
                    if (reportType == ReportType.CONTRACT_NOTE) {
                        ApeText(
                            text = stringResource(
                                StringResources.contractNoteInfo,
                                stringResource(reportType.titleRes).lowercase(Locale.ROOT),
                            ),
                            modifier = Modifier.padding(bottom = ApeTheme.spacing.small),
                            style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary)
                        )
                    }
                    // Enabled only when both date strings are non-empty and there is no range
                    // error. This holds for every duration, so a preset duration also needs the
                    // ViewModel to have filled in both dates.
                    ApeFullButtonPrimary(
                        text = stringResource(reportType.buttonTextRes).uppercase(Locale.ROOT),
                        enabled = fromDate.value.isNotEmpty() &&
                                toDate.value.isNotEmpty() &&
                                errorState.value == null,
                        loading = screenState.value.isLoading,
                        onClick = {
                            reportsViewModel.viewReport(reportType, getSelectedDuration(selectedDuration))
                        }
                    )
                }
            }
        }
    )

    // Drawn after the Scaffold, so the sheet and its scrim overlay the screen. Its own content is
    // empty.
    ModalBottomSheetLayout(
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        sheetContent = {
            val selectedIndex = getSelectedDuration(selectedDuration).ordinal
            val spinnerItems = getDurationList(reportsList).map {
                SpinnerItemData(
                    it.ordinal,
                    stringResource(it.label, it.labelArg)
                )
            }
            durationSelector(
                selectedIndex = selectedIndex,
                items = spinnerItems,
                onItemClick = { data ->
                    reportsViewModel.trackReportAction(
                        "REPORT_DETAILS_DURATION_SELECTED",
                        reportType,
                        DurationType.values().first { it.ordinal == data.id }
                    )
                    scope.launch {
                        // The duration changes only after hide() returns, which is after the
                        // sheet's hide animation.
                        sheetState.hide()
                        reportsViewModel.setDurationType(
                            DurationType.values().first { it.ordinal == data.id }
                        )
                    }
                }
            )
        },
        content = {}
    )

    // Keyed on reportType, so the event fires once per type. Because of the early return, this
    // only happens after the reports list is non-empty.
    LaunchedEffect(reportType) {
        reportsViewModel.trackReportDetailsLoaded(reportType)
    }
}

/**
 * Wraps ApeSpinner with fixed padding and a fixed title and subtitle. selectedIndex is compared
 * against item ids, which are ordinals here, not positions.
 */
@Composable
fun durationSelector(
    selectedIndex: Int,
    items: List<SpinnerItemData>,
    onItemClick: (SpinnerItemData) -> Unit
) {
    ApeSpinner(
        modifier = Modifier.padding(
            horizontal = ApeTheme.spacing.medium,
            vertical = ApeTheme.spacing.large,
        ),
        title = stringResource(StringResources.duration),
        subtitle = stringResource(StringResources.selectDuration),
        list = items,
        selectedId = selectedIndex,
        onItemClick = onItemClick
    )
}

/**
 * A read-only field with a tap overlay. onValueChange ignores input, and the Box stacks a Spacer
 * sized by matchParentSize over the field.
 */
@Composable
private fun ColumnScope.durationSelectorContent(
    title: String,
    enabled: Boolean,
    onClick: () -> Unit
) {
    Box {
        ApeInputField(
            modifier = Modifier.fillMaxWidth(),
            value = TextFieldValue(title),
            enabled = enabled,
            onValueChange = {}
        )
        // Taps open the duration sheet instead of editing the text.
        Spacer(modifier = Modifier.matchParentSize().clickable(enabled = enabled) { onClick() })
    }
}

/**
 * Draws a labelled date picker that takes an equal share of the row's width. Each call builds a
 * fresh Calendar, so the allowed range is recomputed relative to the current time on every
 * recomposition.
 */
@Composable
private fun RowScope.showDatePicker(
    context: Context,
    title: String,
    enabled: Boolean,
    hasError: Boolean,
    initialDateValue: Date?,
    onDateSelected: (year: Int, month: Int, dayOfMonth: Int) -> Unit
) {
    val calendar = Calendar.getInstance()
    Column(
        modifier = Modifier.weight(1f)
    ) {
        ApeText(
            text = title,
            style = ApeTheme.typography.label.copy(color = ApeTheme.colors.textSecondary)
        )

        Spacer(modifier = Modifier.height(ApeTheme.spacing.small))

        // Calendar.getTime returns a new Date, so moving the calendar back a year does not change
        // maxDate. The range is therefore one year back up to now.
        val maxDate = calendar.time
        calendar.add(Calendar.YEAR, -1)
        val minDate = calendar.time

        // The same calendar is reused for the initial date only after both bounds are captured.
        // Doing this earlier would base the range on the stored date instead of today.
        if(initialDateValue != null) calendar.time = initialDateValue

        // The initial month comes from Calendar.MONTH, which is zero-based. All three initial
        // values are null when there is no stored date.
        ApeDatePicker(
            context = context,
            onDateChange = { year: Int, month: Int, dayOfMonth: Int ->
                onDateSelected(year, month, dayOfMonth)
            },
            isError = hasError,
            dateRange = Pair(minDate, maxDate),
            format = "dd/MM/yy",
            enabled = enabled,
            backgroundColor = ApeTheme.colors.backgroundSecondary,
            year = if(initialDateValue != null) calendar.get(Calendar.YEAR) else null,
            month = if(initialDateValue != null) calendar.get(Calendar.MONTH) else null,
            day = if(initialDateValue != null) calendar.get(Calendar.DAY_OF_MONTH) else null
        )
    }
}

/**
 * Reading State.value during composition subscribes the caller, so a change in the list triggers
 * recomposition. The other three getters work the same way.
 */
private fun getDurationList(reportsList: State<List<DurationType>>): List<DurationType> {
    return reportsList.value
}

private fun getSelectedDuration(selectedDuration: State<DurationType>): DurationType {
    return selectedDuration.value
}

private fun getMessage(messageState: State<SnackbarMessage?>): SnackbarMessage? {
    return messageState.value
}

private fun getReportFile(reportFile: State<OpenUrlState?>): OpenUrlState? {
    return reportFile.value
}
