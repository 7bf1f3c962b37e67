/*
 * Records per-call network timings and connection details from OkHttp's event callbacks and sends
 * them as one payload when a call ends. The companion's factory makes a fresh listener for each
 * call, so each instance's timestamps and the NetworkMetrics it fills belong to one call only.
 * Callbacks store start times in private fields and later callbacks turn them into durations on
 * metrics. callEnd runs logTotals, which calls sendAnalyticsEvent. That builds a property map from
 * the metrics, the device network info and the configured timeouts, using the context, listener
 * and config held in the companion.
 */
package app.dalnevia

import android.content.Context
import app.payload.NetworkInfo
import app.payload.PayloadListener
import app.payload.ResultPayload
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Response
import storage.prefs.NetworkConfigPrefs
import java.io.IOException
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/** Event Listener to collect the network metrics.  */
internal open class OkhttpEventListener(
	private val callId: Long, private val createdAt: Long, private val url: String
) : EventListener() {
	/**
	 * Set in callStart and used as the base for totalLatency; -1 means callStart has not fired
	 * yet.
	 */
	var callStartTime: Long = -1
		private set
	private var connectStartTime: Long = -1
	private var secureConnectStartTime: Long = -1
	private var dnsStartTime: Long = -1
	private var connectionAcquiredTime: Long = -1
	private var requestBodyStartTime: Long = -1
	private var lastConnectStartTime: Long = -1

	/** the network metrics object.*/
	val metrics: NetworkMetrics
	/**
	 * Index of the most recent connect attempt: -1 before any, 0 after the first, so it is one
	 * less than the number of attempts.
	 */
	private var ipAddressCount = -1
	private val tag = "OkhttpEventListener"

	/**
	 * startTime holds the call id and networkType holds the request path, which addMetrics later
	 * reports under "url".
	 */
	init {
		metrics = NetworkMetrics()
		metrics.startTime = callId
		metrics.networkType = url
		log { "\n\n\n" }
		log { "***********************    new call data ******************************************************" }
	}

	/**
	 * Debug logging hook; the message block is not evaluated.
	 *
	 * @param logMessage log message block.
	 */
	private fun log(logMessage: () -> String) {
	}

	/**
	 * Device fields are added only after assignAppContext or init has set a context. Client IPs
	 * are added in every case, and each one only when present. ipv_mode is stored even when null,
	 * which happens if no config is assigned.
	 */
	private fun addNetworkInfo(properties: HashMap<String, Any?>) {
		// Check if appContext is initialized
		if (appContext != null) {
			properties["mcc_mnc"] = NetworkInfo.mccMnc(appContext!!)
			properties["network_operator_name"] = NetworkInfo.networkOperatorName(appContext!!)
			properties["sim_operator_name"] = NetworkInfo.simOperatorName(appContext!!)
			properties["country_iso"]  = NetworkInfo.countryIso(appContext!!)
			properties["ipv_mode"] = config?.getIpvMode("SYSTEM")
			NetworkInfo.speeds(appContext!!)?.let {
				properties["download_speed"] = it.first
				properties["upload_speed"] = it.second
			}
		}

		// Get client IP addresses (regardless of app context)
		val clientIps = NetworkInfo.clientIps()
		clientIps.first?.let { properties["client_ipv4"] = it }
		clientIps.second?.let { properties["client_ipv6"] = it }
	}

	/**
	 * Adds nothing until a config is assigned, so payloads sent before init have no timeout keys.
	 */
	private fun addTimeouts(properties: HashMap<String, Any?>) {
		config?.let {
			properties["connection_timeout"] = it.connectTimeout
			properties["read_timeout"] = it.readTimeout
			properties["write_timeout"] = it.writeTimeout
		}
	}

	/**
	 * Copies the metrics into payload keys, skipping any that still hold -1. The payload keys do
	 * not match the metric field names: dnsTime→connectionLatency, endTime→callLatency,
	 * responseTime→totalLatency, sendTime→sslLatency, receiveTime→tlsLatency,
	 * sslTime→queuedLatencies, connectTime→dnsResolutionLatency. duration is never copied.
	 */
	private fun addMetrics(properties: HashMap<String, Any?>) {
		if (metrics.attributes.isNotEmpty()) {
			properties.putAll(metrics.attributes)
		}
		if (metrics.dnsTime != -1L) {
			properties["connectionLatency"] = metrics.dnsTime
		}
		if (metrics.endTime != -1L) {
			properties["callLatency"] = metrics.endTime
		}
		if (metrics.responseTime != -1L) {
			properties["totalLatency"] = metrics.responseTime
		}
		if (metrics.sendTime != -1L) {
			properties["sslLatency"] = metrics.sendTime
		}
		if (metrics.receiveTime != -1L) {
			properties["tlsLatency"] = metrics.receiveTime
		}
		if (metrics.sslTime != -1L) {
			properties["queuedLatencies"] = metrics.sslTime
		}
		if (metrics.connectTime != -1L) {
			properties["dnsResolutionLatency"] = metrics.connectTime
		}
		//add the url as well
		properties["url"] = metrics.networkType

	}

	/**
	 * here sending the data to the app.
	 */
	private fun sendAnalyticsEvent() {
		// With no listener assigned, the event is dropped and nothing is built.
		val prop = analyticsContract
		if (prop == null) {
			return
		}

		// Attributes go in first, so the fixed keys added after them win on a name clash. Each
		// payload gets a new random UUID as its id.
		val properties = HashMap<String, Any?>()
		addMetrics(properties)
		addNetworkInfo(properties)
		addTimeouts(properties)

		prop.onPayload(
			"NETWORK_CALL",
			"NETWORK_CONNECTION_CREATION",
			ResultPayload(UUID.randomUUID().toString(), properties), // id will be string
			false
		)
	}


	/**
	 * The log calls are no-ops, so in effect this only forwards to sendAnalyticsEvent. It is
	 * reached only from callEnd, so a call that ends through callFailed sends no payload.
	 */
	private fun logTotals() {

		log { "\n********************** Total data ************************************************" }
		log { "OkhttpEventListener: url: ${metrics.networkType}, callId: ${metrics.startTime} total calls ${callCounter.get()}" }
		log { "NetworkLatency queued Latency ${metrics.networkType} ${metrics.sslTime} " }
		log { "OkhttpEventListener: total: ${metrics.responseTime} connect: ${metrics.dnsTime}, " + "call: ${metrics.endTime} queued: ${metrics.responseTime - (metrics.dnsTime + metrics.endTime)} callId: $callId" }
		log { "OkhttpEventListener: tls: ${metrics.receiveTime} ssl: ${metrics.sendTime}" }
		log { "OkhttpEventListener: dns: ${metrics.connectTime} keepAlive: ${metrics.duration} callId: $callId" }
		for ((key, value) in metrics.attributes) {
			log { "OkhttpEventListener: $key: $value callId: $callId" }
		}
		sendAnalyticsEvent()
	}

	/**
	 * The TLS handshake duration goes into sendTime, reported as sslLatency.
	 */
	override fun secureConnectEnd(call: Call, handshake: Handshake?) {
		log { "OkhttpEventListener: secureConnectEnd : ${System.currentTimeMillis() - callStartTime} callId: $callId" }
		if (secureConnectStartTime != -1L) {
			metrics.sendTime = System.currentTimeMillis() - secureConnectStartTime
		}
	}

	override fun secureConnectStart(call: Call) {
		log { "OkhttpEventListener: secureConnectStart : ${System.currentTimeMillis() - callStartTime} callId: $callId" }
		secureConnectStartTime = System.currentTimeMillis()
	}

	/**
	 * responseTime is the time from callStart to callEnd. number_of_hops stores the last attempt
	 * index, not the attempt count: one connect attempt gives 0, a retry to a second address gives
	 * 1, and a reused pooled connection gives -1.
	 */
	override fun callEnd(call: Call) {
		log { "OkhttpEventListener: callEnd : ${System.currentTimeMillis() - callStartTime} callId: $callId" }
		if (createdAt != -1L) {
			metrics.responseTime = System.currentTimeMillis() - callStartTime
			metrics.attributes["number_of_hops"] = ipAddressCount
		}
		logTotals()
	}

	/**
	 * This writes connection_failure_exp_type, the same key connectFailed uses, so it replaces any
	 * connect-failure type with the call-level exception class.
	 */
	override fun callFailed(call: Call, ioe: IOException) {
		log { "OkhttpEventListener: callFailed : ${ioe.localizedMessage} " }
		metrics.attributes["call_failure_message"] = ioe.localizedMessage ?: "unknown"
		metrics.attributes["connection_failure_exp_type"] = ioe.javaClass.canonicalName ?: "unknown"
	}

	override fun callStart(call: Call) {
		// 1. when call started
		callStartTime = System.currentTimeMillis()
		// The companion counter is shared by every listener and counts calls started since the
		// process began.
		val totalCalls = callCounter.getAndIncrement()
		log { "OkhttpEventListener: callStart : ${System.currentTimeMillis() - callStartTime} callId: $callId  url:${call.request().url} total call $totalCalls" }
	}

	override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
		log { "OkhttpEventListener: connectEnd : ${System.currentTimeMillis() - callStartTime} callId: $callId ip: ${inetSocketAddress.address}" }
	}

	/**
	 * Each failed attempt overwrites the previous message and type, so only the last failure is
	 * kept.
	 */
	override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
		// 1. when connection failed
		log {
			"OkhttpEventListener: connectFailed : ${ioe.localizedMessage}, callId: $callId, time: ${System.currentTimeMillis() - callStartTime}  "
		}

		metrics.attributes["connection_failure_message"] = ioe.localizedMessage ?: "unknown"
		metrics.attributes["connection_failure_exp_type"] = ioe.javaClass.canonicalName ?: "unknown"
	}

	/**
	 * Runs once for each connect attempt, and OkHttp may try several resolved addresses in turn.
	 * connectStartTime is set only on the first attempt, and lastConnectStartTime is updated on
	 * every attempt.
	 */
	override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
		log { "OkhttpEventListener: connectStart : ${System.currentTimeMillis() - callStartTime} callId: $callId" }

		if (ipAddressCount == -1) {
			connectStartTime = System.currentTimeMillis()
		}
		lastConnectStartTime = System.currentTimeMillis()

		// If callStart has not run, no attempt is recorded, ipAddressCount stays -1, and
		// connectStartTime keeps resetting on each attempt.
		if (callStartTime != -1L) {
			// 2. when connect start

			// 3. get the address type
			val ipType: String
			val host: String

			// 4. get the port
			val port: Int
			val proxyType = proxy.type().name
			val ipStr = inetSocketAddress.address.hostAddress
			host = inetSocketAddress.address.hostName
			port = inetSocketAddress.port
			ipType = if (inetSocketAddress.address is Inet4Address) {
				"ipv4"
			} else if (inetSocketAddress.address is Inet6Address) {
				"ipv6"
			} else {
				"unknown"
			}
			// Per-attempt keys share the index suffix. If the first attempt starts at 1000 ms and
			// the second at 1250 ms, the second gets hope_latency_1 = 250. Index 0 gets no latency
			// key.
			ipAddressCount++
			metrics.attributes["ip_address_$ipAddressCount"] = ipStr
			metrics.attributes["ip_address_type_$ipAddressCount"] = ipType
			metrics.attributes["port_$ipAddressCount"] = port
			metrics.attributes["proxy_type_$ipAddressCount"] = proxyType
			metrics.attributes["host_name_$ipAddressCount"] = host
			if (ipAddressCount > 0) {
				metrics.attributes["hope_latency_$ipAddressCount"] = lastConnectStartTime - connectStartTime
			}
		}
	}

	/**
	 * On a pooled connection connectStart never fires, so connectStartTime stays -1 and neither
	 * latency is set. dnsTime covers the time since the first attempt, and receiveTime covers the
	 * time since the last one.
	 */
	override fun connectionAcquired(call: Call, connection: Connection) {
		log { "OkhttpEventListener: connectionAcquired : ${System.currentTimeMillis() - callStartTime} callId: $callId" }

		// 5. when connection acquired
		if (connectStartTime != -1L) {
			connectionAcquiredTime = System.currentTimeMillis()
			metrics.dnsTime = System.currentTimeMillis() - connectStartTime
			metrics.receiveTime = System.currentTimeMillis() - lastConnectStartTime
		}
	}

	/**
	 * duration is only used by the no-op logging and is never added to the payload.
	 */
	override fun connectionReleased(call: Call, connection: Connection) {
		log { "OkhttpEventListener: connectionReleased : ${System.currentTimeMillis() - callStartTime} callId: $callId" }

		if (connectionAcquiredTime != -1L) {
			metrics.duration = System.currentTimeMillis() - connectionAcquiredTime
		}
	}

	/**
	 * The DNS lookup time goes into connectTime, reported as dnsResolutionLatency. It is skipped
	 * if dnsStart did not fire.
	 */
	override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
		log { "OkhttpEventListener: dnsEnd : ${System.currentTimeMillis() - callStartTime} callId: $callId" }
		// 6. when the dns resolves
		if (dnsStartTime != -1L) {
			metrics.connectTime = System.currentTimeMillis() - dnsStartTime
		}
	}

	override fun dnsStart(call: Call, domainName: String) {
		// 7. when the dns start lookup
		log { "OkhttpEventListener: dnsStart : ${System.currentTimeMillis() - callStartTime} callId: $callId" }
		dnsStartTime = System.currentTimeMillis()
	}

	/**
	 * Fires only for requests that have a body. sslTime is measured from listener creation in the
	 * factory, not from callStart, so it also covers time spent waiting before callStart.
	 */
	override fun requestBodyStart(call: Call) {
		log { "OkhttpEventListener: requestBodyStart : ${System.currentTimeMillis() - callStartTime} callId: $callId" }
		// 8. request body start
		requestBodyStartTime = System.currentTimeMillis()
		metrics.sslTime = requestBodyStartTime - createdAt
	}

	/**
	 * Without a request body, requestBodyStartTime stays -1 and endTime is not set. Otherwise
	 * endTime spans from the start of the request body to the end of the response body.
	 */
	override fun responseBodyEnd(call: Call, byteCount: Long) {
		log { "OkhttpEventListener: responseBodyEnd : ${System.currentTimeMillis() - callStartTime} callId: $callId" }
		// 8. when the response body completed
		if (requestBodyStartTime != -1L) {
			metrics.endTime = System.currentTimeMillis() - requestBodyStartTime
		}
	}

	/**
	 * The full cf-ray header is stored. cfRayKey is set only when splitting on '-' gives at least
	 * two parts, and it takes the second part.
	 */
	override fun responseHeadersEnd(call: Call, response: Response) {
		val cfRay = response.header("cf-ray")
		if (cfRay != null) {
			metrics.attributes["cfRay"] = cfRay
			val cfRayParts = cfRay.split("-")
			if (cfRayParts.isNotEmpty() && cfRayParts.size > 1) metrics.attributes["cfRayKey"] = cfRayParts[1]
		}
		log { "OkhttpEventListener: total2: ${response.receivedResponseAtMillis - response.sentRequestAtMillis}" }
	}

	/**
	 * Static state shared by every listener. The values should be assigned before calls run, or
	 * payloads lose their network info and timeouts, or are not sent at all.
	 */
	companion object {
		private var appContext: Context? = null
		private var analyticsContract: PayloadListener? = null
		private var config: NetworkConfigPrefs? = null

		/** the factory creating one listener per call.  */
		val factory: EventListener.Factory = object : EventListener.Factory {
			// The atomic counter gives each listener a distinct id from 1 upward, even when calls
			// are created concurrently.
			private val nextCallId: AtomicLong = AtomicLong(1L)
			override fun create(call: Call): EventListener {
				val callId = nextCallId.getAndIncrement()
				// Only the encoded path is kept, so host and query string never reach the payload.
				val url = call.request().url.encodedPath
				val time = System.currentTimeMillis()
				return OkhttpEventListener(callId, time, url)
			}
		}
		var callCounter: AtomicInteger = AtomicInteger(0)
			private set

		/**
		 * initialises the event listener with global context.
		 *
		 * @param context the global context instance.
		 */
		fun init(context: Context) {
			assignAppContext(context)
			val manager = NetworkConfigManager.getOrCreate(context)
			assignConfig(manager.getNetworkConfig())
		}

		fun assignAppContext(context: Context?) {
			appContext = context
		}

		fun setAnalyticsContract(networkAnalyticMangerContract: PayloadListener) {
			assignAnalyticsContract(networkAnalyticMangerContract)
		}

		fun assignAnalyticsContract(contract: PayloadListener?) {
			analyticsContract = contract
		}

		fun assignConfig(networkConfig: NetworkConfigPrefs?) {
			config = networkConfig
		}
	}
}
