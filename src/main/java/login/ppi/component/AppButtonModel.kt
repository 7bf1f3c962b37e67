/*
 * Settings read by AppButton. Every field except text has a default, fillWidth is read-only, and a
 * null textStyle means a theme style is used.
 */
package login.ppi.component

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle

class AppButtonModel(
    var text: String,
    var onClick: () -> Unit = {},
    var icon: Painter? = null,
    var enabled: Boolean = true,
    val fillWidth: Boolean = true,
    var buttonType: ButtonType = ButtonType.DEFAULT,
    var textStyle: TextStyle? = null
)
