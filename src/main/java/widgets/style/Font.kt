package widgets.style

import android.os.Parcelable

/** The font a lego text view sets its text in (PPTextViewData.font). */
interface Font : Parcelable
