/*
 * Shows a chart preference picker: a radio list of chart items with a preview image of the
 * selected one above it. The screen collects five StateFlows from the view model: the items, the
 * selected index, a label text, a status for the snackbar host, and a loading flag. Picking a
 * different row calls selectChartInterval with that index. The preview and the radio list then
 * redraw from whatever selectedIndex the model emits. A learn-more link opens the help FAQ for a
 * fixed category and subcategory. Two private composables draw the square preview and the
 * underlined link.
 */
package app.preview

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.ape.radiolist.ApeRadioButtonList
import app.killswitch.ui.SnackBarHostWithMessage
import app.navigation.route.Route
import app.theme.ApeTheme
import ape.list.ListElementData
import ape.text.ApeText
import ape.titlebar.ApeTitleBarL2
import com.valdano.veldevia.accounts.preferences.viewmodel.ChartsPreferencesViewModel
import help.HelpCategory
import help.HelpSubCategory
import ape.image.ApeAsyncImage
import ape.image.ApeImage
import imageurl.ImageUrlBuilder
import kotlinx.collections.immutable.toImmutableList
import loader.FullScreenLoader
import resources.DrawableResources
import resources.StringResources
import scaffold.ApeScaffold

@Composable
fun ChartsPreferencesScreen(
    navHostController: NavHostController,
    model: ChartsPreferencesViewModel = hiltViewModel(),
    onBackPressed: () -> Unit
) {
    val chartItems by model.chartItems.collectAsState()
    val selectedIndex by model.selectedIndex.collectAsState()
    // The label comes from the model's intervals flow and is shown as plain secondary text above
    // the link.
    val selectedLabel by model.intervals.collectAsState()
    val selectedChartType by model.chartStatus.collectAsState()
    val isLoading by model.isLoading.collectAsState()

    // The loader is drawn in addition to the scaffold, not instead of it. Its dismiss handler is
    // empty, so a dismiss request does nothing here.
    if (isLoading){
        FullScreenLoader(onDismissRequest = {})
    }

    ApeScaffold(
        topBar = {
            ApeTitleBarL2(
                title = stringResource(StringResources.chartsPreferencesTitle),
                onBackClick = onBackPressed,
            )
        },
        snackbarHost = {
            SnackBarHostWithMessage(hostState = it, uiState = selectedChartType)
        }
    ) { _ ->
        Column(
            modifier = Modifier
        ) {

            ApeText(
                text = selectedLabel,
                modifier = Modifier.padding(
                    horizontal = ApeTheme.spacing.medium,
                    vertical = ApeTheme.spacing.small
                ),
                style = ApeTheme.typography.body.copy(
                    color = ApeTheme.colors.textSecondary
                )
            )
            UnderlinedTextButton(
                modifier = Modifier.padding(
                    horizontal = ApeTheme.spacing.medium,
                    vertical = ApeTheme.spacing.small
                ),
                text = stringResource(StringResources.chartsPreferencesLearnMore),
                painter = painterResource(DrawableResources.learnMoreIcon),
                onClick = {
                    navHostController.navigate(
                        Route.HelpRoute.FaqRoute.withCategory(
                            HelpCategory.CHART_DETAILS.id,
                            HelpSubCategory.TOOLS.id
                        )
                    )
                }
            )

            // Skipping this whole section on an empty list also keeps chartItems[selectedIndex]
            // from running with no items. When the list has items, selectedIndex must still lie
            // within 0 until chartItems.size.
            if (chartItems.isNotEmpty()) {
                // weight(1f) gives the preview box all vertical space left over after the texts
                // and the list.
                val modifier = Modifier.weight(1f)
                Box (modifier = modifier) {
                    // Items with a null previewImage leave the box empty rather than showing a
                    // placeholder.
                    chartItems[selectedIndex].previewImage?.let { PreviewImage(modifier = Modifier.align(Alignment.Center), imageName = it) }
                }

                ApeText(
                    text = stringResource(StringResources.chartsPreferencesListTitle),
                    modifier = Modifier.padding(
                        horizontal = ApeTheme.spacing.medium,
                        vertical = ApeTheme.spacing.small
                    ),
                    style = ApeTheme.typography.heading.copy(
                        color = ApeTheme.colors.textPrimary
                    )
                )

                // Order is preserved, so a radio row's index is the same index into chartItems
                // that the model receives.
                val listItems = chartItems.map {
                    ListElementData(
                        title = it.title,
                        imageID = it.iconId
                    )
                }.toImmutableList()

                ApeRadioButtonList(
                    listData = listItems,
                    selectedIndex = selectedIndex,
                    onSelect = { index ->
                        if (selectedIndex != index) {
                            model.selectChartInterval(index)
                        }
                    }
                )
            }

        }
  }
}

@Composable
private fun PreviewImage(modifier: Modifier = Modifier, imageName: String) {
    // For example, a 400 dp screen with large spacing of 24 gives a side of 400 − 48 = 352 dp.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val horizontalPadding = ApeTheme.spacing.large.value
    // Square preview spanning the screen width minus the padding on both sides
    val screenWidth = screenWidthDp - 2 * horizontalPadding
    val context = LocalContext.current
    // The image is requested at the same square size it is drawn at.
    val bitmap = ImageUrlBuilder.build(context, imageName, screenWidth.dp, screenWidth.dp)

    ApeAsyncImage(
        model = bitmap,
        contentDescription = null,
        modifier = modifier.padding(horizontal = horizontalPadding.dp,
            vertical = ApeTheme.spacing.medium)
            .width(screenWidth.dp)
            .height(screenWidth.dp),
        contentScale = ContentScale.FillBounds,
    )
}

@Composable
private fun UnderlinedTextButton(modifier: Modifier = Modifier, text: String, painter: Painter, onClick: () -> Unit) {
    // The caller's padding sits in the modifier before clickable, so the padded margin is outside
    // the tap area; both the text and the icon respond.
    val clickableModifier = modifier.clickable (
        onClick = onClick
        )
    Row(
        modifier = clickableModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ApeText(
            text = text,
            style = ApeTheme.typography.label.copy(
                color = ApeTheme.colors.accent, textDecoration = TextDecoration.Underline
            )
        )
        ApeImage(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(ApeTheme.spacing.medium).padding(
                start = ApeTheme.spacing.extraSmall
            ),
            colorFilter = ColorFilter.tint(ApeTheme.colors.accent)
        )
    }
}
