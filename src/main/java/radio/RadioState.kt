package radio

import androidx.compose.ui.graphics.Color

/** How a card list's radio is drawn: the tint an enabled radio takes instead of its icon's colours. */
data class RadioState(val tint: Color)
