package app.thread

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Instantiates a new named thread factory
 * Thread names are obtained as PP-<factoryName>-pool-<pool number>-thread-<thread number>
 * @param daemon the daemon
 * @param priority the priority
 * */
internal class NamedThreadFactory(
    factoryName: String,
    private val priority: Int = Thread.NORM_PRIORITY,
    private val daemon: Boolean = false
) : ThreadFactory {
    private val poolNumber = AtomicInteger(1)
    private val threadGroup: ThreadGroup
    private val threadNumber = AtomicInteger(1)
    private val namePrefix: String

    /**
     * Each factory numbers its own pools from 1, so the first thread of "TM-HT" is named
     * "PP-TM-HT-pool-1-thread-1".
     */
    init {
        threadGroup = Thread.currentThread().threadGroup
        namePrefix = "PP-$factoryName-pool-${poolNumber.getAndIncrement()}-thread-"
    }


    /**
     * The [NamedThreadFactory] creates a new thread
     *
     * @param run A runnable to be executed by new thread instance
     * @return [Thread]
     */
    override fun newThread(run: Runnable): Thread {
        // A stack size of 0 asks for the platform default.
        val thread = Thread(threadGroup, run, namePrefix + threadNumber.getAndIncrement(), 0)
        // A new thread inherits daemon status and priority from its creator, so both are forced to
        // the factory's settings.
        if (thread.isDaemon != daemon) thread.isDaemon = daemon
        if (thread.priority != priority) thread.priority = priority
        return thread
    }
}
