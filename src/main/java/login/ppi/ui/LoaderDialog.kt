/*
 * Shows a modal loading dialog on a fixed 280 by 72 dp white surface, with a progress spinner and
 * optional message text. Its only state is a remembered open flag, so each Loader call site owns
 * its own visibility. A caller hides it by removing Loader from composition. When dismissable is
 * set, the user can also close it through a dismiss request such as a back press or an outside
 * tap.
 */
package login.ppi.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.theme.LocalApeColors as localColors
import app.theme.ApeTheme

@Composable
internal fun Loader(
    modifier: Modifier = Modifier,
    message: String? = null,
    dismissable: Boolean = true
) {
    // The dialog starts open and closes on a dismiss request only when dismissable is set.
    val openDialog = remember { mutableStateOf(true) }

    // Once the dialog has been dismissed, nothing is drawn.
    if (openDialog.value) {
        // After a dismiss, openDialog stays false for this composition, so the dialog reappears
        // only if Loader leaves and re-enters composition.
        Dialog(
            onDismissRequest = { if (dismissable) openDialog.value = false },
        ) {
            // The surface color is a fixed white rather than a theme color, while the text color
            // comes from contentPrimary.
            Surface(
                modifier = modifier
                    .width(280.dp)
                    .height(72.dp),
                shape = RoundedCornerShape(CornerSize(8.dp)),
                color = Color(0xFFFFFFFF),
                contentColor = localColors.current.contentPrimary,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With the default 40 dp indicator, 16 dp of padding on each side adds up to
                    // exactly the 72 dp surface height.
                    CircularProgressIndicator(
                        modifier = Modifier.padding(16.dp),
                        color = localColors.current.accent,
                    )
                    // With a null message only the spinner is shown. The text style overrides the
                    // size, weight, letter spacing and line height of the theme body style.
                    message?.let {
                        Text(
                            text = it,
                            style = ApeTheme.typography.body.copy(
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                letterSpacing = 0.015.em,
                                lineHeight = 16.sp
                            )
                        )
                    }
                }
            }
        }
    }
}
