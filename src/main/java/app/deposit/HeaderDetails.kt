/*
 * Maps a TransactionState to the status header visuals: a Lottie animation and the background,
 * title and subtitle colors from the app theme. COMPLETED and ERRORED each get their own
 * animation, background and title color. Every other state falls to a shared third choice. The
 * subtitle color is the same for every state.
 */
package app.deposit

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.ApeTheme as AppTheme
import app.payments.TransactionState
import app.resources3.ResourceIdSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun StatusIcon(state: TransactionState) {
    // Any state other than COMPLETED or ERRORED uses idSecond.
    val img = when(state){
        TransactionState.COMPLETED -> ResourceIdSet.idFirst
        TransactionState.ERRORED -> ResourceIdSet.idThird
        else -> ResourceIdSet.idSecond
    }
    // The composition stays null until the raw resource has been loaded and parsed.
    val url by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(img)
    )
    // The Box fixes the size from the theme dimens, and the animation fills it.
    Box(modifier = Modifier.size(AppTheme.dimens.iconSize)) {
        LottieAnimation(composition = url, modifier = Modifier.fillMaxSize())
    }
}

@Composable
fun getBackgroundColor(state: TransactionState): Color =
    when(state) {
        TransactionState.COMPLETED -> AppTheme.colors.successBackground
        TransactionState.ERRORED -> AppTheme.colors.errorBackground
        else -> AppTheme.colors.pendingBackground
    }

/**
 * The when has only an else branch, so every state returns textSecondary.
 */
@Composable
fun getSubTitleColor(state: TransactionState): Color =
    when(state) {
        else -> AppTheme.colors.textSecondary
    }

@Composable
fun getTitleColor(state: TransactionState): Color =
    when(state) {
        TransactionState.COMPLETED -> AppTheme.colors.successText
        TransactionState.ERRORED -> AppTheme.colors.errorText
        else -> AppTheme.colors.textPrimary

    }
