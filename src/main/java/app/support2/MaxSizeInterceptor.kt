package app.support2

import bz0.d0_2
import bz0.e0_2
import bz0.w_2

import pz0.u_2

class MaxSizeInterceptor : w_2 {
    override fun a(chain: w_2.a_2): d0_2 {
        var response: d0_2
        val request = chain.g()
        // Max-Size is stripped from the outgoing request. The limit is still read from the
        // original request.
        response = chain.a(request.i().apply { k("Max-Size") }.b())
        val body = response.b()
        // A missing or non-numeric Max-Size leaves the response unwrapped.
        request.f(maxSizeHeaderName).firstOrNull()?.toLongOrNull()?.let { maxSize ->
            // Wrap the body so that reading more than maxSize bytes fails
            response = response.r().b(
                    e0_2.a(
                            body!!.h(),
                            body.g(),
                            u_2.c(u_2.j(LimitedInputStream(body.b(), maxSize)))
                    )
            ).c() ?: response
        }
        return response
    }

    companion object {
        /**
         * Must match the literal removed from the request above.
         */
        private const val maxSizeHeaderName = "Max-Size"
    }
}
