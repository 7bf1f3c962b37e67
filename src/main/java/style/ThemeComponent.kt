package style

/** Common base of the parts a theme is made of (its Typography). */
abstract class ThemeComponent
