/*
 * Emits a Unit on tickFlow every tickIntervalMs while the observed lifecycle owner is at least
 * RESUMED. The loop starts in the constructor on externalScope and runs until that scope is
 * cancelled. When no owner has been seen yet, or the owner is not resumed, a tick is recorded in
 * pendingTick instead. onResume then sends one catch-up tick, so many skipped intervals collapse
 * into one.
 */
package com.valdano.veldevia.common.timer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TickHandler(
    private val externalScope: CoroutineScope,
    private val tickIntervalMs: Long
) : DefaultLifecycleObserver {

    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * With no replay and no buffer, emit waits for every current collector, and ticks with no
     * collector are dropped.
     */
    private val tickChannel = MutableSharedFlow<Unit>(0)
    val tickFlow: SharedFlow<Unit> = tickChannel

    // Keeps track of a scheduled tick when system was in background
    private val pendingTick = AtomicBoolean(false)

    init {
        startTicking()
    }

    private fun emitTick() = externalScope.launch {
        tickChannel.emit(Unit)
        // Clearing the flag after emitting stops a later onResume from sending the same missed
        // tick again.
        pendingTick.compareAndSet(true, false)
    }

    private fun startTicking(){
        externalScope.launch(Dispatchers.Default) {
            while (isActive) {
                val ownerActive =
                    lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED)
                // A null owner, before onStart runs, counts as inactive, so its ticks are marked
                // pending.
                ownerActive?.takeIf { it }?.apply { /* Active */ emitTick() } ?: run {
                    pendingTick.compareAndSet(false, true)
                }
                delay(tickIntervalMs)
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (pendingTick.get()) {
            emitTick()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // The owner is captured here; onResume alone never sets it.
        lifecycleOwner = owner
    }
}
