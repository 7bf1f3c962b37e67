package ui.sectiontitle

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ape.text.ApeText
import app.theme.ApeTheme

/** A section's heading in the large section-title style and the theme's section-title colour. */
@Composable
fun SectionTitleLarge(title: String, modifier: Modifier = Modifier) = ApeText(
    text = title,
    modifier = modifier,
    style = SectionTitleSize.LARGE.textStyle.copy(color = ApeTheme.colors.sectionTitleText)
)
