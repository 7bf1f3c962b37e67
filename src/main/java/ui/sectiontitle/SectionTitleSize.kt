package ui.sectiontitle

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.theme.ApeTheme

/**
 * The two sizes of a section title and their text styles from the theme's typography.
 *
 * SectionTitleSize.java beside this file is this enum decompiled into Java (a getter that takes
 * the Composer by hand); this Kotlin copy is the one built.
 */
enum class SectionTitleSize {
    LARGE,
    TINY;

    val textStyle: TextStyle
        @Composable get() = when (this) {
            LARGE -> ApeTheme.typography.sectionTitleLarge
            TINY -> ApeTheme.typography.sectionTitleTiny
        }
}
