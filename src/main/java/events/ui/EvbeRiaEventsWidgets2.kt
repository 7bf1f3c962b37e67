/*
 * Compose widgets for an events and reports screen, all styled from AppTheme. The duration filter
 * reads and writes a MutableState owned by the caller, so a tap on a tab updates the shared index
 * and recomposes whatever reads it. The header widget formats each column title with formatTitle
 * and may add info buttons that forward clicks to onClickInfo. Each report row opens its link
 * through UrlUtils. ReportTitle, ReportSubtitle and EventsDivider are small helpers used by the
 * row and header widgets.
 */
package events.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import androidx.compose.material.Divider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import selector.renderSelector
import com.valdano.veldevia.common.util.UrlUtils
import app.theme.ApeTheme as AppTheme
import androidx.compose.material.ModalBottomSheetState as ScripDetailState
import events.model.HeaderData as EventHeaderData
import ape.image.ApeImage as AppImage
import welnevo.fundamentals.ui.ScriptInfoButton
import app.welnevo.WelneVoReportEventData as ReportItem
import res.R
import ape.text.ApeText
import java.util.Locale

private val DefaultWidgetHeight = 65.dp

/**
 * Duration filter for the reports list; only shown when there are at least two durations to pick from.
 */
@Composable
fun WelneVoReportDurationFilterWidget(
    durationItems: List<String>?,
    selectedDurationIndex: MutableState<Int>
) {
    // A null list, or a list with one item such as ["1M"], emits nothing at all, not even the
    // background or padding.
    if (durationItems != null && durationItems.size >= 2) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.filterBackground)
                .padding(
                    start = AppTheme.spacing.contentPadding,
                    top = AppTheme.spacing.verticalPadding,
                    end = AppTheme.spacing.contentPadding,
                    bottom = AppTheme.spacing.verticalPadding
                )
        ) {
            // Reading .value during composition subscribes this scope, so the write in
            // onTabSelected makes the selector redraw with the new index.
            val selectedIdx = selectedDurationIndex.value

            // The tapped index goes straight into the caller's state, so any other composable that
            // reads the same MutableState sees the same selection.
            renderSelector(
                items = durationItems,
                selectedIndex = selectedIdx,
                onTabSelected = { index ->
                    selectedDurationIndex.value = index
                }
            )
        }
    }
}

/**
 * Quotation icon followed by the info text, set off by a vertical line on its left.
 */
@Composable
fun EvbeRiaEventHeaderInfoWidget(
    infoText: String
) {
    // The icon is emitted as a sibling before the Row, so its position comes from the caller's
    // layout; inside a Column it sits above the text block.
    AppImage(
        painter = painterResource(R.drawable.ic_quotation),
        contentDescription = "quotation",
        modifier = Modifier.padding(
            start = AppTheme.spacing.contentPadding,
            bottom = AppTheme.spacing.iconSpacing
        )
    )
    // Intrinsic minimum height sizes the Row to its tallest child, the wrapped text, so the
    // fillMaxHeight line below stretches exactly as tall as the text.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
            .padding(
                start = AppTheme.spacing.startPadding,
                top = AppTheme.spacing.contentPadding,
                end = AppTheme.spacing.endPadding,
                bottom = AppTheme.spacing.contentPadding
            )
    ) {
        Box(
            modifier = Modifier
                .width(AppTheme.spacing.lineWidth)
                .fillMaxHeight()
                .background(AppTheme.colors.divider)
        )
        // weight(1f) gives the text the width left after the line, so long text wraps instead of
        // pushing past the end padding.
        ApeText(
            text = infoText,
            modifier = Modifier
                .weight(1.0f)
                .padding(
                    start = AppTheme.spacing.contentPadding,
                    top = AppTheme.spacing.lineWidth,
                    bottom = AppTheme.spacing.lineWidth
                ),
            style = AppTheme.typography.body.copy(color = AppTheme.colors.infoText)
        )
    }
}

/**
 * Lays out one row of column titles, each with an optional info button, and adds a separator below
 * only when titles use the dark style.
 */
@Composable
fun EvbeRiaEventsListHeaderWidget(
    headerData: List<EventHeaderData>,
    isTitleDark: Boolean = true,
    evbeRiaViewModel: WelneVoViewModel,
    state: ScripDetailState,
    onClickInfo: (String?) -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // Every entry gets weight 1, so the width is split evenly; for example, three headers each
        // take a third.
        headerData.forEach { data ->
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = AppTheme.spacing.contentPadding,
                        vertical = AppTheme.spacing.contentPadding
                    )
                    .weight(1.0f)
            ) {
                // For example, "REPORT DATE" becomes "Report date".
                val capitalizedTitle = formatTitle(data.title)
                // The same flag also decides whether the separator below is drawn.
                val titleStyle = if (isTitleDark) {
                    AppTheme.typography.titleEmphasized.copy(color = AppTheme.colors.headerText)
                } else {
                    AppTheme.typography.titleRegular.copy(color = AppTheme.colors.headerText)
                }
                ApeText(
                    text = capitalizedTitle,
                    style = titleStyle
                )
                // The spacer is added even when the info button is hidden, so every title keeps
                // the same trailing gap.
                Spacer(modifier = Modifier.width(AppTheme.spacing.iconSpacing))
                if (data.isIButtonVisible) {
                    // The button receives the unformatted title together with the entry's
                    // description map, and clicks are passed on to the caller's onClickInfo.
                    ScriptInfoButton(
                        shareInfo = data.infoTitleDescriptionMap,
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp),
                        title = data.title,
                        welneVoViewModel = evbeRiaViewModel,
                        state = state,
                        onInfoClick = onClickInfo
                    )
                }
            }
        }
    }
    if (isTitleDark) {
        EventsDivider(AppTheme.colors.separator)
    }
}

/**
 * A report row; tapping it opens the report's link when it has one.
 */
@Composable
fun EvbeRiaReportListItemWidget(item: ReportItem?) {

    // The context is captured during composition because the click lambda runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current

    // A null item renders nothing.
    if (item == null) return

    Row(
        modifier = Modifier
            .clickable {
                val url = item.url
                // With no url the row still takes the tap but does nothing.
                if (url != null) {
                    UrlUtils.openUrl(context, url)
                }
            }
            .padding(
                start = AppTheme.spacing.contentPadding,
                top = AppTheme.spacing.contentPadding,
                end = AppTheme.spacing.contentPadding,
                bottom = AppTheme.spacing.contentPadding
            )
    ) {
        Column(modifier = Modifier.weight(1.0f)) {
            // A missing title, timestamp or source is shown as an empty string rather than
            // skipped.
            ReportTitle(item.title ?: "")
            Spacer(modifier = Modifier.height(AppTheme.spacing.itemSpacing))
            // Timestamp and source fill the format string's arguments in that order.
            ReportSubtitle(
                stringResource(
                    R.string.report_detail_format,
                    item.timestamp ?: "",
                    item.source ?: ""
                )
            )
        }

        // The icon sits after the weighted column, so it stays at the end of the row whatever the
        // text length.
        Box(
            modifier = Modifier.padding(AppTheme.spacing.iconSpacing),
            contentAlignment = Alignment.Center
        ) {
            AppImage(
                painter = painterResource(R.drawable.ic_report_link),
                contentDescription = stringResource(R.string.report_link_description),
                colorFilter = ColorFilter.tint(AppTheme.colors.iconTint)
            )
        }
    }
}

/**
 * Lower-cases the title and upper-cases its first character, both in the default locale.
 */
fun formatTitle(title: String): String {
    // An empty title stays empty. If the first character is not a lowercase letter after lowering,
    // it is left as is, so "HELLO" gives "Hello" and "2ND" gives "2nd".
    return title.lowercase(Locale.getDefault()).replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
    }
}

/** A report row's title. */
@Composable
fun ReportTitle(title: String) {
    ApeText(text = title, style = AppTheme.typography.titleRegular.copy(color = AppTheme.colors.headerText))
}

/** A report row's detail line. */
@Composable
fun ReportSubtitle(text: String) {
    ApeText(text = text, style = AppTheme.typography.body.copy(color = AppTheme.colors.infoText))
}

/** The line under the events list's column headers. */
@Composable
fun EventsDivider(color: Color) {
    Divider(color = color, thickness = AppTheme.spacing.dividerThickness)
}
