/*
 * Tracks whether a subsystem sync and a topic sync are running, and queues requests that arrive
 * meanwhile, with one shared Mutex guarding both flags and both queues. A caller asks canStart...;
 * on false it can hold its request, and a running sync later calls stop... and takes queued
 * requests with nextPending... while hasPending... reports true.
 */
package com.valdano.galvoza.core.datasource.bullhorn

import com.valdano.galvoza.api.MessageDownloader
import vellania.GalvozaRepository.Direction
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.core2.CoreModule
import app.bullhorn.messaging.DeliveryMode

object CRMSyncState {
    data class SyncRequest(
        val mode: Direction,
        val synMode: DeliveryMode,
        val callback: MessageDownloader.DownloadCallback?
    )

    data class TopicSyncRequest(
        val topicID : String,
        val mode: Direction,
        val synMode: DeliveryMode,
        val callback: MessageDownloader.DownloadCallback?
    )

    /**
     * Set to true only by canStartSubsystemSync and cleared only by stopSubsystemSync.
     */
    private var subsystemSyncInProgress = false
    private var topicSyncInProgress = false
    private val mutex = Mutex()
    /**
     * Served first-in first-out, since requests are appended and always removed from index 0.
     */
    private var pendingSubsystemRequests =  ArrayList<SyncRequest>()
    private var pendingTopicRequests =  ArrayList<TopicSyncRequest>()

    /**
     * Reads the queue without taking the mutex.
     */
    fun hasPendingSubsystemRequests() = pendingSubsystemRequests.isNotEmpty()
    fun hasPendingTopicRequests() = pendingTopicRequests.isNotEmpty()

    suspend fun canStartSubsystemSync(): Boolean {
        if (subsystemSyncInProgress) {
            CoreModule.instance.debug("subsystemSyncInProgress already in progress")
            return false
        }

        // Checked again under the lock, another sync may have started meanwhile
        return mutex.withLock {
            if (!subsystemSyncInProgress) {
                CoreModule.instance.debug("setting subsystemSyncInProgress  = true")
                subsystemSyncInProgress = true
                true
            } else {
                CoreModule.instance.debug("inside mutex : subsystemSyncInProgress already in progress")
                false
            }
        }
    }

    /**
     * Same two-step check as canStartSubsystemSync, without logging.
     */
    suspend fun canStartTopicSync(): Boolean {
        if(topicSyncInProgress)
            return false
        return mutex.withLock {
            if(!topicSyncInProgress) {
                topicSyncInProgress = true
                true
            } else
                false
        }
    }

    /**
     * ArrayList.add always returns true here, so the result is always true.
     */
    suspend fun holdPendingSubsystemSyncs(syncRequest: SyncRequest) : Boolean {
        return mutex.withLock {
            CoreModule.instance.debug("holding pending sync for = " + syncRequest.mode)
            pendingSubsystemRequests.add(syncRequest)
        }
    }

    suspend fun holdPendingTopicSync(syncRequest: TopicSyncRequest) : Boolean {
        return mutex.withLock { pendingTopicRequests.add(syncRequest) }
    }

    /**
     * Precondition: the queue must be non-empty, or removeAt(0) throws IndexOutOfBoundsException.
     */
    suspend fun nextPendingSubsystemRequest() =  mutex.withLock {
        pendingSubsystemRequests.removeAt(0)
    }

    suspend fun nextPendingTopicRequest() =  mutex.withLock {
        pendingTopicRequests.removeAt(0)
    }

    /**
     * Only clears the flag; queued requests stay until taken with nextPendingSubsystemRequest.
     */
    suspend fun stopSubsystemSync() {
        mutex.withLock {
            CoreModule.instance.debug("stopSubsystemSync")
            subsystemSyncInProgress = false
        }
    }
    suspend fun stopTopicSync() {
        mutex.withLock {
            topicSyncInProgress = false
        }
    }
}
