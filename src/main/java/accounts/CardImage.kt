/*
 * Gives a card's image source: either a drawable resource id or the single placeholder object.
 */
package accounts

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes

sealed class CardImage {
    class ResourceImage(@SuppressLint("SupportAnnotationUsage") @DrawableRes val resId: Int) : CardImage()
    object PlaceholderImage : CardImage()
}
