package app.chimera

import android.content.Context
import app.ipc.messages.Priority
import app.selteto.SelteToRequest
import app.selteto.KnEvaluateRequest
import app.network2.PlaceInfo
import app.network2.ProviderFactory
import chimera.ChimeraKeyValue
import chimera.keyvalue.dao.ChimeraKeyValueDao
import com.google.gson.Gson
import com.valdano.chimera.processor.ChimeraDiffCalculator
import com.valdano.chimera.vault.models.ChimeraDownloaderResponse
import com.valdano.chimera.vault.models.ChimeraKeyResponse
import com.valdano.chimera.vault.models.ChimeraKeySuccessResponse
import com.valdano.chimera.vault.models.ChimeraUseCaseSuccessResponse
import common.enums.ExecutionState
import java.util.UUID
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

// ChimeraBatchProcessor — batches Chimera key lookups into chunked download requests.

class ChimeraBatchProcessor(
    private val chimeraRequestInfoProvider: ChimeraDeviceParams,
    private val context: Context = chimeraRequestInfoProvider.context
) {
    // Keys currently being fetched (prevents duplicate requests in flight)
    private val pendingKeys = hashSetOf<String>()

    // Key responses per batch (used to build the final response per task)
    private val keyResponsesByTask = hashMapOf<String, ArrayList<ChimeraKeyResponse>>()

    // Suspended coroutines waiting for batch completion, keyed by task UUID
    private val coroutinesByKey = hashMapOf<String, Continuation<ArrayList<ChimeraKeyResponse>>>()
    /**
     * One mutex in the companion guards this per-instance state, so every processor instance
     * serialises on the same lock.
     */
    private val batchSize = 50 // max keys per request chunk

    private fun hasPendingKey(chimeraKeyResponses: ArrayList<ChimeraKeyResponse>?): Boolean {
        // No entry for the task counts as nothing pending.
        if (chimeraKeyResponses == null) return false

        return chimeraKeyResponses.any { it.state == ExecutionState.PENDING.code }
    }

    private suspend fun processInChunks(
        chimeraKeyListRemaining: ArrayList<String>,
        batchProcessRequest: BatchProcessRequest,
        contextName: String,
        providerFactory: ProviderFactory
    ): ChimeraUseCaseSuccessResponse {
        val useCaseResponse = ChimeraUseCaseSuccessResponse(arrayListOf(), arrayListOf())
        val listKnEvaluateRequest: ArrayList<KnEvaluateRequest> = arrayListOf()
        // This is a copy, so later changes to the caller's list do not shift the sublist ranges.
        val listAllKeys = ArrayList(chimeraKeyListRemaining)
        var currentStart = 0
        var endIndex = currentStart.getEndIndex(listAllKeys)

        if (endIndex > listAllKeys.size) {
            return useCaseResponse
        }

        var chunk = requestKeys(
            batchProcessRequest.taskUuid,
            listKnEvaluateRequest,
            batchProcessRequest.chimeraDao,
            ArrayList(listAllKeys.subList(currentStart, endIndex))
        )

        while (true) {
            downloadChunk(
                chunk,
                listKnEvaluateRequest,
                contextName,
                batchProcessRequest.chimeraDao,
                batchProcessRequest.provideGson,
                context,
                batchProcessRequest.diffCalculator,
                batchProcessRequest.chimeraNetworkDownloader,
                useCaseResponse,
                batchProcessRequest.taskUuid,
                batchProcessRequest.jobPriorityLevel,
                batchProcessRequest.coreConfig.count,
                providerFactory
            )
            currentStart = endIndex
            // An empty key list still makes one requestKeys/downloadChunk pass. With no evaluate
            // requests it issues no download, and it ends here because 0 == size.
            if (currentStart == listAllKeys.size) {
                break
            }
            endIndex = currentStart.getEndIndex(listAllKeys)
            if (endIndex > listAllKeys.size) {
                break
            }

            chunk = requestKeys(
                batchProcessRequest.taskUuid,
                listKnEvaluateRequest,
                batchProcessRequest.chimeraDao,
                ArrayList(listAllKeys.subList(currentStart, endIndex))
            )
        }
        return useCaseResponse
    }

    private suspend fun requestKeys(
        taskUuid: String,
        listKnEvaluateRequest: ArrayList<KnEvaluateRequest>,
        chimeraDao: ChimeraKeyValueDao,
        stateListKeys: ArrayList<String>
    ): ArrayList<String> {
        mutex.lock(taskUuid)
        val chunkRequests = ArrayList<String>()
        val keyStatusList = arrayListOf<ChimeraKeyResponse>()
        val requestKeySet = stateListKeys.toHashSet() // the requestKeySet is used to hold the list of keys that needs to be processed

        // Loop through the chunk of 50 keys
        val requestKeys = arrayListOf<String>()             // Hold the list of keys that haven't made a request
        for (key in stateListKeys) {

            // If this key is already in-flight, record it as pending for this task
            if (pendingKeys.contains(key)) {
                // This also covers a key repeated within the same list. Its second occurrence
                // finds the key already added and becomes a PENDING entry.
                keyStatusList.add(ChimeraKeyResponse(ExecutionState.PENDING.code, key, null))
            } else pendingKeys.add(key).also {    // If not ,register the key as pending and queue a request
                chunkRequests.add(key)
                requestKeySet.add(key)                  // Add the keys in the set
                requestKeys.add(key)
            }
        }

        // Each chunk appends to this task's list, so it holds every chunk's keys that
        // were already in flight. Those entries stay PENDING until some task's download resolves
        // the key.
        keyResponsesByTask.getOrPut(taskUuid) { arrayListOf() }.addAll(keyStatusList)


        val listOfSelteToPayload = loadStoredKeys(chunkRequests, chimeraDao)
        // Add all the evaluate listKnEvaluateRequest to the final list
        listOfSelteToPayload.forEach {
            // Cached keys send their stored crux and maxVersion so the response can be diffed
            // against what is already stored.
            listKnEvaluateRequest.add(
                KnEvaluateRequest(it.crux, it.maxVersion, it.keyId)
            )
            requestKeySet.remove(it.keyId)  //Remove the keys that are present from the requestKeySet
            requestKeys.remove(it.keyId)
        }

        // Loop through all the keys that are not available in cache and add it to the key payload
        // for which keys are absent will have maxversion as 0 and crux as null
        requestKeys.forEach { key ->
            if (requestKeySet.contains(key)) {
                listKnEvaluateRequest.add(
                    KnEvaluateRequest(null, 0L, key)
                )
            }
        }
        mutex.unlock(taskUuid)
        return chunkRequests
    }

    private fun Int.getEndIndex(listAllKeys: ArrayList<String>): Int {

        // With 120 keys and batchSize 50, the chunks are 0..50, 50..100 and 100..120. The result
        // never exceeds listAllKeys.size.
        return if ((batchSize + this) < listAllKeys.size) this + batchSize else listAllKeys.size
    }

    private fun loadStoredKeys(keyIds: ArrayList<String>, chimeraDao: ChimeraKeyValueDao): ArrayList<ChimeraKeyValue> {
        // The cast throws ClassCastException if findByKeyIds returns a List that is not an
        // ArrayList.
        return chimeraDao.findByKeyIds(keyIds) as ArrayList<ChimeraKeyValue>
    }


    private fun storeKeys(chimeraKeyValueList: ArrayList<ChimeraKeyValue>, chimeraDao: ChimeraKeyValueDao) {
        chimeraDao.upsertAll(chimeraKeyValueList)
    }

    private suspend fun downloadChunk(
        chunkKeys: ArrayList<String>,
        listKnEvaluateRequest: ArrayList<KnEvaluateRequest>,
        contextName: String,
        chimeraDao: ChimeraKeyValueDao,
        gson: Gson,
        context: Context,
        diffCalculator: ChimeraDiffCalculator,
        chimeraNetworkDownloader: ChimeraDownloader,
        useCaseResponse: ChimeraUseCaseSuccessResponse,
        taskUuid: String,
        jobPriorityLevel: Priority,
        version: Int,
        providerFactory: ProviderFactory
    ) {
        val keySuccessResponseMap = hashMapOf<String, ChimeraKeySuccessResponse>()
        val chimeraKeyResponsesByCoroutineMap = hashMapOf<Continuation<ArrayList<ChimeraKeyResponse>>, ArrayList<ChimeraKeyResponse>>()
        var downloadFailure: Exception? = null
        // Loops until the server returns no pending requests. On return the list is empty, ready
        // for the next chunk's requests.
        while (listKnEvaluateRequest.size > 0) {
            val selteToResponse = try {
                chimeraNetworkDownloader.download(
                    context,
                    SelteToRequest(
                        version,
                        ArrayList(listKnEvaluateRequest),
                        chimeraRequestInfoProvider.buildParams()
                    ),
                    gson,
                    contextName,
                    jobPriorityLevel,
                    providerFactory
                )
            } catch (e: Exception) {
                // A download that throws reports its keys as failed, so they leave pendingKeys and
                // the tasks waiting on them resume; the exception is rethrown below.
                downloadFailure = e
                ChimeraDownloaderResponse(arrayListOf(), ArrayList(listKnEvaluateRequest), arrayListOf())
            }
            // The lock is taken only after the network call, so other tasks can build requests and
            // process results while this one downloads. Cancellation does not interrupt it, so a
            // finished download always releases its keys.
            withContext(NonCancellable) { mutex.lock(taskUuid) }
            try {

            // Stored rows are read again under the lock instead of reusing the earlier read. The
            // diff then sees anything another task upserted during the download.
            val finalResult = loadStoredKeys(chunkKeys, chimeraDao)
            // Here calculate the difference
            val finalKeys = diffCalculator.calculateDiff(
                selteToResponse.listKnEvaluateResponse,
                finalResult,
                gson
            )

            // Step 3: Store the keys to the DB
            storeKeys(finalKeys, chimeraDao)

            // Step 4: Add the success response to the Hashmap
            val successList = ArrayList<ChimeraKeySuccessResponse>()
            finalKeys.forEach {
                successList.add(ChimeraKeySuccessResponse(it.keyId, it.response))
                keySuccessResponseMap[it.keyId] = ChimeraKeySuccessResponse(it.keyId, it.response)
                // Clearing the key from pendingKeys lets a later request fetch it again instead of
                // waiting on it.
                pendingKeys.remove(it.keyId)
            }

            // Step 5 : Make a failed request list
            val failedList = ArrayList<String>()
            selteToResponse.listKnFailedRequest.forEach {
                failedList.add(it.key)
                pendingKeys.remove(it.key)
            }

            // Update the response and loop for the remaining keys
            useCaseResponse.chimeraKeySuccessResponse.addAll(successList)
            useCaseResponse.chimeraKeyFailureResponse.addAll(failedList)
            listKnEvaluateRequest.clear()
            listKnEvaluateRequest.addAll(selteToResponse.listKnPendingRequest)


            val failedRequestSet = failedList.toHashSet()
            val completedTasksToBeRemoved = arrayListOf<String>()
            // This scans every task's status list, not only this one's. Another task waiting on a
            // key this download resolved gets its entry updated here.
            keyResponsesByTask.forEach { (key, chimeraKeyResponses) ->
                var pending = false
                chimeraKeyResponses.forEach { chimeraKey ->
                    if (failedRequestSet.contains(chimeraKey.key)) {
                        chimeraKey.state = ExecutionState.FAILED.code
                    }
                    if (keySuccessResponseMap.containsKey(chimeraKey.key)) {
                        chimeraKey.state = ExecutionState.COMPLETED.code
                        val successResponse = keySuccessResponseMap[chimeraKey.key]
                        chimeraKey.response = successResponse?.response
                    }
                    if (chimeraKey.state == ExecutionState.PENDING.code)
                        pending = true
                }

                if (!pending) {
                    if (coroutinesByKey[key] != null) {
                        val continuation = coroutinesByKey[key]!!
                        // Continuations are only collected here and are resumed after the loop,
                        // once the lock has been released.
                        chimeraKeyResponsesByCoroutineMap[continuation] = chimeraKeyResponses
                        completedTasksToBeRemoved.add(key)
                        coroutinesByKey.remove(key)
                    }
                }
            }

            completedTasksToBeRemoved.forEach { keyResponsesByTask.remove(it) }
            } finally {
                mutex.unlock(taskUuid)
            }
        }

        // Resume the waiting coroutines once no requests are left
        chimeraKeyResponsesByCoroutineMap.forEach { (coroutine, responses) ->
            coroutine.resume(responses)
        }
        downloadFailure?.let { throw it }
    }

    private data class BatchProcessRequest(
        val taskUuid : String,
        val provideGson: Gson,
        private val context: Context,
        val coreConfig: PlaceInfo,
        val jobPriorityLevel: Priority,
        val chimeraDao: ChimeraKeyValueDao,
        val diffCalculator: ChimeraDiffCalculator,
        val chimeraNetworkDownloader: ChimeraDownloader,
    )



    private fun collectResponse(
        chimeraKeyResponse: ArrayList<ChimeraKeyResponse>,
        response: ChimeraUseCaseSuccessResponse
    ): ChimeraUseCaseSuccessResponse {
        chimeraKeyResponse.forEach {
            // FAILED and any still-PENDING entries both go to the failure list. COMPLETED entries
            // must carry a non-null response or the !! throws.
            if (it.state == ExecutionState.COMPLETED.code) {
                // Here add the key to the success response
                response.chimeraKeySuccessResponse.add(
                    ChimeraKeySuccessResponse(
                        it.key,
                        it.response!!
                    )
                )
            } else {
                // Here add the key to the failure response
                response.chimeraKeyFailureResponse.add(it.key)
            }
        }
        return response
    }


    suspend fun execute(
        chimeraKeyList: ArrayList<String>,
        gson: Gson,
        context: Context,
        coreConfig: PlaceInfo,
        jobPriorityLevel: Priority,
        chimeraDao: ChimeraKeyValueDao,
        diffCalculator: ChimeraDiffCalculator,
        chimeraNetworkDownloader: ChimeraDownloader,
        providerFactory: ProviderFactory
    ): ChimeraUseCaseSuccessResponse {
        // Without a label, no request is made and every key is reported as a failure.
        val contextName = coreConfig.label ?: return ChimeraUseCaseSuccessResponse(
            arrayListOf(),
            chimeraKeyList
        )
        val taskUuid = UUID.randomUUID().toString()
        var chimeraKeyResponses = arrayListOf<ChimeraKeyResponse>()
        val batchProcessRequest = BatchProcessRequest(taskUuid, gson, context, coreConfig,
            jobPriorityLevel, chimeraDao, diffCalculator, chimeraNetworkDownloader)
        val response = processInChunks(
            chimeraKeyList,
            batchProcessRequest,
            contextName,
            providerFactory
        )

        // Check if all the keys are completed or not
        mutex.lock(taskUuid)
        // The lock is taken before reading this task's entries, so no download can change their
        // states during the pending check.
        val chimeraKeyResponse = keyResponsesByTask[taskUuid]
        val hasPendingKey = hasPendingKey(chimeraKeyResponse)
        if (chimeraKeyResponse != null) {
            if (!hasPendingKey) {
                collectResponse(chimeraKeyResponse, response)
                keyResponsesByTask.remove(taskUuid)
                mutex.unlock(taskUuid)
            } else {
                // Here suspends and waits for the complete of all the keys and returns the response back
                chimeraKeyResponses = suspendCoroutine { cont ->
                    coroutinesByKey[taskUuid] = cont
                    // The continuation is stored before the lock is released. Because of that, a
                    // downloadChunk in another task cannot scan coroutinesByKey between the
                    // pending check and this registration and miss the wakeup.
                    mutex.unlock(taskUuid)
                }
            }
        }
        // If the check above already filled response, chimeraKeyResponses is still empty and this
        // adds nothing. After suspension it adds the list handed over by downloadChunk.
        return collectResponse(chimeraKeyResponses, response)

    }
    companion object{
        /**
         * Shared by all instances. The mutex is not reentrant, and locking it again with an owner
         * that already holds it throws, so the lock/unlock pairs keyed by taskUuid must never
         * nest.
         */
        private val mutex: Mutex = Mutex()
    }
}
