/*
 * Maps a transaction's state to the header's status animation, background color and title color,
 * with the timeline type refining PENDING; the subtitle color is fixed. Each mapping is a separate
 * composable that reads ApeTheme, so each must be called from composition. Any state other than
 * COMPLETED, PENDING or ERRORED gets the same result as a pending transaction whose timeline type
 * is not SUBMITTED.
 */
package ui.withdrawdetails

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.payments.TransactionState
import app.resources3.ResourceIdSet
import app.theme.ApeTheme
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import device.timeline.TimelineType

@Composable
fun StatusIcon(state: TransactionState, timelineType: TimelineType?) {

    val resource = when (state) {
        TransactionState.COMPLETED -> ResourceIdSet.idFirst
        // a pending transaction that is only submitted shows no icon
        TransactionState.PENDING -> if (timelineType == TimelineType.SUBMITTED) null else ResourceIdSet.idSecond
        TransactionState.ERRORED -> ResourceIdSet.idThird
        else -> ResourceIdSet.idSecond
    }


    // When resource is null, no Lottie composition is loaded and no sized box is laid out, so a
    // submitted pending transaction takes up no icon space.
    if (resource != null) {
        // The composition loads asynchronously, and composition.value stays null until it is
        // ready, so the animation draws nothing during the first frames.
        val composition = rememberLottieComposition(spec = LottieCompositionSpec.RawRes(resource))
        Box(
            modifier = Modifier.size(ApeTheme.spacing.iconSize),
            contentAlignment = Alignment.Center
        ) {
            LottieAnimation(
                composition = composition.value,
                modifier = Modifier.fillMaxWidth(),
            )

        }

    }

}

@Composable
fun getBackgroundColor(
    state: TransactionState,
    timelineType: TimelineType?
): Color = when (state) {
    TransactionState.COMPLETED -> ApeTheme.colors.successBackground
    // A submitted pending transaction gets the warning background; a pending one with any other or
    // null timeline type gets neutral, like unknown states.
    TransactionState.PENDING ->  if(timelineType== TimelineType.SUBMITTED) ApeTheme.colors.warningBackground  else  ApeTheme.colors.neutralBackground
    TransactionState.ERRORED -> ApeTheme.colors.errorBackground
    else -> ApeTheme.colors.neutralBackground
}

@Composable
fun getSubTitleColor(state: TransactionState): Color = ApeTheme.colors.textSecondary

@Composable
fun getTitleColor(state: TransactionState, timelineType: TimelineType?): Color = when (state) {
    TransactionState.COMPLETED -> ApeTheme.colors.textPrimary
    // Example: PENDING with SUBMITTED gives textSecondary, while PENDING with a null timeline type
    // gives textTertiary, matching the neutral background chosen above.
    TransactionState.PENDING -> if(timelineType== TimelineType.SUBMITTED) ApeTheme.colors.textSecondary else ApeTheme.colors.textTertiary
    TransactionState.ERRORED ->  ApeTheme.colors.textError
    else -> ApeTheme.colors.textTertiary
}
