/*
 * Turns raw orders into flat portfolio order rows. ResolverFactory picks a resolver by each
 * order's type, and only the OpenOrderVM results are kept and copied field by field into
 * PortfolioListOrderVM.
 */
package app.positions.transform

import lookup.resolver.ResolverFactory
import app.result.fallback.OpenOrderVM
import orders2.Order
import portfolio.positions.PortfolioListOrderVM

class OpenOrdersTransformer(private val openOrderResponseTransformerFactory: ResolverFactory) {

    fun toOpenOrders(orders: List<Order>): List<PortfolioListOrderVM> {
        // One order can yield zero or many view models. Results that are not OpenOrderVM are
        // dropped, and flatten keeps input order. An empty list gives an empty list.
        return orders
            .map { order ->
                openOrderResponseTransformerFactory
                    .createResolver(order.orderType)
                    .resolve(order)
                    .filterIsInstance<OpenOrderVM>()
            }
            .flatten()
            .map { PortfolioListOrderVM(it.tag, it.tagBackgroundColor, it.tagTextColor, it.description, it.mappedOrderStatus, it.mappedOrderStatusColor, it.route, it.orderId, it.ppRefId) }
    }
}
