/*
 * Shows an info announcement in a bottom sheet that opens fully expanded and has its drag gestures
 * turned off when the announcement isn't dismissible. A CTA tap starts hiding the sheet in a
 * coroutine and then calls onBackPress straight away. Data, navigation and CTA logging are handed
 * to InfoBottomSheetContent.
 */
package announcement.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import announcement.InfoBottomSheetData
import androidx.compose.material.rememberModalBottomSheetState
import info.InfoBottomSheetContent
import kotlinx.coroutines.launch
import app.watchlist.addnewtail.ExpandableBottomSheet

@Composable
fun InfoAnnouncementBottomSheet(
    context: Context,
    navHostController: NavHostController,
    isDismissable: Boolean,
    infoBottomSheetData: InfoBottomSheetData,
    onBackPress: () -> Unit,
    logCtaClick: (isForward: Boolean) -> Unit,
) {
    // The scope is tied to this composable so the suspending hide() can be launched from the CTA
    // callback.
    val coroutineScope = rememberCoroutineScope()

    // skipHalfExpanded leaves the sheet only expanded or hidden, with no half-open state.
    val modalSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded,
        skipHalfExpanded = true
    )

    ExpandableBottomSheet(
        modifier = Modifier
            .fillMaxWidth(),
        sheetState = modalSheetState,
        sheetGesturesEnabled = isDismissable,
        sheetContent = {

            InfoBottomSheetContent(onCTATap = {
                coroutineScope.launch {
                    // hide() suspends while it animates, so onBackPress below runs without waiting
                    // for it.
                    modalSheetState.hide()
                }
                onBackPress()

            }, logCtaClick = logCtaClick, context = context, navHostController = navHostController, infoBottomSheetData = infoBottomSheetData, isDismissable = isDismissable
                )

        }
    )
}
