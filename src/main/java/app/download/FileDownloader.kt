/*
 * Saves the response body of an enqueued GranularCall either to a filesystem path or to a content
 * URI, then reports the outcome to the caller's GranularCallback. downloadWithCallback wraps that
 * callback: most events are forwarded unchanged, onCanceled is dropped, and onOk first tries to
 * save the body. The save tries writeStreamToFile when a path is given and falls back to
 * writeResponseToUri when that yields nothing and a URI is present. If neither write succeeds, the
 * caller gets onExpectationFailed instead of onOk. No state is kept between calls.
 */
package app.download

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import exceptions.ErrorDetail
import exceptions.ErrorInfo
import app.errors.Progress
import app.network3.GranularCall
import app.network3.GranularCallback
import model.Request
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

public class FileDownloader {
    // Creates the directory together with any missing parent directories
    private fun ensureDirectory(file: File?): Boolean {
        // Recursion stops at the first existing ancestor, and missing levels are then created from
        // the top down; && stops at the first mkdir that fails. For example, for a/b/c with only a
        // present, b is made before c.
        if (file!!.exists()) return true
        return ensureDirectory(file.parentFile!!) && file.mkdir()
    }

    /**
     * Copies the body into the file at path in 4 KB chunks and returns the file. Returns null when
     * the parent directory cannot be made, the file cannot be created, or a read, write or close
     * fails.
     */
    private fun writeStreamToFile(body: ResponseBody, path: String): File? {
        val file = File(path)

        val fileParent: File = file.parentFile
        if (!ensureDirectory(fileParent)) return null
        // An existing file is reused, and FileOutputStream then truncates it, so old content is
        // replaced rather than appended.
        if (!file.exists() && !file.createNewFile()) return null

        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            file.setReadable(true)
            try {
                val buffer = ByteArray(4096)
                inputStream = body.byteStream()
                outputStream = FileOutputStream(file)

                var bytesRead: Int
                // read returns -1 only at end of stream, and each write uses just the bytesRead
                // bytes filled, so a short final read adds no stale buffer bytes.
                while ((inputStream.read(buffer).also { bytesRead = it }) != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
                outputStream.flush()
                return file
            } catch (e: IOException) {
                return null
            } finally {
                // Both streams are closed on success and failure alike; an IOException from close
                // reaches the outer catch, so even a completed copy then returns null.
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            // a stream could not be closed
            return null
        }
    }

    /**
     * Writes the body through a descriptor opened in "w" mode on the content URI. Returns false
     * when the resolver gives no descriptor and true after a full copy, while IOExceptions
     * propagate to the caller.
     */
    fun writeResponseToUri(context: Context, response: ResponseBody, fileUri: Uri): Boolean {
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        var pfd: ParcelFileDescriptor? = null
        try {
            inputStream = response.byteStream()
            pfd =
                context.contentResolver.openFileDescriptor(fileUri, "w") ?: return false
            outputStream = FileOutputStream(pfd.fileDescriptor)

            val buffer = ByteArray(8192)
            var bytesRead: Int
            while ((inputStream.read(buffer, 0, buffer.size).also { bytesRead = it }) != -1) {
                if (bytesRead < 0) {
                    throw EOFException()
                }
                outputStream.write(buffer, 0, bytesRead)
            }

            outputStream.flush()
            return true
        } finally {
            inputStream?.close()
            outputStream?.close()
            pfd?.close()
        }
    }

    /**
     * Enqueues the call and relays its outcome to granularCallback; either filePath or uri may be
     * null, and a path is tried before the URI.
     */
    public fun downloadWithCallback(
        context: Context,
        filePath: String?,
        uri: Uri?,
        ResponseBodyCallWithGranularCallback: GranularCall<ResponseBody>,
        granularCallback: GranularCallback
    ) {
        ResponseBodyCallWithGranularCallback.enqueue(object : GranularCallback {
            override fun onSuccess(request: Request?, response: Response<*>?, code: Int) {
                granularCallback.onSuccess(request, response, code)
            }

            override fun onPreconditionRequired(response: Response<*>?, code: Int) {
                granularCallback.onPreconditionRequired(response, code)
            }

            override fun onUnauthorized(response: Response<*>?, code: Int) {
                granularCallback.onUnauthorized(response, code)
            }

            override fun onRateLimited(errorInfo: ErrorInfo?) {
                granularCallback.onRateLimited(errorInfo)
            }

            // Cancellation is swallowed, so the caller's callback hears nothing in this case.
            override fun onCanceled() {}

            override fun onForbidden(response: Response<*>?, code: Int) {
                granularCallback.onForbidden(response, code)
            }

            override fun onOk(response: Response<*>?, code: Int) {
                var success: Boolean

                // The body is saved to the file path if possible, else to the content URI
                val body = if (response != null) response.body() as ResponseBody? else null
                // If the path write returns null, control falls to the URI branch below, so one
                // response can end up at the URI after a failed file write.
                if (body != null && filePath != null && writeStreamToFile(body, filePath) != null) {
                    success = true
                } else if (body != null && uri != null) {
                    // An IOException thrown here is reported as a failure to save.
                    success = try {
                        writeResponseToUri(context, body, uri)
                    } catch (e: IOException) {
                        false
                    }
                } else {
                    success = false
                }
                // Any failure to save, including a null response or body, is reported as
                // onExpectationFailed with a null request rather than as a network or parse error.
                if (success) {
                    granularCallback.onOk(response, code)
                } else {
                    granularCallback.onExpectationFailed(null, response, code)
                }
            }

            override fun onNetworkError(e: IOException?) {
                granularCallback.onNetworkError(e)
            }

            override fun onExpectationFailed(
                request: Request?,
                response: Response<*>?,
                code: Int
            ) {
                granularCallback.onExpectationFailed(request, response, code)
            }

            override fun onParseError(progress: Progress?) {
                granularCallback.onParseError(progress)
            }

            override fun onFailure(t: Throwable?) {
                granularCallback.onFailure(t)
            }

            override fun onPreconditionFailed(response: Response<*>?, code: Int) {
                granularCallback.onPreconditionFailed(response, code)
            }

            override fun onUnprocessable(response: Response<*>?, code: Int) {
                granularCallback.onUnprocessable(response, code)
            }

            override fun onAuthError(error: ErrorDetail?) {
                granularCallback.onAuthError(error)
            }

            override fun onExpectationFailedWithBody(
                request: Request?,
                response: Response<*>?,
                code: Int
            ) {
                granularCallback.onExpectationFailedWithBody(request, response, code)
            }
        })
    }
}
