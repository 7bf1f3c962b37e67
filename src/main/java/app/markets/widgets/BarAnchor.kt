package app.markets.widgets

/** Where an animated market bar stands: START collapsed (zero length), END at its full length. */
enum class BarAnchor { START, END }
