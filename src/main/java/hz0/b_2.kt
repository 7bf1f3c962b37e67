package hz0

import bz0.d0_2
import bz0.w_2
import pz0.u_2
import java.io.IOException
import java.net.ProtocolException

/** Writes the request through the exchange and reads the server's response. */
class b_2(private val forWebSocket: Boolean) : w_2 {
  override fun a(chain: w_2.a_2): d0_2 {
    val realChain = chain as g_2
    val exchange = realChain.f()!!
    val request = realChain.i()
    val requestBody = request.a()
    // Taken before writing and stamped on every response built below.
    val sentRequestMillis = System.currentTimeMillis()

    // Cleared once t() has run, so the 100-continue path does not call it again.
    var invokeStartEvent = true
    var responseBuilder: d0_2.a_2? = null
    var sendRequestException: IOException? = null
    try {
      exchange.w(request)

      if (f_2.a(request.h()) && requestBody != null) {
        // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
        // Continue" response before transmitting the request body. If we don't get that, return
        // what we did get (such as a 4xx response) without ever transmitting the request body.
        if ("100-continue".equals(request.d("Expect"), ignoreCase = true)) {
          exchange.f()
          // Null here means the body should be sent; non-null is the early response.
          responseBuilder = exchange.r(true)
          exchange.t()
          invokeStartEvent = false
        }
        if (responseBuilder == null) {
          if (requestBody.g()) {
            // Prepare a duplex body so that the application can send a request body later.
            exchange.f()
            val bufferedRequestBody = u_2.b(exchange.c(request, true))
            requestBody.i(bufferedRequestBody)
          } else {
            // Write the request body if the "Expect: 100-continue" expectation was met.
            val bufferedRequestBody = u_2.b(exchange.c(request, false))
            requestBody.i(bufferedRequestBody)
            bufferedRequestBody.close()
          }
        } else {
          // The server answered before the body, so the body is never written.
          exchange.p()
          if (!exchange.h().v()) {
            exchange.o()
          }
        }
      } else {
        exchange.p()
      }

      // A duplex body stays open for the application to write later, so e() is skipped for it.
      if (requestBody == null || !requestBody.g()) {
        exchange.e()
      }
    } catch (e: IOException) {
      // jz0.a_2, and any failure while k() is false, propagate at once; otherwise the error is
      // held so a response already sent can still be read.
      if (e is jz0.a_2) {
        throw e
      }
      if (!exchange.k()) {
        throw e
      }

      sendRequestException = e
    }

    try {
      if (responseBuilder == null) {
        responseBuilder = exchange.r(false)!!
        if (invokeStartEvent) {
          exchange.t()
          invokeStartEvent = false
        }
      }
      var response = responseBuilder
        .s(request)
        .j(exchange.h().r())
        .t(sentRequestMillis)
        .r(System.currentTimeMillis())
        .c()

      var code = response.g()
      // Only one informational response is skipped; 101 is not informational here, so an upgrade
      // reaches the web socket check.
      if (code.isInformational()) {
        val informationalBuilder = exchange.r(false)!!
        if (invokeStartEvent) {
          exchange.t()
        }
        response = informationalBuilder
          .s(request)
          .j(exchange.h().r())
          .t(sentRequestMillis)
          .r(System.currentTimeMillis())
          .c()

        code = response.g()
      }

      exchange.s(response)

      response = if (forWebSocket && code == 101) {
        // Switching protocols for a web socket: the response body is not opened.
        response.r()
          .b(cz0.d_2.c)
          .c()
      } else {
        response.r()
          .b(exchange.q(response))
          .c()
      }

      // A close requested by either the request or the response stops reuse.
      if ("close".equals(response.A().d("Connection"), ignoreCase = true) ||
        "close".equals(response.l("Connection"), ignoreCase = true)) {
        exchange.o()
      }

      // 204 and 205 must carry no body; an unknown length reads as -1 and passes.
      if ((code == 204 || code == 205) && (response.b()?.g() ?: -1L) > 0L) {
        throw ProtocolException(
          "HTTP $code had non-zero Content-Length: ${response.b()?.g()}"
        )
      }
      return response
    } catch (e: IOException) {
      // The send failure is the root cause; the read failure is attached to it.
      if (sendRequestException != null) {
        sendRequestException.addSuppressed(e)
        throw sendRequestException
      }
      throw e
    }
  }

  /**
   * 100 and 102 to 199 count, 101 does not: 103 is skipped, 101 returned.
   */
  private fun Int.isInformational(): Boolean = if (this != 100) this in 102..199 else true
}
