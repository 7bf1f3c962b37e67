/*
 * Resolver that turns any order into an empty list of open-order rows.
 */
package lookup.resolver

import app.result.fallback.OpenOrderVM
import orders2.Order

class BracketOpenOrderResponseTransformerImpl : ListResolver {

    override fun resolve(response: Order): List<OpenOrderVM> {
        return emptyList()
    }

}
