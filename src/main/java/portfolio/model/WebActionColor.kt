package portfolio.model

import app.ui.theme.ColorToken

/** A colour of an exit title: one per word of the title, repeating. */
typealias WebActionColor = ColorToken
