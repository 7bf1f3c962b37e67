/*
 * Serves one buffered source for cached image data, opening it from a snapshot path when none is
 * held, and releases it on close. getSource and close synchronize on the instance, and after
 * close, getSource fails its closed check.
 */
package image.cache

import app.image3.closeQuietly
import java.io.File
import pz0.e_2
import pz0.j_2
import pz0.u_2
import pz0.z_2

/** The concrete implementation of [DiskCache]. */
class FileDiskCache(
  source: e_2,
  private val directory: File,
  override val options: Options,
) : DiskCache() {

  private var source: e_2? = source
  private var snapshotPath: z_2? = null
  /**
   * Set by close and checked first by getSource.
   */
  private var closed = false

  init {
    require(directory.isDirectory) { "cacheDirectory must be a directory." }
  }

  private fun checkNotClosed() {
    check(closed.not()) { "closed" }
  }

  @Synchronized
  override fun getSource(): e_2 {
    checkNotClosed()
    source?.let { return it }
    // Otherwise open a buffered source on the snapshot path.
    return u_2.c(getFileSystem().q(snapshotPath!!)).also { source = it }
  }

  @Synchronized
  override fun close() {
    closed = true
    source?.closeQuietly()
    snapshotPath?.let { getFileSystem().h(it) }
  }

  fun getFileSystem(): j_2 = j_2.b
}
