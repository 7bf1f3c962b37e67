/*
 * Holds state for an image-capture action screen: the section being handled, loading and enabled
 * flags that both start false, and two unit event streams; only the loading flag is exposed, and
 * it is writable by callers.
 */
package app.camera

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.section.model.ImageCaptureSection
import livedata.OutlineLiveData

class ActionViewModel : ViewModel() {

    lateinit var action: ImageCaptureSection

    private val isLoading = MutableLiveData(false)
    private val isEnabled = MutableLiveData(false)

    private val dismissEvents = OutlineLiveData<Unit>()
    private val navigationEvents = OutlineLiveData<Unit>()

    val loadingState: MutableLiveData<Boolean> get() = isLoading
}
