package app.hurdle3

import app.hurdle4.HurdleInfo
import app.hurdle4.HurdleInstance
import app.hurdle4.InstanceResponse
import app.hurdle4.RecordBase
import app.logging2.Logger
import app.sync7.Availability
import app.sync7.BatchSender
import app.sync7.Exporter
import app.sync7.Uploader
import app.thread.TaskExecutor
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

/**
 * Runs one hurdle instance at a time. Each hurdle of the instance goes to the UI communicator;
 * the answers come back through [Uploader] and, once every hurdle is answered, go to the server
 * in one batch. A SUCCESS or FAILED instance is resolved on [hurdleChannel]; a
 * pending one shows its remaining hurdles again. An instance whose hurdle cannot be shown, that
 * the user leaves, or whose answers get no instance back is dismissed on [dismissChannel].
 */
class HurdleManager(
    private val uiCommunicator: Availability,
    private val networkCommunicator: BatchSender,
    private val analyticsCommunicator: Exporter,
) : Uploader {
    private val tag = HurdleManager::class.java.simpleName
    private val executor = HurdleExecutor()

    @Volatile
    private var current: HurdleInstance? = null

    val hurdleChannel: Channel<HurdleInstance> = Channel(Channel.UNLIMITED)
    val dismissChannel: Channel<HurdleInstance> = Channel(Channel.UNLIMITED)

    init {
        TaskExecutor.ioScope.launch {
            executor.getHurdleChannel().consumeEach { show(it) }
        }
        TaskExecutor.ioScope.launch {
            executor.getListChannel().consumeEach { submit(ArrayList(it)) }
        }
    }

    suspend fun processHurdleInstance(instance: HurdleInstance) {
        Logger.log { "$tag processHurdleInstance instanceID = ${instance.instanceId}" }
        current = instance
        executor.invokeHurdles(instance.instanceResponse.hurdleResponses)
    }

    fun clearRepository() {
        current = null
        executor.reset()
    }

    private suspend fun show(record: RecordBase) {
        val instance = current ?: return
        analyticsCommunicator.exportRecord(record, instance)
        val shown = record.hurdleType in uiCommunicator.pending() &&
            uiCommunicator.schedule(instance.context, record, instance.instanceId, this)
        if (!shown) {
            dismiss(instance)
        }
    }

    private suspend fun submit(answers: List<HurdleInfo>) {
        val instance = current ?: return
        val response = networkCommunicator.sendBatch(instance.context, answers, instance.instanceId) as? InstanceResponse
        if (response == null) {
            dismiss(instance)
            return
        }
        val updated = instance.copy(instanceResponse = response)
        when (response.instanceState) {
            "SUCCESS", "FAILED" -> {
                instance.instanceResponse.hurdleResponses?.forEach { analyticsCommunicator.importRecord(it, updated) }
                current = null
                hurdleChannel.send(updated)
            }

            else -> processHurdleInstance(updated)
        }
    }

    private suspend fun dismiss(instance: HurdleInstance) {
        current = null
        executor.reset()
        dismissChannel.send(instance)
    }

    override suspend fun upload(list: List<HurdleInfo>) {
        executor.addHurdles(list)
    }

    override suspend fun uploadFile(hurdleInfo: HurdleInfo) {
        executor.onHurdleConsumed(hurdleInfo)
    }

    /**
     * Handing back the hurdle that is still shown leaves it unanswered: its instance is dismissed.
     */
    override suspend fun uploadRecord(recordBase: RecordBase) {
        current?.let { dismiss(it) }
    }
}
