package app.thread

import android.os.Handler
import android.os.Looper
import app.task.CallableTask
import app.task.CancellableTask
import app.task.ExecutableTask
import app.task.TaskCallback
import app.task.TaskListener
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Upper bound for every pool's thread counts.
 */
const val NO_OF_MAX_THREADS = 200

/**
 * Task executor is responsible to execute tasks on background threads
 */
internal object TaskExecutor {

    const val THREAD_KEEP_ALIVE_TIME = 100L
    const val MIN_THREADS = 6

    // Twice the cores, kept between MIN_THREADS and NO_OF_MAX_THREADS
    private val minThreads: Int
        get() = (availableCores() * 2).coerceIn(MIN_THREADS, NO_OF_MAX_THREADS)

    // Twice minThreads, at most NO_OF_MAX_THREADS
    private val maxThreads: Int
        get() = (minThreads * 2).coerceAtMost(NO_OF_MAX_THREADS)


    /**
     * The queue is unbounded, so tasks wait in it rather than adding threads beyond the core size.
     */
    private val heavyTaskPool: ExecutorService = ThreadPoolExecutor(
        maxThreads, NO_OF_MAX_THREADS,
        THREAD_KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS,
        LinkedBlockingDeque<Runnable>(),
        NamedThreadFactory(factoryName = "TM-HT")
    )

    private val highPriorityPool: ExecutorService = ThreadPoolExecutor(
        minThreads,
        NO_OF_MAX_THREADS,
        THREAD_KEEP_ALIVE_TIME,
        TimeUnit.MILLISECONDS,
        LinkedBlockingDeque(),
        NamedThreadFactory(factoryName = "TM-HP", priority = Thread.MAX_PRIORITY),
    )

    private val ioPool: ExecutorService = ThreadPoolExecutor(
        maxThreads, NO_OF_MAX_THREADS,
        THREAD_KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS,
        LinkedBlockingDeque<Runnable>(),
        NamedThreadFactory(factoryName = "TM-IO")
    )

    private val networkPool: ExecutorService = ThreadPoolExecutor(
        minThreads,
        NO_OF_MAX_THREADS,
        THREAD_KEEP_ALIVE_TIME,
        TimeUnit.MILLISECONDS,
        LinkedBlockingDeque(),
        NamedThreadFactory(factoryName = "TM-NW"),
    )

    /**
     * Created on first use, and always bound to the main looper.
     */
    private val mainHandler = lazy { Handler(Looper.getMainLooper()) }

    enum class ExecutionMode { IO, HeavyTask, HighPriority, Network }

    /**
     * False on threads that have no looper.
     */
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
    fun getMainHandler(): Handler = mainHandler.value


    fun execute2(task: ExecutableTask) {
        executeHeavy(task)
    }

    fun executeHeavy(task: ExecutableTask, listener: TaskListener? = null) {
        // Non-cancellable tasks become a CallableTask whose result is whatever execute() returns.
        val callableTask = if (task is CancellableTask) TaskWrapper(task) else CallableTask {
            task.execute()
        }
        scheduleTask(callableTask, null, listener, notifyOnMain = false, executionMode = ExecutionMode.HeavyTask)
    }

    /**
     * Runs [block] as an IO task with no listener.
     */
    fun executeWithDefaults(block: () -> Any?) = executeIo(object : ExecutableTask {
        override fun execute(): Any? = block()
    })

    fun executeIo(task: ExecutableTask, listener: TaskListener? = null) {
        val callableTask: CallableTask = if (task is CancellableTask) TaskWrapper(task) else CallableTask {
            task.execute()
        }
        scheduleTask(callableTask, null, listener, notifyOnMain = false, executionMode = ExecutionMode.IO)
    }


    fun executorFor(executionMode: ExecutionMode): ExecutorService = when (executionMode) {
        ExecutionMode.IO -> ioPool
        ExecutionMode.HeavyTask -> heavyTaskPool
        ExecutionMode.HighPriority -> highPriorityPool
        ExecutionMode.Network -> networkPool
    }

    /**
     * Executors backing the coroutine contexts below
     * */
    val heavyTaskExecutor: Executor = heavyTaskPool
    val ioExecutor: Executor = ioPool
    val highPriorityExecutor: Executor = highPriorityPool
    val networkExecutor: Executor = networkPool

    private val globalScope: CoroutineScope = CoroutineScope(SupervisorJob())

    /**
     * Each context has its own SupervisorJob, so one failing coroutine does not cancel its
     * siblings.
     */
    private val heavyTaskContextLazy: Lazy<CoroutineContext> = lazy { SupervisorJob() + heavyTaskExecutor.asCoroutineDispatcher() }
    private val highPriorityContextLazy: Lazy<CoroutineContext> = lazy { SupervisorJob() + highPriorityExecutor.asCoroutineDispatcher() }
    private val networkContextLazy: Lazy<CoroutineContext> = lazy { SupervisorJob() + networkExecutor.asCoroutineDispatcher() }
    private val ioContextLazy: Lazy<CoroutineContext> = lazy { SupervisorJob() + ioExecutor.asCoroutineDispatcher() }
    private val mainContextLazy: Lazy<CoroutineContext> = lazy { SupervisorJob() + Dispatchers.Main }

    private val mainScopeLazy: Lazy<CoroutineScope> = lazy { CoroutineScope(mainContextLazy.value) }
    private val heavyTaskScopeLazy: Lazy<CoroutineScope> = lazy { CoroutineScope(heavyTaskContextLazy.value) }
    private val ioScopeLazy: Lazy<CoroutineScope> = lazy { CoroutineScope(ioContextLazy.value) }
    private val networkScopeLazy: Lazy<CoroutineScope> = lazy { CoroutineScope(networkContextLazy.value) }
    private val highPriorityScopeLazy: Lazy<CoroutineScope> = lazy { CoroutineScope(highPriorityContextLazy.value) }

    fun getDefaultScope(): CoroutineScope = getHeavyTaskScope()
    fun getHighPriorityContext(): CoroutineContext = highPriorityContextLazy.value
    fun getHeavyTaskContext(): CoroutineContext = heavyTaskContextLazy.value
    fun getIoContext(): CoroutineContext = ioContextLazy.value
    fun getNetworkContext(): CoroutineContext = networkContextLazy.value
    fun getMainContext(): CoroutineContext = mainContextLazy.value
    fun getMainScope(): CoroutineScope = mainScopeLazy.value
    fun getHeavyTaskScope(): CoroutineScope = heavyTaskScopeLazy.value
    fun getIoScope(): CoroutineScope = ioScopeLazy.value

    fun getDefaultMainScope(): CoroutineScope = getMainScope()

    /**
     * Property forms of the getters above, for Kotlin callers; the JVM names keep them apart from
     * the getters.
     */
    @get:JvmName("ioScopeValue") val ioScope: CoroutineScope get() = getIoScope()
    @get:JvmName("ioContextValue") val ioContext: CoroutineContext get() = getIoContext()
    @get:JvmName("heavyTaskScopeValue") val heavyTaskScope: CoroutineScope get() = getHeavyTaskScope()
    @get:JvmName("heavyTaskContextValue") val heavyTaskContext: CoroutineContext get() = getHeavyTaskContext()
    @get:JvmName("mainScopeValue") val mainScope: CoroutineScope get() = getMainScope()
    @get:JvmName("mainContextValue") val mainContext: CoroutineContext get() = getMainContext()
    @get:JvmName("networkContextValue") val networkContext: CoroutineContext get() = getNetworkContext()


    /**
     * @param task is a callable object responsible to do the task
     * @param callback receives the result of the task
     * @param listener receives the cancel action of a cancellable task
     * @param notifyOnMain may have the value to use callback on main thread instead of the worker thread
     * @param executionMode selects the pool the task runs on
     */

    private fun scheduleTask(
        task: CallableTask,
        callback: TaskCallback?,
        listener: TaskListener?,
        notifyOnMain: Boolean,
        executionMode: ExecutionMode
    ) {
        val isCancelled = AtomicBoolean(false)
        val onDestroyListener = Ref.ObjectRef<(() -> Unit)?>()
        // The destroy action is registered before submission, so a destroy that comes before the
        // task starts still sets the cancel flag.
        if (task is CancellableTask) {
            onDestroyListener.element = CancelTaskAction(isCancelled, task)
            // The non-null assertion holds because the element was assigned on the line above.
            listener?.addDestroyAction(onDestroyListener.element!!)
        }
        val executor: ExecutorService = executorFor(executionMode)
        executor.execute(TaskRunnable(task, onDestroyListener, listener, callback, isCancelled, notifyOnMain))
    }

    /**
     * Sets the flag before cancelling, so delivery is skipped even if the task still returns a
     * result.
     */
    private class CancelTaskAction(
        private val isCancelled: AtomicBoolean,
        private val task: CallableTask,
    ) : () -> Unit {
        override fun invoke() {
            isCancelled.set(true)
            cancel()
        }

        /**
         * Cancels the specified task, which is known to be cancellable
         */
        private fun cancel() {
            (task as CancellableTask).cancel()
        }
    }

    /**
     * Runs the task and returns the result on main thread if [notifyOnMain] is true else on the worker thread
     *
     * @param [task] instance of [CallableTask] to run
     * @param [onDestroyListener] holds the cancel action of the task or null
     * @param [listener] instance of [TaskListener]
     * @param [callback] instance of [TaskCallback]
     * @param notifyOnMain a flag to indicate where to deliver the callback
     */
    private fun runAndDeliver(
        task: CallableTask,
        onDestroyListener: Ref.ObjectRef<(() -> Unit)?>,
        listener: TaskListener?,
        callback: TaskCallback?,
        isCancelled: AtomicBoolean,
        notifyOnMain: Boolean
    ) {
        // If call() throws, the destroy action is still removed and nothing is delivered.
        val result: Any? = try {
            task.call()
        } finally {
            // Hand the cancel action back to the listener once the task has run
            onDestroyListener.element.let { it?.let { listener?.removeDestroyAction(it) } }
        }
        // If callback is not null and the task is not cancelled then
        if (callback != null && !isCancelled.get()) {
            // What if result should be delivered on main thread ?
            if (notifyOnMain) getMainHandler().post(DeliverResultRunnable(callback, result))
            else deliverResult(callback, result)
        }
    }


    private fun deliverResult(callback: TaskCallback, result: Any?) {
        invokeCallback(callback, result)
    }

    private fun invokeCallback(callback: TaskCallback, data: Any?) = callback.onResult(data)
    internal fun runTask(
        task: CallableTask,
        onDestroyListener: Ref.ObjectRef<(() -> Unit)?>,
        taskListener: TaskListener?,
        taskCallback: TaskCallback?,
        isCancelled: AtomicBoolean,
        notifyOnMain: Boolean
    ) {
        runAndDeliver(task, onDestroyListener, taskListener, taskCallback, isCancelled, notifyOnMain)
    }

    private fun availableCores(): Int = Runtime.getRuntime().availableProcessors()


}
