package api.model

import app.ui.util.empty

/** ヘッダーに表示するユーザー情報のモデル。 */
data class PhonePeHeaderModel(
    val userName: String = String.empty(),
    val mobileNumber: String = String.empty(),
    val profileImageUrl: String? = null,
)
