/*
 * Creates daemon threads, so they never keep the JVM alive.
 */
package app.threads

import java.util.concurrent.ThreadFactory

class DaemonThreadFactory : ThreadFactory {
    override fun newThread(r: Runnable): Thread {
        return Thread(r).apply { isDaemon = true }
    }
}
