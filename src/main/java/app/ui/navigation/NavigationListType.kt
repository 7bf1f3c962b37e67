/*
 * Draws the trailing action and the title/subtitle block of a navigation list row, with one style
 * per enum constant. renderAction and renderDetails both switch on the constant, so one choice of
 * constant sets both the action and the text layout of a row. renderDetails hands off to one
 * private column builder per constant. All builders share the theme's detail spacing and start
 * alignment, and differ only in title typography and in whether the subtitle sits above or below
 * the title. Colors and text styles are read from ApeTheme each time a row is composed.
 */
package app.ui.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import ape.text.ApeText
import ape.textbutton.renderRegularTextButton as ApeTextButtonRegular
import app.theme.ApeTheme
import resources.Drawables

enum class NavigationListType {
    DEFAULT,
    STRONG,
    INVERTED,
    INVERTED_TEXT_ACTION;

    @Composable
    fun renderAction(text: String?) {
        when (this) {
            // A null text draws nothing, so the row has no trailing action at all; there is no
            // fallback to the icon here.
            INVERTED_TEXT_ACTION -> text?.let {
                ApeTextButtonRegular(text = it)
            }
            else -> Image(
                painter = painterResource(Drawables.navigationAction),
                contentDescription = null,
                colorFilter = ColorFilter.tint(ApeTheme.colors.iconTint())
            )
        }
    }


    @Composable
    fun renderDetails(
        modifier: Modifier,
        title: String,
        subtitle: String?,
    ) {
        // Every constant is listed and there is no else branch, so a new constant needs its own
        // details branch here.
        when (this) {
            DEFAULT -> renderDefaultDetails(modifier, title, subtitle)
            STRONG -> renderStrongDetails(modifier, title, subtitle)
            INVERTED -> renderInvertedDetails(modifier, title, subtitle)
            INVERTED_TEXT_ACTION -> renderInvertedTextActionDetails(modifier,title, subtitle)
        }
    }

    @Composable
    private fun renderDefaultDetails(
        modifier: Modifier,
        title: String,
        subtitle: String?,
    ) = Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.detailsSpacing()),
        horizontalAlignment = Alignment.Start
    ) {
        // Default layout: title first in the defaultTitle style, then the optional subtitle
        // beneath it.
        ApeText(
            text = title,
            style = ApeTheme.typography.defaultTitle().copy(
                color = ApeTheme.colors.titleText()
            )
        )
        // With a null subtitle only the title is placed, and spacedBy inserts space only between
        // children, so no gap is left behind.
        subtitle?.let {
            ApeText(
                text = it,
                style = ApeTheme.typography.subtitle().copy(
                    color = ApeTheme.colors.subtitleText()
                )
            )
        }
    }

    @Composable
    private fun renderInvertedDetails(
        modifier: Modifier,
        title: String,
        subtitle: String?,
    ) = Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.detailsSpacing()),
        horizontalAlignment = Alignment.Start
    ) {
        // The inverted order puts the subtitle above the title.
        subtitle?.let {
            ApeText(
                text = it,
                style = ApeTheme.typography.subtitle().copy(
                    color = ApeTheme.colors.subtitleText()
                )
            )
        }
        ApeText(
            text = title,
            style = ApeTheme.typography.invertedTitle().copy(
                color = ApeTheme.colors.titleText()
            )
        )
    }

    /**
     * This builds the same column as renderInvertedDetails; this style differs from INVERTED only
     * in the action that renderAction draws.
     */
    @Composable
    private fun renderInvertedTextActionDetails(
        modifier: Modifier,
        title: String,
        subtitle: String?,
    ) = Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.detailsSpacing()),
        horizontalAlignment = Alignment.Start
    ) {
        subtitle?.let {
            ApeText(
                text = it,
                style = ApeTheme.typography.subtitle().copy(
                    color = ApeTheme.colors.subtitleText()
                )
            )
        }
        ApeText(
            text = title,
            style = ApeTheme.typography.invertedTitle().copy(
                color = ApeTheme.colors.titleText()
            )
        )
    }

    @Composable
    private fun renderStrongDetails(
        modifier: Modifier,
        title: String,
        subtitle: String?,
    ) = Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.detailsSpacing()),
        horizontalAlignment = Alignment.Start
    ) {
        // Same order as the default layout, but the title uses the strongTitle style.
        ApeText(
            text = title,
            style = ApeTheme.typography.strongTitle().copy(
                color = ApeTheme.colors.titleText()
            )
        )

        subtitle?.let {
            ApeText(
            text = it,
            style = ApeTheme.typography.subtitle().copy(
                color = ApeTheme.colors.subtitleText()
                )
            )
        }
    }

}
