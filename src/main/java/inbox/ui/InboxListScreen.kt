/*
 * Renders the notification inbox screen in Jetpack Compose, driven by an InboxViewModel. On
 * entering composition it asks the view model to retry syncing, then collects the inbox items, the
 * loading flag and the unread total as Compose state. A pull-to-refresh box wraps a column that
 * may first show a prompt to turn on notifications, which starts the permission flow. Below the
 * prompt it shows either an empty-state illustration or a lazy list that renders each item by its
 * type. The refresh indicator is drawn over the column.
 */
package inbox.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.notification.R
import app.ape.divider.ApeDivider
import app.inbox.model2.DividerItem
import app.inbox.model2.InboxItem
import app.inbox.model2.LabelItem
import app.inbox.model2.StandardInboxItemData
import app.theme.ApeTheme
import app.ui.util.openAppSettings
import ape.text.ApeText
import ape.titlebar.ApeTitleBarL2
import com.valdano.veldevia.common.util.NotificationPermission as notificationPermission
import com.valdano.veldevia.notifications.inbox.viewmodel.InboxViewModel
import imageurl.ImageUrlBuilder
import ui.loadstate.DataNotAvailableContent as DataNotAvailable
import androidx.compose.material.pullrefresh.PullRefreshIndicator as RefreshIndicator

/**
 * Width and height, turned into dp values, that are requested for the empty-state image, so the
 * URL asks for a 360 by 160 image.
 */
private val contentWidth = 360
private val contentHeight = 160
/**
 * File name that the image URL builder uses for the empty-state picture.
 */
private val emptyStateTag = "notifications_empty"

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun InboxListScreen(viewModel: InboxViewModel, onBackClick: () -> Unit) {
    // Keyed on Unit, so retrySync runs once each time the screen enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        viewModel.retrySync()
    }
    val context = LocalContext.current
    val items = viewModel.inbox.collectAsState()
    val isRefreshing = viewModel._loading.collectAsState()
    // The 0 is the count shown in the title until totalCount first emits.
    val unreadCount = viewModel.totalCount.collectAsState(0)
    // The refreshing flag comes from the view model's loading flow, so the spinner stays until the
    // view model clears that flag, not when onRefresh returns.
    val refreshState = rememberPullRefreshState(
        refreshing = isRefreshing.value,
        onRefresh = {
            viewModel.refresh()
        }
    )
    // The permission check runs only on first composition because of remember. After that, only
    // the permission result or the close button change this flag.
    val isNotificationRequestSheetVisible = remember {
        mutableStateOf(!viewModel.canPostNotifications())
    }
    // Starts false. The prompt's action button sets it to true, and the permission call receives
    // it as enabled.
    val notificationPermissionDialogVisible = remember {
        mutableStateOf(false)
    }
    Scaffold(topBar = {
        ApeTitleBarL2(
            title = stringResource(
                R.string.inbox_title,
                unreadCount.value
            ),
            onBackClick = {
                viewModel.logBackClicked()
                onBackClick.invoke()
            }
        )
    }) { _ ->
        Box(modifier = Modifier.pullRefresh(refreshState), contentAlignment = Alignment.TopStart) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // In onResult, a granted result (true) hides the prompt. The dialog flag is reset
                // either way, so tapping the action again can request once more.
                notificationPermission(
                    enabled = notificationPermissionDialogVisible.value,
                    onResult = {
                        isNotificationRequestSheetVisible.value = it.not()
                        notificationPermissionDialogVisible.value = false
                    },
                    openSetting = {
                        context.openAppSettings()
                    }
                )
                if (isNotificationRequestSheetVisible.value) {
                    TurnOnNotificationView(
                        onActionClick = {
                            notificationPermissionDialogVisible.value = true
                        },
                        onCloseClick = {
                            isNotificationRequestSheetVisible.value = false
                        }
                    )
                    ApeDivider()
                }
                // Every read casts the collected value to List<InboxItem>. An empty list shows the
                // empty state in place of the list.
                if ((items.value as List<InboxItem>).isEmpty()) {
                    DataNotAvailable(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = ApeTheme.spacing.emptyStateBottom()),
                        imageUrl = ImageUrlBuilder(LocalContext.current.applicationContext)
                            .directory("stocks/mobile")
                            .fileName(emptyStateTag).height(contentHeight.dp)
                            .width(contentWidth.dp)
                            .build(),
                        title = stringResource(R.string.inbox_empty_title),
                        subtitle = stringResource(
                            R.string.inbox_empty_subtitle
                        ),
                    )
                } else {
                    LazyColumn(
                        modifier = Modifier
                            .padding(vertical = ApeTheme.spacing.listGap())
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(
                            ApeTheme.spacing
                                .listGap()
                        )
                    ) {
                        // Rows are built by position, and each row reads the current list. The
                        // index passed to onNotificationClicked counts labels and dividers too, so
                        // for label, divider, notification the notification reports index 2.
                        items((items.value as List<InboxItem>).size) { index ->
                            val item = (items.value as List<InboxItem>)[index]
                            // This when is used as a statement, so an item that matches none of
                            // the three types produces no content.
                            when (item) {
                                is StandardInboxItemData -> {
                                    StandardInboxItem(
                                        modifier = Modifier.animateItemPlacement(),
                                        data = item,
                                        onClick = {
                                            viewModel.onNotificationClicked(index, it)
                                        }
                                    )
                                }

                                is LabelItem -> {
                                    LabelView(item.label)
                                }

                                is DividerItem -> {
                                    ApeDivider()
                                }
                            }
                        }
                    }
                }
            }
            // Placed after the Column inside the Box so it draws on top of the list, pinned to the
            // top centre.
            RefreshIndicator(
                refreshing = isRefreshing.value,
                state = refreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

/**
 * Shows a section label as text with start padding, using the theme's label style with its colour
 * replaced by the label text colour.
 */
@Composable
private fun LabelView(label: String) {
    ApeText(
        text = label,
        modifier = Modifier.padding(start = ApeTheme.spacing.labelStart()),
        style = ApeTheme.typography.label().copy(color = ApeTheme.colors.labelText())
    )
}
