package info

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import announcement.ButtonCta
import announcement.InfoBottomSheetData
import ape.atoms.buttons.ApeFullButtonPrimary
import ape.atoms.buttons.ApeFullButtonTertiary
import ape.text.ApeText
import app.layout2.NavigationType
import app.theme.ApeTheme
import coil.compose.AsyncImage
import com.valdano.veldevia.common.util.UrlUtils
import com.valdano.veldevia.common.util.openUrl
import ui.icons.R

/**
 * Body of an info announcement sheet: optional image, title, description and up to two CTAs.
 * The primary CTA is the forward one. A tap is logged, its redirection followed (URL in the in-app
 * web view, ROUTE in the nav graph, DEEPLINK handed to whichever app handles it, CLOSE nothing
 * more), then onCTATap closes the sheet. A dismissable sheet also shows a close icon.
 */
@Composable
fun InfoBottomSheetContent(
    onCTATap: () -> Unit,
    logCtaClick: (isForward: Boolean) -> Unit,
    context: Context,
    navHostController: NavHostController,
    infoBottomSheetData: InfoBottomSheetData,
    isDismissable: Boolean,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(ApeTheme.spacing.regular())
    ) {
        if (isDismissable) {
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "Close",
                modifier = Modifier
                    .align(Alignment.End)
                    .size(24.dp)
                    .clickable { onCTATap() },
                colorFilter = ColorFilter.tint(ApeTheme.colors.icon)
            )
        }
        infoBottomSheetData.imageUrl?.takeIf { it.isNotBlank() }?.let { imageUrl ->
            AsyncImage(
                model = imageUrl,
                contentDescription = infoBottomSheetData.title,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = ApeTheme.spacing.regular())
            )
        }
        ApeText(
            text = infoBottomSheetData.title,
            style = ApeTheme.typography.title().copy(color = ApeTheme.colors.primaryText()),
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.regular()))
        ApeText(
            text = infoBottomSheetData.description,
            style = ApeTheme.typography.body(),
        )
        infoBottomSheetData.primaryCta?.takeIf { it.text.isNotBlank() }?.let { cta ->
            Spacer(modifier = Modifier.height(ApeTheme.spacing.regular()))
            ApeFullButtonPrimary(text = cta.text, enabled = true, onClick = {
                logCtaClick(true)
                followCta(cta, context, navHostController)
                onCTATap()
            })
        }
        infoBottomSheetData.secondaryCta?.takeIf { it.text.isNotBlank() }?.let { cta ->
            ApeFullButtonTertiary(text = cta.text, enabled = true, onClick = {
                logCtaClick(false)
                followCta(cta, context, navHostController)
                onCTATap()
            })
        }
    }
}

/** Follows a CTA's redirection; an unknown type or a missing address only closes the sheet. */
internal fun followCta(cta: ButtonCta, context: Context, navHostController: NavHostController) {
    val url = cta.redirectionUrl?.takeIf { it.isNotBlank() } ?: return
    when (NavigationType.values().firstOrNull { it.rawValue == cta.redirectionType }) {
        NavigationType.Weblink -> navHostController.openUrl(url)
        NavigationType.Route -> navHostController.navigate(url)
        NavigationType.Deeplink -> UrlUtils.openUrl(context, url)
        NavigationType.Close, null -> {}
    }
}
