package portfolio.positions

/** One line of text of a portfolio row (its title, subtitles or tag). */
data class TextItemVM(val text: String)
