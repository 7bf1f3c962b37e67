/*
 * Gives each thread its own java.util.Random, which is created lazily the first time that thread
 * reads random.
 */
package random.local

import java.util.Random

public class ThreadLocalRandomImpl : PlatformRandom() {
    private class RandomStorage : ThreadLocal<Random>() {
        override fun initialValue() = Random()
    }
    private val implStorage = RandomStorage()
    override val random: Random
        get() = implStorage.get()
}
