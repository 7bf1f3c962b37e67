package app.util2

import android.content.Context
import androidx.fragment.app.Fragment

/** Runs block only when both values are present. */
inline fun <A, B, R> letBoth(first: A?, second: B?, block: (A, B) -> R): R? =
    if (first != null && second != null) block(first, second) else null

/** True while the fragment is added and its activity is not finishing. */
fun Fragment.isFragmentAlive(): Boolean = isAdded && !isDetached && activity?.isFinishing == false

fun Context.resolveString(id: Int): String = getString(id)
