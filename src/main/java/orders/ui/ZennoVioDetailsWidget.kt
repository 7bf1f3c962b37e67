/*
 * Builds an order-support details screen in Jetpack Compose from prepared view data: a colored
 * hero header, a key/value details table, an optional bids list, a collapsible timeline and
 * support links. ZennoVioDetailsWidget is the entry point. It renders only for ModeType.REGULAR
 * items, which it treats as OrderBookSupportItem, and it builds the FAQ and contact-support
 * navigation callbacks. ZennoVioDetailsList lays the sections out as items of a LazyColumn inside
 * a Scaffold. The timeline's open/closed flag is remembered in ZennoVioDetailsTimelineWidget and
 * handed as a MutableState to OrderDetailsTimelineHeader, which flips it on tap. Each timeline
 * step draws an icon, with a vertical connector line below it on every step except a group's last
 * one.
 */
package orders.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.dashboard.SupportSection
import analytics.FundsCategory
import app.navigation.route.Route
import app.orders2.OrderStatusMapper
import app.support.model.ChatBotRequest
import app.support.model.ChatTopic
import app.theme.ApeTheme
import app.ui.theme.ColorToken
import app.theme.toColor
import app.ui.navigation.ApeNavigationList
import app.ui.navigation.NavigationListType
import app.ui.util.empty
import app.ui.util.onBackPressed
import ape.image.ApeImage
import ape.text.ApeText
import ape.titlebar.ApeTitleBarPresenter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.valdano.veldevia.common.util.getColorFilter
import ipo.bids.ui.IpoBidDetailsBottomSheetBidsWidget
import ipo.model.StatsTable
import model.modes.ModeType
import orders.R
import orderbook.OrderBookSupportItem
import orderbook.ZennoVioDetailsTable
import orderbook.SupportHeader
import orderbook.SupportItem
import orderbook.TextPair
import orderbook.TextStyleConfig
import orderbook.Timeline
import orderbook.TimelineSection
import systemui.StatusBarColor as SetStatusBarColor
import ui.text.ClickableHighlightText
import ui.text.MultiColorText
import app.killswitch.ui.TextWithDivider
import typography.toTextStyle

/**
 * Draws one timeline step: a column holding the icon and an optional connector line, then the
 * step's title/subtitle column to its right, all aligned to the top.
 */
@Composable
fun ApeTimelineStateWidgetItem(itemVM: TextStyleConfig, showDivider: Boolean, modifier: Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon is a square of itemVM.iconSize. A tint of ColorToken.TRANSPARENT means
                // no tint: colorFilter is null, so the drawable keeps its own colors, while any
                // other token is converted and applied.
                ApeImage(
                    painter = painterResource(itemVM.icon),
                    contentDescription = "details",
                    modifier = Modifier.width(itemVM.iconSize)
                        .height(itemVM.iconSize),
                    colorFilter = if (itemVM.iconTint == ColorToken.TRANSPARENT) null else getColorFilter(color = itemVM.iconTint.toColor()),
                )
                // The caller decides whether the connector appears; ApeTimelineWidgetItem passes
                // false for the last step so no line hangs below the final icon.
                if (showDivider) {
                    Spacer(modifier = Modifier.height(ApeTheme.spacing.xxSmall))
                    val dividerColor = itemVM.dividerColor.toColor()
                    // The connector is a fixed 50dp by 1dp line, not sized from the text beside
                    // it, so the vertical gap between two icons is 50dp plus the two xxSmall
                    // spacers around it.
                    Divider(
                        modifier = Modifier
                            .height(50.dp)
                            .width(1.dp),
                        color = dividerColor
                    )
                    Spacer(modifier = Modifier.height(ApeTheme.spacing.xxSmall))
                }
            }
            // A small horizontal gap separates the icon column from the text column.
            Spacer(Modifier.width(ApeTheme.spacing.small))
            TimelineColumnView(itemVM)
        }
    }
}

/**
 * Renders one timeline group: an optional title above a divider, then one step row per entry in
 * timelineStateVMs. The same modifier, usually horizontal padding from the caller, is applied to
 * both the title and every step.
 */
@Composable
fun ApeTimelineWidgetItem(zennoVioDetailsTimelineItemVM: Timeline, modifier: Modifier) {
    val timelineVMs = zennoVioDetailsTimelineItemVM.timelineStateVMs
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When title is null, neither the heading nor its medium spacer is drawn, and the steps
        // start at the top of the group.
        zennoVioDetailsTimelineItemVM.title?.let { title ->
            TextWithDivider(modifier = modifier) {
                MultiColorText(
                    text = title.title,
                    style = ApeTheme.typography.caption,
                    colors = title.titleColors,
                    modifier = Modifier
                )
            }
            Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))
        }
        // The connector rule is index != size - 1; with three steps, indices 0 and 1 get a line
        // and index 2 does not. An empty list draws nothing after the title.
        timelineVMs.forEachIndexed { index: Int, item: TextStyleConfig ->
            ApeTimelineStateWidgetItem(
                itemVM = item,
                showDivider = index != timelineVMs.size - 1,
                modifier = modifier
            )
        }
    }
}

/**
 * Shared section heading: heading typography with the color forced to textPrimary; layout such as
 * padding or weight comes only from the caller's modifier.
 */
@Composable
fun Header(header: String, modifier: Modifier) {
    ApeText(
        modifier = modifier,
        text = header,
        style = ApeTheme.typography.heading.copy(
            color = ApeTheme.colors.textPrimary,
        ),
    )
}

/**
 * Details table: a padded header followed by the key/value rows, on the surface background, with a
 * large spacer closing the section; with() brings header and items into scope.
 */
@Composable
fun OrderBookDetailsTableWidget(zennoVioDetailsTableVM: ZennoVioDetailsTable) {
    with(zennoVioDetailsTableVM) {
        Column(
            modifier = Modifier
                .background(ApeTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Header(
                modifier = Modifier.padding(ApeTheme.spacing.medium),
                header = header,
            )
            items.forEachIndexed { index, item ->
                ZennoVioDetailsTableItemWidget(item)
                // The spacer goes only between rows; four items produce three medium gaps, and the
                // trailing large spacer supplies the bottom gap instead.
                if (index < items.size - 1) {
                    Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))
                }
            }
            Spacer(modifier = Modifier.height(ApeTheme.spacing.large))
        }
    }
}

/**
 * Tappable timeline header. The whole row flips the shared expand state that
 * ZennoVioDetailsTimelineWidget reads, and the arrow is rotated 180 degrees while expanded and 0
 * while collapsed.
 */
@Composable
fun OrderDetailsTimelineHeader(zennoVioDetailsTimelineVM: TimelineSection, expand: MutableState<Boolean>) {
    Row(
        modifier = Modifier
            .clickable(onClick = {
                expand.value = !expand.value
            }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // weight(1f) gives the title all width the arrow does not need, which pins the arrow to
        // the row's end.
        Header(
            modifier = Modifier.weight(1f)
                .padding(ApeTheme.spacing.medium),
            header = zennoVioDetailsTimelineVM.header,
        )
        ApeImage(
            painter = painterResource(R.drawable.ic_arrow_down),
            contentDescription = "details",
            modifier = Modifier.padding(horizontal = ApeTheme.spacing.medium)
                .rotate(if (expand.value) 180f else 0f),
            colorFilter = getColorFilter(),
        )
    }
}

/**
 * Hero block: a colored panel with a Lottie animation, title, optional subtitle (plain or with a
 * "know more" link) and optional message, followed by a divider outside the panel.
 */
@Composable
fun ZennoVioDetailsHeaderWidget(header: SupportHeader, navHostController: NavHostController) {
    // The composition is read through the state delegate, so this header recomposes once the raw
    // animation resource has been loaded.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(header.animation))
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The panel height comes from its width via aspectRatio: height = width / 2.19, so a 360dp
        // wide screen gives about 164dp. Content is centered vertically within it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2.19f)
                .background(header.backgroundColor.toColor()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The animation box is a TimelineIconSize square shifted up by medium spacing. The
            // texts below shift up by small spacing, so the stack sits a little higher; offset
            // moves drawing only and does not shrink the layout.
            Box(
                modifier = Modifier
                    .height(TimelineIconSize)
                    .width(TimelineIconSize)
                    .offset(y = -ApeTheme.spacing.medium),
                contentAlignment = Alignment.TopStart
            ) {
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.fillMaxSize()
                )
            }

            ApeText(
                text = header.title,
                modifier = Modifier.offset(y = -ApeTheme.spacing.small),
                style = ApeTheme.typography.heading.copy(
                    color = header.titleColor.toColor(),
                ),
            )

            // The subtitle block, including its spacer, is skipped entirely when the message is
            // empty.
            if (header.subTitle.message.isNotEmpty()) {
                Spacer(Modifier.height(ApeTheme.spacing.small))
                val subTitle = header.subTitle.message
                val messageStyle = ApeTheme.typography.bodySmall.copy(
                    color = header.subTitleColor.toColor(),
                )
                // Plain centered text is used when either pageTag or pageCategory is missing. The
                // clickable link is shown only when both exist, because the FAQ route below needs
                // both values.
                if (header.subTitle.pageTag == null || header.subTitle.pageCategory == null)
                    Text(
                        text = subTitle,
                        modifier = Modifier
                            .offset(y = -ApeTheme.spacing.small)
                            .padding(horizontal = ApeTheme.spacing.medium),
                        textAlign = TextAlign.Center,
                        style = messageStyle
                    )
                else {
                    val highlightStyle = ApeTheme.typography.bodyMedium.copy(
                        color = ApeTheme.colors.link,
                    )
                    // The localized "know more" string is appended after a space and also passed
                    // as the only highlighted text, so just that suffix gets the link style and
                    // triggers onClick.
                    val knowMoreText = R.string.know_more
                    // The click handler runs later, so it checks both fields again before reading
                    // them with !!. It then navigates to the FAQ route, using the tag's value as
                    // screen name and the category's value as category.
                    ClickableHighlightText(
                        text = subTitle + " " + stringResource(knowMoreText),
                        highlightedTexts = listOf(stringResource(knowMoreText)),
                        style = messageStyle,
                        highlightStyle = highlightStyle,
                        modifier = Modifier
                            .offset(y = -ApeTheme.spacing.small)
                            .padding(horizontal = ApeTheme.spacing.medium),
                        textAlign = TextAlign.Center,
                        onClick = {
                            if (header.subTitle.pageTag != null && header.subTitle.pageCategory != null)
                                Route.HelpRoute.FaqRoute.withCategory(
                                    screenName = header.subTitle.pageTag!!.value,
                                    category = header.subTitle.pageCategory!!.value
                                )
                                    .let { destination ->
                                        navHostController.navigate(
                                            destination
                                        )
                                    }
                        }
                    )
                }
            }

            // Optional extra message, centered and in textSecondary color, shifted up like the
            // other header texts.
            if (header.message.isNotEmpty()) {
                Spacer(Modifier.height(ApeTheme.spacing.small))
                Text(
                    text = header.message,
                    modifier = Modifier
                        .offset(y = -ApeTheme.spacing.small)
                        .padding(horizontal = ApeTheme.spacing.medium),
                    textAlign = TextAlign.Center,
                    style = ApeTheme.typography.bodySmall.copy(
                        color = ApeTheme.colors.textSecondary,
                    )
                )
            }
            // Bottom spacing inside the colored panel; the Divider that follows sits outside the
            // background.
            Spacer(Modifier.height(ApeTheme.spacing.medium))
        }
        Divider(
            color = ApeTheme.colors.divider
        )
    }
}

/**
 * Full screen layout. The status bar and title bar take the header's background color, and the
 * sections are stacked as separate lazy items in a fixed order.
 */
@Composable
fun ZennoVioDetailsList(
    zennoVioDetailsItemVM: OrderBookSupportItem,
    navHostController: NavHostController,
    list: List<StatsTable>?,
    onFaqClick: () -> Unit,
    onContactSupportClick: () -> Unit,
) {
    // The status bar gets the same color as the title bar and header panel, so the top of the
    // screen reads as one colored block.
    SetStatusBarColor(color = zennoVioDetailsItemVM.header.backgroundColor.toColor())
    // The title bar has an empty title; its close action pops the navigation back stack through
    // onBackPressed.
    Scaffold(
        topBar = {
            ApeTitleBarPresenter(
                title = String.empty(),
                onCloseClick = {
                    navHostController.onBackPressed()
                },
                backgroundColor = zennoVioDetailsItemVM.header.backgroundColor.toColor()
            )
        }
    ) {
        // Order of items: header, details table, bids (optional), spacer, timeline, support
        // section.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(ApeTheme.colors.surface),
            content = {
                item {
                    ZennoVioDetailsHeaderWidget(
                        header = zennoVioDetailsItemVM.header,
                        navHostController = navHostController
                    )
                }
                item {
                    OrderBookDetailsTableWidget(zennoVioDetailsTableVM = zennoVioDetailsItemVM.zennoVioDetailsTable)
                }

                if (!list.isNullOrEmpty()) {
                    // The bids item exists only when list is non-null and non-empty; its logging
                    // callback receives an empty lambda here.
                    item {
                        IpoBidDetailsBottomSheetBidsWidget(
                            bidsVM = list,
                            modifier = Modifier.padding(ApeTheme.spacing.medium),
                            logBidDetailsCtaClicked = {})
                    }
                }
                item {
                    Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))
                }
                item {
                    // timeline is nullable; ZennoVioDetailsTimelineWidget draws nothing for null.
                    ZennoVioDetailsTimelineWidget(timelineSection = zennoVioDetailsItemVM.timeline)
                }
                item {
                    SupportWidget(
                        supportVM = zennoVioDetailsItemVM.supportVM,
                        onFaqClick = onFaqClick,
                        onContactSupportClick = onContactSupportClick
                    )
                }

            }
        )
    }
}

/**
 * One key/value row. After the medium spacer, the remaining width is split 30/70 by weight; for
 * example, 300dp left over gives the key 90dp and the value 210dp. The key keeps small end padding
 * inside its share, and the value is right-aligned.
 */
@Composable
fun ZennoVioDetailsTableItemWidget(item: TextPair) {
    Row(
        modifier = Modifier.padding(horizontal = ApeTheme.spacing.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val keyModifier = Modifier
            .weight(0.3f)
        val valueModifier = Modifier
            .weight(0.7f)
        ApeText(
            text = item.key.text,
            modifier = keyModifier
                .padding(end = ApeTheme.spacing.small),
            style = ApeTheme.typography.bodySmall.copy(
                color = ApeTheme.colors.textTertiary,
            ),
        )
        Spacer(Modifier.width(ApeTheme.spacing.medium))
        Text(
            text = item.value.text,
            modifier = valueModifier,
            textAlign = TextAlign.End,
            style = ApeTheme.typography.bodyMedium.copy(
                color = ApeTheme.colors.textPrimary,
            )
        )
    }
}

/**
 * Collapsible timeline section. The expand state is remembered before the null check, starts
 * collapsed and lasts across recompositions while this widget stays in composition.
 */
@Composable
fun ZennoVioDetailsTimelineWidget(timelineSection: TimelineSection?) {
    val expand = remember {
        mutableStateOf(false)
    }
    if (timelineSection != null)
        Column(
            modifier = Modifier
                .background(ApeTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            OrderDetailsTimelineHeader(zennoVioDetailsTimelineVM = timelineSection, expand = expand)

            // Timeline groups are animated in and out with AnimatedVisibility; the header and the
            // closing divider stay visible either way.
            AnimatedVisibility(visible = expand.value) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(Modifier.height(ApeTheme.spacing.small))
                    // An xLarge gap separates consecutive groups, and none follows the last one.
                    timelineSection.timelineItems.forEachIndexed { index, item ->
                        ApeTimelineWidgetItem(item, Modifier.padding(horizontal = ApeTheme.spacing.medium))
                        if (index != timelineSection.timelineItems.size - 1)
                            Spacer(Modifier.height(ApeTheme.spacing.xLarge))
                    }
                }
            }
            // An extra large bottom gap exists only while expanded; when collapsed, the divider
            // sits directly under the header.
            if (expand.value) {
                Spacer(Modifier.height(ApeTheme.spacing.large))
            }
            Divider(
                color = ApeTheme.colors.divider
            )
        }

}

/**
 * Entry point. Only ModeType.REGULAR items render anything; for any other type this composes
 * nothing. list defaults to null, which hides the bids section.
 */
@Composable
fun ZennoVioDetailsWidget(
    zennoVioDetailsItemVM: SupportItem,
    navHostController: NavHostController,
    logCTAClick: (String) -> Unit,
    list: List<StatsTable>? = null,
) {
    if (zennoVioDetailsItemVM.type == ModeType.REGULAR) {
        // Inside with(), supportData and the item's sections resolve against the
        // OrderBookSupportItem, and `this` is passed on as the screen's data.
        with(zennoVioDetailsItemVM as OrderBookSupportItem) {

            // FAQ action: logs "faq", then opens the FAQ route. The screen name is the result code
            // OrderStatusMapper derives from the order status, the category is the ORDERS funds
            // category, and a ChatBotRequest bundle carries error code, status and order id.
            val onFaqClick = {
                logCTAClick("faq")
                navHostController.navigate(
                    Route.HelpRoute.FaqRoute.withCategory(
                        screenName = OrderStatusMapper.toResultCode(supportData.orderStatus).value,
                        category = FundsCategory.ORDERS.value,
                        bundle = ChatBotRequest.create(
                            supportData.errorCode,
                            supportData.orderStatus,
                            supportData.orderId
                        )
                    )
                )
            }
            // Contact action: logs "contactSupport", then opens the contact-us route with the
            // ORDERS chat topic label plus the order id, status and error code.
            val onContactSupportClick = {
                logCTAClick("contactSupport")
                navHostController.navigate(
                    Route.HelpRoute.ContactUsRoute.withScreen(
                        screenName = ChatTopic.ORDERS.label,
                        id = supportData.orderId,
                        txnState = supportData.orderStatus,
                        errorCode = supportData.errorCode,
                    )
                )
            }
            ZennoVioDetailsList(
                this,
                navHostController,
                list,
                onFaqClick,
                onContactSupportClick
            )
        }
    }
}

/**
 * Support section: a header padded on start, end and top, then FAQ and contact-support rows, each
 * followed by a divider. The rows call the callbacks given by ZennoVioDetailsWidget.
 */
@Composable
fun SupportWidget(supportVM: SupportSection, onFaqClick: () -> Unit, onContactSupportClick: () -> Unit) {
    Column(
        modifier = Modifier
            .background(ApeTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Header(
            header = supportVM.header,
            modifier = Modifier.padding(
                start = ApeTheme.spacing.medium,
                end = ApeTheme.spacing.medium,
                top = ApeTheme.spacing.medium,
            )
        )
        // The FAQ row runs onFaqClick, which logs and then navigates.
        ApeNavigationList(
            title = stringResource(R.string.faqs),
            icon = {
                ApeImage(
                    painter = painterResource(R.drawable.ic_faq),
                    contentDescription = null,
                )
            },
            onClick = { onFaqClick() },
            type = NavigationListType.DEFAULT
        )
        Divider(
            color = ApeTheme.colors.divider
        )
        // The contact row runs onContactSupportClick in the same way.
        ApeNavigationList(
            title = stringResource(R.string.contact_support),
            icon = {
                ApeImage(
                    painter = painterResource(R.drawable.ic_contact_support),
                    contentDescription = null,
                )
            },
            onClick = { onContactSupportClick() },
            type = NavigationListType.DEFAULT
        )

        Divider(
            color = ApeTheme.colors.divider
        )
    }
}

/**
 * Text column of a timeline step. It is shifted up by xSmall so the title rides higher against the
 * icon beside it. The subtitle color is always overridden with textSubtle, whatever color
 * subtitleStyle carries.
 */
@Composable
fun TimelineColumnView(topItem: TextStyleConfig) {
    val negativeOffset = -ApeTheme.spacing.xSmall
    Column(
        modifier = Modifier.offset(
            y = negativeOffset,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ApeText(
            text = topItem.title,
            style = topItem.titleStyle.toTextStyle(),
        )
        Spacer(Modifier.height(ApeTheme.spacing.xSmall))
        ApeText(
            text = topItem.subtitle,
            style = topItem.subtitleStyle.toTextStyle().copy(
                color = ApeTheme.colors.textSubtle,
            )
        )
    }
}

/**
 * Side length of the square animation box in ZennoVioDetailsHeaderWidget.
 */
private val TimelineIconSize = 40.dp
