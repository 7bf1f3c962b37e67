/*
 * Resolver that returns no open-order rows for any order it is given.
 */
package lookup.resolver

import app.result.fallback.OpenOrderVM
import orders2.Order

class CoverOpenOrderResponseTransformerImpl : ListResolver {

    override fun resolve(response: Order): List<OpenOrderVM> {
        return emptyList()
    }

}
