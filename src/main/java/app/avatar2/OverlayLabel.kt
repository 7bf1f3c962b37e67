package app.avatar2

/** A short label drawn over an avatar. */
data class OverlayLabel(val text: String)
