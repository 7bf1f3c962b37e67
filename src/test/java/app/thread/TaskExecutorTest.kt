package app.thread

import app.task.CancellableTask
import app.task.ExecutableTask
import app.task.TaskListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskExecutorTest {
    private class Owner : TaskListener {
        val actions: MutableList<() -> Unit> = java.util.Collections.synchronizedList(mutableListOf())
        val added = mutableListOf<() -> Unit>()
        override fun addDestroyAction(action: () -> Unit) { actions.add(action); added.add(action) }
        override fun removeDestroyAction(action: () -> Unit) { actions.remove(action) }
    }

    @Test
    fun onlyCancellableTasksGiveTheirOwnerACancelAction() {
        val ran = CountDownLatch(2)
        var cancelled = 0
        val owner = Owner()
        TaskExecutor.executeIo(object : CancellableTask {
            override fun execute(): Any? = ran.countDown()
            override fun cancel() { cancelled++ }
        }, owner)
        TaskExecutor.executeHeavy(object : ExecutableTask {
            override fun execute(): Any? = ran.countDown()
        }, owner)
        assertTrue(ran.await(5, TimeUnit.SECONDS))

        assertEquals(1, owner.added.size)
        // Once it has run, the task hands its cancel action back to the owner.
        val deadline = System.currentTimeMillis() + 5_000
        while (owner.actions.isNotEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertTrue(owner.actions.isEmpty())
        owner.added.single().invoke()
        assertEquals(1, cancelled)
    }
}
