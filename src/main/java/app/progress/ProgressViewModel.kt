package app.progress

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

/**
 * ViewModel for the ProgressFragment.
 *
 * This ViewModel holds the data that is displayed in the ProgressFragment:
 *  - [progressText]: The text that is displayed in the ProgressFragment.
 *  - [status]: The current status of the ProgressFragment.
 *  - [visible]: A flag indicating whether the ProgressFragment is visible.
 *
 * @param progressText The text that will be displayed in the ProgressFragment.
 * @param title The title of the ProgressFragment.
 * @param subtitle The subtitle of the ProgressFragment.
 */
open class ProgressViewModel(
    progressText: String, title: String?, subtitle: String?
) {

    /** Observable holding the text that will be displayed in the ProgressFragment. */
    val progressText: ObservableField<String> = ObservableField(progressText)

    /** Observable holding the current status of the ProgressFragment. */
    val status: ObservableField<String> = ObservableField("PENDING")

    /** Observable holding a flag indicating whether the ProgressFragment is visible. */
    val visible: ObservableField<Boolean> = ObservableField(true)

    /** LiveData holding the title of the ProgressFragment.
     */
    private val title: MutableLiveData<String?> = MutableLiveData(title)

    /** LiveData holding the subtitle of the ProgressFragment.
     */
    val subtitle: MutableLiveData<String?> = MutableLiveData(subtitle)
}
