package widgets.style

import android.os.Parcelable

/** The type scale a lego text view sets its text in (PPTextViewData.typography). */
interface Typography : Parcelable
