/*
 * Shows the TextView with the given text. If the text is null or empty it hides the view with GONE
 * instead, and any earlier text stays in the view.
 */
package app.ui

import android.text.TextUtils
import android.view.View
import android.widget.TextView

object TextViewHelper {
    @JvmStatic
    fun setTextOrHide(textView: TextView, s: String?) {
        if (!TextUtils.isEmpty(s)) {
            textView.visibility = View.VISIBLE
            textView.text = s
        } else {
            textView.visibility = View.GONE
        }
    }
}
