package login.ppi.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** The blocked-account picture at the top of the blocked screen. */
@Composable
fun BlockedIllustration(painter: Painter) {
    Image(painter = painter, contentDescription = null, modifier = Modifier.size(120.dp))
}
