package page

import androidx.lifecycle.ViewModel

/** A screen's view model and the page it shows; ConstraintBinding shows its root while there is one. */
open class PageViewModel : ViewModel() {
    var page: Any? = null
}
