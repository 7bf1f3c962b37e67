package app.registry2

/** The theme a view kit's views read their spacing and colour tokens from (app.ui.image's helpers take it). */
interface ThemeRegistry
