/*
 * Renders a titled vertical list of timeline events, turning each event into a display item
 * through PaymentLabels with the current context and drawing it as a timeline state item. Events
 * for which no item is built are skipped. Whether an item shows a divider depends on its index in
 * the input list, so if the last event builds no item, the item before it still draws a divider.
 */
package ui.withdrawdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import ape.text.ApeText
import app.resources3.ResourceIdTable
import app.theme.ApeTheme
import app.transaction.display.PaymentLabels
import device.timeline.TimelineEvent
import timeline.ApeTimelineStateItem

@Composable
internal fun TimelineView(
    timelines: List<TimelineEvent>
) {
    Column(
        modifier = Modifier.padding(ApeTheme.spacing.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ApeText(
            text=stringResource(ResourceIdTable.timelineTitle),
            style = ApeTheme.typography.titleSmall.copy(
                color = ApeTheme.colors.textSecondary,
                fontWeight = FontWeight.Bold
            ),
        )

        // Only top padding is set, so the spacer just adds a medium gap between the title and the
        // first item.
        Spacer(modifier = Modifier.padding(top = ApeTheme.spacing.medium))

        timelines.forEachIndexed { index, it ->

            val context = LocalContext.current
            // A null result means neither a row nor a divider is drawn for this event.
            PaymentLabels.buildTimelineItem(
                context,
                it,
            )?.let { timelineItemBuiltResult ->
                val hasDivider = index < timelines.size - 1
                ApeTimelineStateItem(
                    modifier = Modifier.padding(start = ApeTheme.spacing.small),
                    title = timelineItemBuiltResult.getTitle(),
                    subTitle = timelineItemBuiltResult.getSubTitle(),
                    color = timelineItemBuiltResult.getColor(),
                    iconResId = timelineItemBuiltResult.getIconResId(),
                    detailsStyle = timelineItemBuiltResult.getDetailsStyle(),
                    showDivider = hasDivider
                )
            }
        }

    }
}
