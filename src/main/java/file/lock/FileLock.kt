package file.lock

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * A named lock, shared within the process, that can additionally hold
 * a lock on a [lockFile] in the given directory.
 */
class FileLock(
  name: String, directory: File?, private val createFile: Boolean
) {

  private val lockFile: File? = directory?.let {
    File(it, "$name.$LOCK_EXT")
  }
  private val lock: Lock = findOrCreateLock(name)
  private var channel: FileChannel? = null

  /**
   * The in-process lock is always taken first. The file lock is best effort: an IOException leaves
   * only the in-process lock held, so release must still be called.
   */
  fun acquire(create: Boolean = createFile) {
    lock.lock()

    if (create) {
      try {
        val lockFile = this.lockFile ?: throw IOException("No lock directory was provided.")

        lockFile.parentFile?.mkdirs()
        val fileOutputStream = FileOutputStream(lockFile)
        val channel = fileOutputStream.channel
        try {
          channel.lock()
        } catch (e: IOException) {
          fileOutputStream.close()
          throw e
        }
        this.channel = channel
      } catch (e: IOException) {
        channel = null
      }
    }
  }

  /**
   * Closing the channel also drops its file lock. unlock must run on the thread that called
   * acquire.
   */
  fun release() {
    try {
      channel?.close()
    } catch (ignored: IOException) { }

    lock.unlock()
  }

/** Static elements **/

  companion object {

    private const val LOCK_EXT = "lck"
    private val locks = HashMap<String, Lock>()

    /**
     * Generates a lock or retrieves an already existing one for the [name] specified.
     *
     * @param name The name of the file identifier to generate a lock for.
     * @return A mutually exclusive lock for the file identifier provided.
     */
    private fun findOrCreateLock(name: String): Lock {
      // Synchronizing on the map makes every caller with the same name share one ReentrantLock.
      return synchronized(locks) { locks.getOrPut(name) { ReentrantLock() } }
    }

  }

}
