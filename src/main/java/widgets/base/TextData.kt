package widgets.base

import android.os.Parcelable

/** A text a lego view shows (PPTextViewData.textData). */
interface TextData : Parcelable
