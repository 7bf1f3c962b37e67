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
        val actions = mutableListOf<() -> Unit>()
        override fun addDestroyAction(action: () -> Unit) { actions.add(action) }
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

        assertEquals(1, owner.actions.size)
        owner.actions.single().invoke()
        assertEquals(1, cancelled)
    }
}
