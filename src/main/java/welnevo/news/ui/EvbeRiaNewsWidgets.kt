package welnevo.news.ui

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
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.welnevo.WelneVoReportEventData as WelneVoReportEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ColorFilter
import events.ui.ReportSubtitle
import events.ui.ReportTitle
import res.R
import selector.renderSelector
import app.theme.ApeTheme
import app.resources4.StringIds
import app.resources4.Strings
import app.welnevo.events.ValueFormatter
import util.date.DateFormatter
import ape.text.ApeText
import ape.image.ApeImage
import com.valdano.veldevia.common.util.UrlUtils

/**
 * Draws the duration selector only when there are at least two choices, and writes each tap
 * straight back into the caller's MutableState so whoever holds that state sees the new index.
 */
@Composable
fun WelneVoReportDurationFilterWidget(durationItems: List<String>?, selectedDurationIndex: MutableState<Int>) {
    // With null, empty or single-item lists no Column is emitted at all, so the widget takes no
    // space and no background strip appears.
    if (durationItems != null && durationItems.size >= 2) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(ApeTheme.colors.cardContainer)
                .padding(
                    start = ApeTheme.spacing.large,
                    top = ApeTheme.spacing.medium,
                    end = ApeTheme.spacing.large,
                    bottom = ApeTheme.spacing.medium
                )
        ) {
            // The selector reads the current index from the state and its callback replaces it
            // with the tapped index, making the caller's state the only record of the selection.
            renderSelector(
                items = durationItems,
                selectedIndex = selectedDurationIndex.value,
                onTabSelected = { selectedDurationIndex.value = it }
            )
        }
    }
}

/**
 * Emits the quotation image and the quoted Row as two separate siblings with no container of their
 * own, so the caller's layout decides how they stack.
 */
@Composable
fun EvbeRiaNewsHeaderInfoWidget(infoText: String) {
    ApeImage(
        painter = painterResource(R.drawable.ic_quotation),
        contentDescription = "quotation",
        modifier = Modifier.padding(start = ApeTheme.spacing.large, bottom = ApeTheme.spacing.iconGap)
    )
    // IntrinsicSize.Min sizes the Row to its children's minimum intrinsic height, which is driven
    // by the wrapped text; without it the bar's fillMaxHeight would have no bounded height to
    // match.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
            .padding(
                start = ApeTheme.spacing.contentStart,
                top = ApeTheme.spacing.large,
                end = ApeTheme.spacing.contentEnd,
                bottom = ApeTheme.spacing.large
            )
    ) {
        // Vertical bar beside the quoted text
        Box(
            modifier = Modifier
                .width(ApeTheme.spacing.hairline)
                .fillMaxHeight()
                .background(ApeTheme.colors.quoteLine)
        )
        // weight(1f) hands the text all the width left after the hairline bar and its padding.
        ApeText(
            text = infoText,
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = ApeTheme.spacing.large,
                    top = ApeTheme.spacing.hairline,
                    bottom = ApeTheme.spacing.hairline
                ),
            style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textSecondary)
        )
    }
}

/**
 * Each string becomes a cell with weight 0.25, and weights are relative among siblings, so four
 * strings get a quarter each while two strings get half each; a divider always follows the row.
 */
@Composable
fun EvbeRiaNewsListHeaderWidget(headerData: List<String>, isHeading: Boolean = true) {
    Row(modifier = Modifier.fillMaxWidth().background(ApeTheme.colors.cardContainer)) {
        headerData.forEach {
            // The style choice is the same for every cell, so all cells share caption styling for
            // headings and subtitle styling otherwise.
            val textStyle = if(isHeading) ApeTheme.typography.caption else ApeTheme.typography.subtitle
            ApeText(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ApeTheme.spacing.large, vertical = ApeTheme.spacing.large)
                    .weight(0.25f),
                style = textStyle.copy(color = ApeTheme.colors.textPrimary)
            )
        }
    }
    NewsListItemDivider(ApeTheme.colors.divider)
}

/**
 * The pair's second value is the link; when it is null the function returns before drawing
 * anything, so neither the row nor a divider appears.
 */
@Composable
fun EvbeRiaNewsListReportsWidget(headerData: Pair<List<String>, String?>, isHeading: Boolean = true,event: WelneVoReportEvent?) {
    if(headerData.second==null){
        return
    }
    val context = LocalContext.current
    Row(modifier = Modifier.clickable {
        // The early return above already rules out null, so this elvis branch only keeps the
        // lambda's type as non-null when the row is clicked.
        UrlUtils.openUrl(context, headerData.second ?: return@clickable)
    }.fillMaxWidth().background(ApeTheme.colors.cardContainer)) {
        headerData.first.forEach {
            val textStyle = if(isHeading) ApeTheme.typography.caption else ApeTheme.typography.subtitle
            ApeText(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ApeTheme.spacing.large, vertical = ApeTheme.spacing.large)
                    .weight(0.25f),
                style = textStyle.copy(color = ApeTheme.colors.textPrimary)
            )
        }
        // The icon carries no weight, so the Row measures it first and the weighted text cells
        // share the width that remains.
        ApeImage(
            painter = painterResource(R.drawable.ic_report_link),
            contentDescription = stringResource(Strings.viewReport),
            modifier = Modifier.padding(top = ApeTheme.spacing.large),
            colorFilter = ColorFilter.tint(ApeTheme.colors.iconTint)
        )
    }

    // Unlike the list header, a divider is added here only for heading rows.
    if(isHeading) {
        NewsListItemDivider(ApeTheme.colors.divider)
    }
}

/**
 * Shows one report as a tappable row that opens its url, with title, a type-and-time subtitle and
 * a link icon; a null event draws nothing.
 */
@Composable
fun EvbeRiaReportListItemWidget(event: WelneVoReportEvent?) {
    val context = LocalContext.current
    if (event == null) return
    // A null url makes the click do nothing rather than open an empty link.
    val clickableModifier = Modifier.clickable(onClick = { UrlUtils.openUrl(context, event.url ?: return@clickable) })
    Row(modifier = clickableModifier.padding(horizontal = ApeTheme.spacing.large, vertical = ApeTheme.spacing.large)) {
        // weight(1f) gives the text column all the width not taken by the icon box.
        Column(modifier = Modifier.weight(1f)) {
            ReportTitle(event.description ?: "")
            Spacer(modifier = Modifier.height(ApeTheme.spacing.small))
            // The timestamp is reparsed from a pattern with a numeric zone offset into a
            // day-month-year, 12-hour display form; a null timestamp leaves the subtitle ending in
            // the separator followed by nothing.
            ReportSubtitle("${event.reportType}  |  ${(event.timestamp?.let {
                ValueFormatter.formatOrDash(
                    DateFormatter.reformat(it, "yyyy-MM-dd'T'HH:mm:ssZ", "dd MMM yyyy, hh:mm a")
                )
            } ?: "")}")
        }
        Box(
            modifier = Modifier.padding(ApeTheme.spacing.iconGap),
            contentAlignment = Alignment.Center
        ) {
            ApeImage(
                painter = painterResource(R.drawable.ic_report_link),
                contentDescription = stringResource(Strings.viewReport),
                colorFilter = ColorFilter.tint(ApeTheme.colors.iconTint)
            )
        }
    }
}
