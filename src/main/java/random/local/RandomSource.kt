/*
 * Abstract random-bit source: nextInt draws 32 bits by default, and the companion Default forwards
 * both calls to a platform-supplied source that is fetched once when the companion initializes.
 */
package random.local

import platform.PlatformSupport
import java.io.Serializable

public abstract class RandomSource {
    public abstract fun nextBits(bitCount: Int): Int

    public open fun nextInt(): Int = nextBits(32)

    public companion object Default : RandomSource(), Serializable {
        private val defaultSource: RandomSource = PlatformSupport.instance.defaultRandomSource()

        override fun nextBits(bitCount: Int): Int = defaultSource.nextBits(bitCount)

        override fun nextInt(): Int = defaultSource.nextInt()
    }
}
