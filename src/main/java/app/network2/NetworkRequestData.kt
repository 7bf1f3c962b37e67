package app.network2

import app.ipc.messages.Priority
import app.selteto.SelteToRequest
import network.request.HttpMethod
import java.util.HashMap

/**
 * Parts needed to make a network request.
 */
data class NetworkRequestData(private val subUrl: String, val requestObject: SelteToRequest, val method: HttpMethod, private val pathParams: HashMap<*, *>,
                              private val jobPriorityLevel: Priority)
