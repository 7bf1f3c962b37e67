/*
 * Implements the blocking Lock interface on top of a coroutine Mutex, running each blocking call
 * through dispatch, which waits for a suspending block to finish. Conditions from newCondition
 * keep a queue of suspended continuations. Their await parks the caller and gives up the lock, and
 * signal or signalAll resumes the parked callers, who then take the lock back. unlock takes
 * conditionState while it releases the lock.
 */
package app.lazy

import java.util.Date
import java.util.Deque
import java.util.LinkedList
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

class SuspendingLock : Lock {

    private var context: CoroutineContext? = null
    private var executor: Executor? = null
    private val lockState: Mutex = Mutex()
    private val conditionState: Mutex = Mutex()

    override fun tryLock(): Boolean {
        return lockState.tryLock()
    }

    override fun tryLock(time: Long, unit: TimeUnit): Boolean {
        // Written inside the block and read afterwards, which works because dispatch returns only
        // once the block has finished.
        var acquired = false
        dispatch {
            // Tries at once first, then waits up to the timeout in milliseconds; withTimeoutOrNull
            // gives null on expiry, mapped to false. For example, 2 SECONDS waits 2000 ms, while
            // 500 MICROSECONDS truncates to 0 ms.
            acquired = lockState.tryLock() ||
                (withTimeoutOrNull(unit.toMillis(time)) { lockState.lock(); true } ?: false)
        }
        return acquired
    }

    // Runs the block to completion on the configured context or executor, else on the calling thread.
    private fun dispatch(block: suspend () -> Unit) {
        if (context != null) {
            runBlocking(context!!) {
                block()
            }
        } else if (executor != null) {
            runBlocking(executor!!.asCoroutineDispatcher()) {
                block()
            }
        } else {
            runBlocking {
                block()
            }
        }
    }

    override fun newCondition(): ExtendedCondition = LockCondition()

    override fun lock() {
        dispatch {
            lockState.lock()
        }
    }

    // Acquires the lock; an interrupt while blocked cancels the wait.
    override fun lockInterruptibly() {
        dispatch {
            lockState.lock()
        }
    }

    override fun unlock() {
        dispatch {
            conditionState.withLock {
                // Unlocking a Mutex that is not held throws IllegalStateException, so an unheld
                // lock is left as it is.
                if (lockState.isLocked) {
                    lockState.unlock()
                }
            }
        }
    }

    inner class LockCondition : ExtendedCondition {

        /**
         * First-in first-out: signal resumes the oldest waiter.
         */
        private val waiters: Deque<Continuation<Unit?>> = LinkedList()

        override fun await() {
            dispatch {
                awaitSuspend()
                // Once resumed, the lock is taken again before await returns.
                lockState.lock()
            }
        }

        // Queues the caller as a waiter, then releases the outer lock.
        suspend fun awaitSuspend() {
            suspendCoroutine<Unit?> {
                dispatch {
                    waiters.addLast(it)
                    this@SuspendingLock.unlock()
                }
            }
        }

        override fun await(time: Long, unit: TimeUnit): Boolean {
            throw UnsupportedOperationException()
        }

        override fun awaitNanos(time: Long): Long {
            throw UnsupportedOperationException()
        }

        override fun awaitUninterruptibly() {
            throw UnsupportedOperationException()
        }

        override fun awaitUntil(deadline: Date): Boolean {
            throw UnsupportedOperationException()
        }

        override fun signal() {
            if (waiters.size > 0) {
                waiters.removeFirst().resume(null)
            }
        }

        override fun signalAll() {
            waiters.iterator().forEach {
                it.resume(null)
            }
            // Cleared after resuming so no continuation is resumed twice.
            waiters.clear()
        }

    }
}
