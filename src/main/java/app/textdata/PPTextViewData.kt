/*
 * Parcelable view data that holds optional text and styling, where every field defaults to null
 * and only textData can be reassigned after construction.
 */
package app.textdata

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import widgets.base.TextData
import widgets.base.ViewData
import widgets.style.Font
import widgets.style.TextColor
import widgets.style.Typography

@Parcelize
data class PPTextViewData(
    var textData: TextData? = null,
    val textColor: TextColor? = null,
    val typography: Typography? = null,
    val font: Font? = null
) : ViewData(), Parcelable
