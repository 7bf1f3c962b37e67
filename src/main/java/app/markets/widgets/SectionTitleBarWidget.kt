/*
 * Renders the headers above market screen sections. Each public title bar picks a caption, falling
 * back to a localized string resource when its title is null, and hands it to the private
 * SectionTitleBar. SectionTitleBar draws one full-width row. The caption sits on the left, with an
 * info icon beside it when a click handler is passed, and a formatted group label sits at the
 * right end when a group name is passed. The wrappers differ only in their fallback string and in
 * which of these optional parts they request.
 */
package app.markets.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.ApeTheme
import com.valdano.markets.MarketConstants
import com.valdano.markets.MarketDrawables
import ape.image.ApeImage
import ape.text.ApeText

@Composable
fun AdvDecTitleBar(title: String?, groupName: String, onClickInfo: () -> Unit){
    // Only null triggers the fallback; an empty string is shown as is, giving a blank caption.
    val titlestr = title ?: stringResource(MarketConstants.advDecTitle)
    SectionTitleBar(
        groupname = groupName, title = titlestr, onClickInfo = onClickInfo
    )
}


@Composable
fun ETFsTitleBar(title: String?){
    val titlestr = title ?: stringResource(MarketConstants.etfsTitle)
    SectionTitleBar(
        title = titlestr
    )
}

@Composable
 fun FiiDiiTitleBar(title : String?, onClickInfo: () -> Unit){
    val titlestr = title ?: stringResource(MarketConstants.fiiDiiTitle)
    SectionTitleBar(
        title = titlestr, onClickInfo = onClickInfo
    )
}

@Composable
 fun GroupNameWidget(groupName: String) {
    // The group name is substituted into a format string resource, so the text around it comes
    // from the localized resource.
    ApeText(
        text = stringResource(MarketConstants.groupNameFormat, groupName),
        style = ApeTheme.typography.groupLabel().copy(color = ApeTheme.colors.secondaryText())
    )
}

@Composable
fun IndicesTitleBar(title: String?){
    val titlestr = title ?: stringResource(MarketConstants.indicesTitle)
    SectionTitleBar(
        title = titlestr
    )
}

@Composable
fun NewsTitleBar(title: String?) {
    val titlestr = title ?: stringResource(MarketConstants.newsTitle)
    SectionTitleBar(
        title = titlestr
    )
}

@Composable
private fun SectionTitleBar(
    modifier: Modifier = Modifier,
    groupname: String? = null, title: String, onClickInfo: (() -> Unit)? = null
) {
    // SpaceBetween pins the title group to the start and the group label to the end; with no group
    // label, the lone title group stays at the start.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = ApeTheme.spacing.base(),
                top = ApeTheme.spacing.base(),
                end = ApeTheme.spacing.base(),
                bottom = ApeTheme.spacing.titleBottom()
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            ApeText(
                title,
                style = ApeTheme.typography.sectionTitle().copy(color = ApeTheme.colors.primaryText())
            )
            // Info icon is shown only when a click handler is supplied
            onClickInfo?.let {
                // Modifiers apply in order: clip before clickable keeps the ripple circular, and
                // padding after clickable makes the tappable circle larger than the icon drawn by
                // size.
                ApeImage(
                    painter = painterResource(id = MarketDrawables.infoIcon),
                    contentDescription = stringResource(id = MarketConstants.infoDescription),
                    modifier = modifier
                        .clip(CircleShape)
                        .clickable {
                            onClickInfo.invoke()
                        }.padding(ApeTheme.spacing.iconPadding())
                        .size(ApeTheme.spacing.base()),
                    colorFilter = ColorFilter.tint(ApeTheme.colors.iconTint())
                )
            }
        }
        // Only AdvDecTitleBar and StockMovementTitleBar pass a group name, so only their headers
        // show this label.
        groupname?.let {
            GroupNameWidget(
                it
            )
        }
    }
}

@Composable
fun StockMovementTitleBar(title: String?, groupName: String) {
    val titlestr = title ?: stringResource(MarketConstants.stockMovementTitle)
    SectionTitleBar(
        groupname = groupName, title = titlestr
    )
}
/**
 * Like the ETFs, Indices and News bars, this passes only a caption, so it shows no info icon or
 * group label.
 */
@Composable
fun SectoralPerformanceTitleBar(title : String?){
    val titlestr = title ?: stringResource(MarketConstants.sectoralPerformanceTitle)
    SectionTitleBar(
        title = titlestr
    )
}
