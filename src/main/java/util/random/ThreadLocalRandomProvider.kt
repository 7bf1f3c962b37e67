/*
 * Supplies newRandom with the calling thread's ThreadLocalRandom instead of a new Random.
 */
package util.random

import random.local.IxsaVo
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider: IxsaVo() {
    override fun newRandom(): Random = ThreadLocalRandom.current()
}
