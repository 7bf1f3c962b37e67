/*
 * Holds mutable avatar settings: optional text or image, a border flag, a size defaulting to
 * FIFTY_SIX, and a click listener.
 */
package app.ui.avatar

import android.view.View
import app.ui.model.BaseConfig
import app.ui.model.DrawableSpec
import app.ui.model.TextDataModel

data class PPAvatarData(
    var avatarText: TextDataModel? = null,
    var image: DrawableSpec? = null,
    var hasBorder: Boolean = false,
    var avatarSize: IconSize = IconSize.FIFTY_SIX,
    var clickListener: View.OnClickListener? = null,
) : BaseConfig()
