/*
 * One list row; when both images are set, getImage uses imageURL.
 */
package ape.list

import androidx.annotation.DrawableRes

data class ListElementData(
    val title: String,
    @DrawableRes
    val imageID: Int? = null,
    val imageURL: String? = null,
    val subtitle: String? = null,
    val enabled: Boolean = true
)
