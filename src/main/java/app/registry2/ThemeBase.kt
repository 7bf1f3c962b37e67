package app.registry2

/** Common base of the app's theme classes (ApeTheme). */
abstract class ThemeBase
