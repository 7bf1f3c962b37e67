package widgets.style

import android.os.Parcelable

/** The colour a lego text view draws its text in (PPTextViewData.textColor). */
interface TextColor : Parcelable
