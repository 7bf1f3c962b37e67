package image.cache

import pz0.e_2
import java.io.Closeable

/**
 * A closeable holder of a buffered source together with its options.
 */
sealed class DiskCache : Closeable {
  abstract val options: Options

  /**
   * The source belongs to this holder and is released by close().
   */
  abstract fun getSource(): e_2

  abstract class Options
}
