/*
 * Parcelable text model: a mutable default text plus private tag, code and placeholder map, all
 * nullable.
 */
package app.ui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TextDataModel(
    var defaultText: String? = null,
    private val tag: String? = null,
    private val code: String? = null,
    private val placeholder: HashMap<String, String>? = null
) : Parcelable
