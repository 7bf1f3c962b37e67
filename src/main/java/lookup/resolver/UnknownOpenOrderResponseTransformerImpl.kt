/*
 * Fallback resolver the selector uses for unrecognized varieties; it returns no rows.
 */
package lookup.resolver

import app.result.fallback.OpenOrderVM
import orders2.Order

class UnknownOpenOrderResponseTransformerImpl : ListResolver {

    override fun resolve(response: Order): List<OpenOrderVM> {
        return emptyList()
    }

}
