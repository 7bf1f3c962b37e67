/*
 * Holds the event streams of a photo review screen plus two helpers. checkThreshold compares a
 * size with a caller limit, or with 25 when none is given, and answers through a callback.
 * saveBitmapToFile rewrites an existing file with a bitmap and reports through failureEvents: 0 on
 * failure, and -1 on success only when asked.
 */
package app.camera

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import livedata.OutlineLiveData
import java.io.File
import java.io.FileOutputStream

class PhotoSaveViewModel : ViewModel() {

     val saveRequests: OutlineLiveData<Boolean> = OutlineLiveData()
     val loading: OutlineLiveData<Boolean> = OutlineLiveData()
     val backEvents: OutlineLiveData<Unit> = OutlineLiveData()
     val discardEvents: OutlineLiveData<Unit> = OutlineLiveData()
     val promptEvents: OutlineLiveData<Unit> = OutlineLiveData()
     val successEvents: OutlineLiveData<Unit> = OutlineLiveData()
     val failureEvents: OutlineLiveData<Int> = OutlineLiveData()

    /**
     * Default limit used when the caller passes null; the caller defines its units.
     */
    private val sizeThreshold = 25

    fun emitPromptEvent() {
        promptEvents.setValue(Unit)
    }

    fun emitDiscardEvent() {
        discardEvents.setValue(Unit)
    }

    fun emitBackEvent() {
        backEvents.setValue(Unit)
    }

    /**
     * Checks whether the provided [size] is within the allowed [maxSizeThreshold].
     * Calls [showConfirmationDialog] with `true` if size is acceptable, `false` otherwise.
     */
    fun checkThreshold(size: Int, maxSizeThreshold: Int?, showConfirmationDialog: (isSizeAcceptable: Boolean) -> Unit) {
        // Inclusive: with no limit, size 25 is accepted and 26 rejected; a limit of 0 is used as
        // given.
        if (size <= (maxSizeThreshold ?: sizeThreshold)) {
            showConfirmationDialog(true)
        } else {
            showConfirmationDialog(false)
        }
    }

    /**
     * Saves the [bitmapToSave] to the existing file at [filePath] in PNG format.
     * Set [notifyOnSuccess] to `true` to post -1 to [failureEvents] once saved.
     */
    fun saveBitmapToFile(filePath: String, bitmapToSave: Bitmap, notifyOnSuccess: Boolean) {
        val outputFile = File(filePath)
        // A missing file gets nothing written and no event posted.
        if (outputFile.exists()) {
            try {
                FileOutputStream(outputFile).use { out ->
                    val quality = 85

                    if (!bitmapToSave.compress(Bitmap.CompressFormat.PNG, quality, out)) {
                        // A false return and a thrown exception both post 0; use closes the stream
                        // either way.
                        failureEvents.postValue(0)
                    } else if (notifyOnSuccess) {
                        failureEvents.postValue(-1)
                    }

                }
            } catch (e: Exception) {
                failureEvents.postValue(0)
            }
        }
    }

    fun resetState(context: Context) {
        // Sets both flags to false through setValue, on the calling thread.
        saveRequests.setValue(false)
        loading.setValue(false)
    }
}
