package bolt

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.events.AuthToken
import app.events.DisconnectReason
import app.events.PrimerErrorCode
import app.events.Subscription2 as Subscription
import okhttp3.OkHttpClient
import app.models.AuthOperation
import app.models.AuthType
import app.models.MessageRecord
import app.models.PacketType
import app.models.SubscribeAck
import app.models.SubscribeAckOperation
import app.models.SubscribeStatus
import app.models.UnsubscribeAck
import app.models.UnsubscribeAckOperation
import app.models.UnsubscribeStatus
import mqtt.packet.AuthPacket
import mqtt.packet.PubAckPacket
import mqtt.packet.PublishDecoder
import mqtt.packet.SubscribeBuilder
import mqtt.packet.SectionView as SubscriptionHandler
import mqtt.packet.UnsubscribePacket
import codec.BinaryBuffer
import codec.ProtoCodec
import qz.BoltEvent
import bolttoken.TokenService
import app.store.HandlerRegistry
import app.store.RequestCoordinator
import app.store.RequestTracker
import app.store.StringCache
import app.thread.TaskExecutor
import app.logging.MessageLogger as BoltLogger
import app.models.TopicSubscribeRequest
import app.models.TopicUnsubscribeRequest
import kotlinx.serialization.ExperimentalSerializationApi

/**
 * Drives one WebSocket connection through CLOSED, CONNECTING and CONNECTED. connect fetches a
 * token from service, sendConnect opens the socket, and socketListener moves state and passes
 * frames to handleIncomingFrame. Subscribe requests are built into SubscribeBuilder packets that
 * are sent right away or queued until onConnected flushes them. Acks are matched by request id
 * through ackStore and the two RequestTrackers, and failed requests are resent.
 */
class BoltClient(
    url: String,
    private val service: TokenService,
    okHttpClient: OkHttpClient,
    private val logEvent: (event: BoltEvent, payload: Map<String, String>) -> Unit
) {
    private var stateListener: ((ConnectionState) -> Unit)? = null
    private var lastError: Throwable? = null
    /**
     * When true, onConnected resends every entry in subscriptionRepo; when false it clears the
     * repo instead. connect sets it from its argument and scheduleRetry forces it to true.
     */
    private var resubscribing = false
    /**
     * Set while a reconnect after a retryable close code is under way, so that onConnected skips
     * one CONNECTED notification to the listener.
     */
    private var pendingRetry = false
    /**
     * Consecutive token fetch failures inside connect; it is reset on success or once maxRetries
     * is exceeded. notifyConnectionState also uses it to report CONNECTING only on a first
     * attempt.
     */
    private var retryCount = 0
    /**
     * Reconnects started by scheduleRetry after retryable close codes; only onConnected resets it.
     */
    private var attemptCount = 0
    private val client = WebSocketClient(url, okHttpClient)
    /**
     * Holds the last MessageRecord delivered per topicEventId, written by publish; it also backs
     * subscriptionRepo.
     */
    private val pendingStore = StringCache()
    private val subscriptionRepo = RequestCoordinator(pendingStore)
    private val ackStore = HandlerRegistry()
    /**
     * Outstanding subscribe and unsubscribe requests keyed by request id, kept until a success ack
     * or an exhausted retry removes them.
     */
    private val subscribeAcks = RequestTracker()
    private val unsubscribeAcks = RequestTracker()
    /**
     * Builders waiting for a connection, drained by flushPendingSubscriptions.
     */
    private val pendingSubscriptions = mutableListOf<SubscribeBuilder>()
    /**
     * Subscriptions passed to subscribe while not connected; onConnected merges them into the
     * first batch and then clears the list.
     */
    private val subscriptions = ArrayList<Subscription>()
    private var state = ConnectionState.CLOSED
    enum class ConnectionState {
        CONNECTING,
        CONNECTED,
        CLOSED
    }

    /**
     * Proceeds only from CLOSED, so repeated calls, for example from addPendingSubscription,
     * collapse into one attempt. With maxRetries 3, token failures raise retryCount to 1, 2 and 3,
     * and each calls connect again; the fourth failure makes it 4, which is above 3, so the
     * listener gets CLOSED and the count returns to 0.
     */
    fun connect(resubscribe: Boolean = true) {

        if (state == ConnectionState.CONNECTING) {
            return
        }

        if (state != ConnectionState.CLOSED) return

        resubscribing = resubscribe

        setState(ConnectionState.CONNECTING)

        requestToken { token, error ->

            if (error != null || token == null) {

                logEvent(BoltEvent.BOLT_TOKEN_REFRESH_FAILED,
                    mapOf("retryCount" to retryCount.toString())
                )
                retryCount = retryCount + 1
                // State must be CLOSED again before the recursive connect, because connect ignores
                // every other state.
                setState(ConnectionState.CLOSED)
                if (retryCount <= maxRetries) {
                    // The retry uses the default argument, so resubscribing becomes true even if
                    // the first call passed false.
                    connect()
                } else {
                    pendingRetry = false
                    // The listener is told directly because setState(CLOSED) notifies nobody.
                    stateListener?.invoke(currentState)
                    retryCount = 0
                }
            } else {
                retryCount = 0
                sendConnect(AuthToken(token))
            }

        }
    }

    /**
     * Runs on the IO scope and does nothing if the state is already CONNECTED when the coroutine
     * runs. Otherwise it clears lastError and opens the socket with socketListener as the callback
     * target.
     */
    private  fun sendConnect(
        token: AuthToken) {

        TaskExecutor.getIoScope().launch {

            if (state == ConnectionState.CONNECTED) return@launch

            setLastError(null)
            client.connect(token, socketListener)
        }
    }

    /**
     * Builders are deduplicated by equality; connect then does nothing unless the state is CLOSED.
     */
    private fun addPendingSubscription(builder: SubscribeBuilder) {
        if (!pendingSubscriptions.contains(builder)) {
            pendingSubscriptions.add(builder)
        }
        connect()
    }


    /**
     * onOpen sets CONNECTED, which makes notifyConnectionState run onConnected.
     */
    private val socketListener = object : SocketListener {

        override fun onOpen() {
            setState(ConnectionState.CONNECTED)
        }

        override fun onMessage(msg: ByteArray) {
            handleIncomingFrame(msg)
        }

        override fun onClosed(code: Int, reason: String) {
            // Returning on CLOSED means a close that follows disconnect or onFailure is neither
            // logged nor retried a second time.
            if (currentState == ConnectionState.CLOSED) {
                return
            }
            logEvent(BoltEvent.BOLT_CONNECTION_CLOSED,
                mapOf("reason" to reason,
                    "statusCode" to "$code")
            )
            BoltLogger.logMessage { "onCLosed called" }
            setState(ConnectionState.CLOSED)
            // This runs after setState(CLOSED) so that the connect called by scheduleRetry sees
            // CLOSED and proceeds.
            onErrorCode(code)

        }

        override fun onFailure(e: Throwable) {
            setLastError(e)
            logEvent(BoltEvent.BOLT_CONNECTION_FAILURE,
                mapOf("reason" to e.message.orEmpty())
            )
            BoltLogger.logMessage { "onFailure socket called ${e.message}" }
            // A socket failure ends the retry cycle: the listener gets CLOSED and no reconnect is
            // scheduled here.
            pendingRetry = false
            setState(ConnectionState.CLOSED)
            stateListener?.invoke(currentState)
        }
    }

    /**
     * The first byte is the packet type and the remaining bytes are the payload. For the two ack
     * types and the auth operation type, any decoding or handling exception is logged and the
     * frame is dropped. Unknown types are only logged.
     */
    @OptIn(ExperimentalSerializationApi::class)
    private fun handleIncomingFrame(bs: ByteArray) {

        val buffer = BinaryBuffer.wrap(bs)
        val type = buffer.readByte()

        when (type) {
            PacketType.PUBLISH.code -> publish(PublishDecoder(buffer).decode())
            PacketType.SUBACK.code -> {
                try {
                    val payload = buffer.readBytes(buffer.remaining)
                    val ack = ProtoCodec.decodeEnvelope(payload)
                    handleSubscribeAck(ack)
                } catch (e: Exception) {
                    BoltLogger.logMessage { "Parsing Exception subscribe ack: ${e.message}" }
                }

            }

            PacketType.UNSUBACK.code -> {
                try {
                    val payload = buffer.readBytes(buffer.remaining)
                    val ack = ProtoCodec.decodeSection(payload)
                    handleUnsubscribeAck(ack)
                } catch (e: Exception) {
                    BoltLogger.logMessage { "Parsing Exception unsubscribe ack: ${e.message}" }
                }
            }

            PacketType.AUTHOPERATION.code -> {
                try {
                    val payload = buffer.readBytes(buffer.remaining)
                    // An empty auth operation payload is treated as a token refresh request
                    // without decoding.
                    if (payload.isNotEmpty()) {
                        val authOp = ProtoCodec.decodeMessage(payload)
                        handleAuthOperation(authOp)
                    } else
                        refreshTokenWithRetry()
                } catch (e: Exception) {
                    BoltLogger.logMessage { "Parsing Exception auth operation: ${e.message}" }
                }
            }

            else -> BoltLogger.logMessage { "Unhandled packet type $type" }
        }
    }

    /**
     * Auth operations that arrive after close are ignored. Only JWT triggers a refresh; other auth
     * types do nothing.
     */
    private fun handleAuthOperation(op: AuthOperation) {
        if (state == ConnectionState.CLOSED) {
            return
        }
        when (op.authType) {
            AuthType.JWT -> {
                refreshTokenWithRetry()
            }

            else -> {

            }
        }
    }

    /**
     * On an error it calls itself again with retry + 1, and that value is only reported in the log
     * event. A token is sent as an auth packet on the current connection. A null token with no
     * error does nothing.
     */
    private fun refreshTokenWithRetry(retry: Int = 0) {
        requestToken { token, error ->
            if (error != null) {
                logEvent(BoltEvent.BOLT_TOKEN_REFRESH_FAILED,
                    mapOf("retryCount" to retry.toString())
                )
                refreshTokenWithRetry(retry + 1)
            } else if (token != null) {
                writeFrame(
                    AuthPacket.encodeAuth(token)
                )
            }
        }
    }

    /**
     * The state is checked when the coroutine runs; a frame written while not CONNECTED is
     * dropped, not queued.
     */
    private fun writeFrame(bs: ByteArray) {
        TaskExecutor.getIoScope().launch {
            if (state == ConnectionState.CONNECTED) {
                client.send(bs)
            }
        }

    }

    private fun onErrorCode(code: Int) {
        when (code) {
            // Token expired, token verify error and server error close codes reconnect; any other
            // code ends the cycle and reports CLOSED.
            PrimerErrorCode.PRIMER_TOKEN_EXPIRED.code,
            PrimerErrorCode.PRIMER_TOKEN_VERIFY_ERROR.code,
            PrimerErrorCode.PRIMER_SERVER_ERROR.code -> {
                scheduleRetry()
            }

            else -> {
                pendingRetry = false
                stateListener?.invoke(currentState)
            }
        }
    }

    /**
     * Holds the callbacks that SubscribeBuilder gets through newRequest. bindItem registers a
     * subscription in the repo, isValid checks the repo by id, and onSelected stores the status
     * handler in ackStore so that handleSubscriptionResult can call it. runBlocking bridges into
     * the repo's suspending API.
     */
    private val subscriptionHandler = object : SubscriptionHandler {
        override fun bindItem(subscription: Subscription) {
            runBlocking {
                subscriptionRepo.register(listOf(subscription))
            }
        }

        override fun isValid(id: String): Boolean {
            return runBlocking {
                subscriptionRepo.get(id) != null
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun onSelected(code: Int, handler: (SubscribeStatus) -> Unit) {
            // HandlerRegistry stores untyped handlers, hence the cast; handleSubscriptionResult
            // passes a SubscribeStatus back.
            ackStore.putHandler(code, handler as (Any?) -> Any?)
        }

    }


    private fun requestToken(
        callback: (token: String?, error: String?) -> Unit
    ) {
        // The token fetch runs on the IO scope, and results arrive only through callback.
        TaskExecutor.getIoScope().launch { service.getBoltToken(callback) }
    }

    /**
     * Used when connect was called with resubscribe false: registered subscriptions are dropped
     * rather than resent.
     */
    private fun restoreSubscriptions() {
        runBlocking {
            subscriptionRepo.clear()
        }
    }


    /**
     * notifyConnectionState and sendOrQueue both read state and touch pendingSubscriptions while
     * holding this lock. A builder queued during CONNECTING is therefore already in the list when
     * onConnected flushes it.
     */
    private val mutex = Mutex()
    /**
     * Reads state when the coroutine runs, not when setState was called, so fast transitions can
     * be seen as the later state. CONNECTED runs onConnected under the lock, and CLOSED notifies
     * nobody because callers do that themselves.
     */
    private fun notifyConnectionState() {
        TaskExecutor.getIoScope().launch {
            mutex.withLock {
                when (state) {
                    ConnectionState.CONNECTING -> {
                        if (retryCount == 0) {
                            stateListener?.invoke(ConnectionState.CONNECTING)
                        }
                    }

                    ConnectionState.CONNECTED -> {
                        onConnected()
                    }

                    ConnectionState.CLOSED -> {

                    }
                }
            }
        }

    }

    /**
     * Bounds both retryCount in connect and attemptCount in scheduleRetry.
     */
    private val maxRetries = 3

    /**
     * With maxRetries 3, the first three retryable closes reconnect with resubscribing forced true
     * and pendingRetry set. The fourth only reports the state, because attemptCount returns to 0
     * only after a successful connect.
     */
    private fun scheduleRetry() {
        if (attemptCount < maxRetries) {
            attemptCount++
            resubscribing = true
            pendingRetry = true
            connect()
        } else {
            stateListener?.invoke(state)
        }
    }

    /**
     * For each record, every subscription on its topic gets the timestamp and payload. The record
     * is stored under that subscription's topicEventId and its id is collected once per matching
     * subscription, so a record with two subscribers is acked twice. Records without subscribers
     * are not acked. All collected ids go out in one PubAck.
     */
    private fun publish(list: List<MessageRecord>) {
        if (list.isEmpty()) return
        runBlocking {
            val values = mutableListOf<String>()
            for (r in list) {
                val subs = subscriptionRepo.get(r.topic)
                subs?.forEach { s ->
                    s.event.onMessageReceive(
                        r.timestamp.toLong(),
                        r.payload,
                        null
                    )
                    pendingStore.put(s.topicEventId, r)
                    r.id.let {
                        values.add(it)
                    }

                }

            }

            if (values.isNotEmpty()) {
                encodeAndSend(values)
            }
        }
    }

    private fun encodeAndSend(list: List<String>) {
        TaskExecutor.getIoScope().launch {
            val bs = PubAckPacket(list).encode()
            // encode may return null, in which case nothing is sent.
            if (bs != null) {
                writeFrame(bs)
            }
        }
    }

    private fun flushPendingSubscriptions() {
        // Snapshotting and clearing first lets the drained builders go out in this one merged
        // batch, together with the buffered subscriptions, instead of being merged again at the
        // next connect.
        val drained = pendingSubscriptions.toList()
        pendingSubscriptions.clear()
        subscribeBatch {
            it.mergeAllFrom(drained)
            it.addSubscriptions(subscriptions.toList())
        }
    }

    /**
     * The caller fills a fresh builder, seal finalizes it, and sendOrQueue then sends or queues it
     * depending on the state.
     */
    fun subscribeBatch(builder: (SubscribeBuilder) -> Unit) {
        val pkt = newRequest().also(builder)
        pkt.seal()
        sendOrQueue(pkt)
    }

    /**
     * While not connected the list is also buffered for the next onConnected. The list is then
     * removed from subscriptionRepo and an UNSUBSCRIBE is sent for whatever remove returned.
     */
    fun subscribe(subscriptions: List<Subscription>) {
        if (state == ConnectionState.CONNECTING || state == ConnectionState.CLOSED) {
            this.subscriptions.addAll(subscriptions)
        }
        runBlocking {
            val filtered = subscriptionRepo.remove(subscriptions)
            val data =
                if (filtered.isNotEmpty()) UnsubscribePacket.assignPacketIds(filtered) else return@runBlocking
            sendUnsubscribe(data)
        }

    }

    private fun sendSubscribe(list: List<TopicSubscribeRequest>) {
        // Requests are recorded before the frame is written, so an ack that arrives quickly finds
        // its entry.
        subscribeAcks.recordRequests(list)
        val bs = SubscribeBuilder.encodeSubscribe(list)
        if (bs != null) {
            writeFrame(bs)
        }
    }

    /**
     * Every non-success status is logged with the repo size. SUCCESS resolves the stored handler.
     * RATE_LIMITED and LIMIT_EXHAUSTED are collected and retried. Other statuses are only logged,
     * and their handlers and tracker entries stay in place.
     */
    private fun handleSubscribeAck(op: SubscribeAckOperation) {
        val failed: MutableList<SubscribeAck> = mutableListOf()
        for (k in op.acks) {
            if (k.status != SubscribeStatus.SUCCESS) {
                runBlocking {
                    logEvent(BoltEvent.BOLT_SUBSCRIPTION_FAILED,
                        mapOf("statusCode" to k.status.code,
                            "subscriptionCount" to "${subscriptionRepo.size()}")
                    )
                }
            }
            when (k.status) {
                SubscribeStatus.SUCCESS -> {
                    handleSubscriptionResult(k)
                }

                SubscribeStatus.RATE_LIMITED -> {
                    BoltLogger.logMessage { "Rate Limited" }
                    failed.add(k)
                }

                SubscribeStatus.LIMIT_EXHAUSTED -> {
                    BoltLogger.logMessage { "Rate EXHAUSTED" }
                    failed.add(k)
                }

                else -> {}
            }
        }
        if (failed.isNotEmpty()) {
            BoltLogger.logMessage { "failed acks count ${failed.size}" }
            retryFailedSubscribes(failed)
            failed.clear()
        }
    }

    private fun handleSubscriptionResult(ack: SubscribeAck) {
        val listener = ackStore.getHandler(ack.requestId)
        listener?.invoke(ack.status)
        ackStore.removeHandler(ack.requestId)
        subscribeAcks.removeEntry(ack.requestId)
    }

    /**
     * Acks whose request id is no longer tracked are skipped. When the entry's second value is 0
     * the request is resent; otherwise the stored handler receives the failure status and the
     * entry is removed. The list goes to sendSubscribe even if it is empty.
     */
    private fun retryFailedSubscribes(failed: List<SubscribeAck>) {
        val subs = mutableListOf<TopicSubscribeRequest>()
        for (k in failed) {
            val sub = subscribeAcks.getEntry(k.requestId) ?: continue
            if (sub.second == 0) {
                subs.add(sub.first as TopicSubscribeRequest)
            } else {
                handleSubscriptionResult(k)
            }
        }
        sendSubscribe(subs)
    }

    private fun sendUnsubscribe(subscriptions: List<TopicUnsubscribeRequest>) {
        unsubscribeAcks.recordRequests(subscriptions)
        val bs = UnsubscribePacket.encodeUnsubscribe(subscriptions)
        if (bs != null) {
            writeFrame(bs)
        }
    }

    /**
     * A success removes the tracking entry. A failure is logged with its status code, or with the
     * DEFAULT code when the status is null, and then retried.
     */
    private fun handleUnsubscribeAck(op: UnsubscribeAckOperation) {
        val failed: MutableList<UnsubscribeAck> = mutableListOf()
        for (r in op.acks) {
            if (r.status == UnsubscribeStatus.SUCCESS) {
                unsubscribeAcks.removeEntry(r.requestId)
            } else {
                runBlocking {
                    logEvent(BoltEvent.BOLT_UNSUBSCRIPTION_FAILED,
                        mapOf("statusCode" to (r.status?.code ?: UnsubscribeStatus.DEFAULT.code),
                            "subscriptionCount" to "${subscriptionRepo.size()}")
                    )
                }
                BoltLogger.logMessage { "unsubscribe failed for ${r}" }
                failed.add(r)
            }
        }
        if (failed.isNotEmpty()) {
            retryFailedUnsubscribes(failed)
        }
    }

    /**
     * Like retryFailedSubscribes, except that an entry whose second value is not 0 is removed
     * without notifying any handler.
     */
    private fun retryFailedUnsubscribes(failed: List<UnsubscribeAck>) {
        val subs = mutableListOf<TopicUnsubscribeRequest>()
        for (r in failed) {
            val sub = unsubscribeAcks.getEntry(r.requestId)
            if (sub != null) {
                if (sub.second == 0) {
                    subs.add(sub.first as TopicUnsubscribeRequest)
                } else {
                    unsubscribeAcks.removeEntry(r.requestId)
                }
            }
        }
        sendUnsubscribe(subs)
    }

    /**
     * Every builder is wired to subscriptionHandler and reopened before use.
     */
    private fun newRequest() = SubscribeBuilder(subscriptionHandler).reopen()

    /**
     * CONNECTED builds and sends the packet. CLOSED queues the builder and starts connect.
     * CONNECTING only queues it, since a connect is already running.
     */
    private fun sendOrQueue(builder: SubscribeBuilder) {
        TaskExecutor.getIoScope().launch {
            mutex.withLock {
                when (state) {
                    ConnectionState.CONNECTED -> {
                        sendSubscribe(builder.build())
                    }

                    ConnectionState.CLOSED -> {
                        addPendingSubscription(builder)
                    }

                    ConnectionState.CONNECTING -> {
                        if (!pendingSubscriptions.contains(builder))
                            pendingSubscriptions.add(builder)
                    }
                }
            }
        }
    }

    /**
     * Runs under mutex from notifyConnectionState. The two resend paths reach sendOrQueue, whose
     * coroutines wait for this lock, so their frames go out after this method returns. The
     * buffered list is cleared last because flushPendingSubscriptions has already copied it.
     */
    private fun onConnected() {
        attemptCount = 0
        if (pendingRetry) {
            pendingRetry = false
        } else {
            stateListener?.invoke(state)
        }
        if (resubscribing) resubscribeAll() else restoreSubscriptions()
        resubscribing = false
        flushPendingSubscriptions()
        subscriptions.clear()
    }

    /**
     * Copies each registered subscription's topic, event and id into a new builder and seals it.
     * The repo is cleared only after the builder has read it, and the builder is then queued.
     */
    private fun resubscribeAll() {
        runBlocking {
            newRequest().apply {
                reopen()

                val all: List<Subscription>? = subscriptionRepo.getAll()

                all?.forEach {
                    add(it.topic, listOf(it.event), it.id)
                }


                seal()
                subscriptionRepo.clear()
                sendOrQueue(this)
            }
        }
    }

    /**
     * State is set to CLOSED before the socket closes, so the onClosed caused by this close
     * returns early. The listener is told explicitly.
     */
    fun disconnect(
        code: DisconnectReason,
        reason: String,
    ) {
        TaskExecutor.getIoScope().launch {
            if (currentState != ConnectionState.CLOSED) {
                BoltLogger.logMessage { "disconnect called" }
                setState(ConnectionState.CLOSED)
                client.disconnect(code.code, reason)
                stateListener?.invoke(currentState)
            }
        }
    }

    /**
     * Every state change launches a notifyConnectionState coroutine.
     */
    private fun setState(newState: ConnectionState) {
        BoltLogger.logMessage { "Bolt Status $newState" }
        state = newState
        notifyConnectionState()
    }

    fun setLastError(e: Throwable?) {
        lastError = e
    }

    fun getState(): ConnectionState = state

    /**
     * A new listener immediately receives the current state.
     */
    fun setStateListener(listener: ((ConnectionState) -> Unit)?) {
        stateListener = listener
        listener?.invoke(state)
    }

    val currentState: ConnectionState
        get() = state

    val stateListenerOrNull: ((ConnectionState) -> Unit)?
        get() = stateListener
}
