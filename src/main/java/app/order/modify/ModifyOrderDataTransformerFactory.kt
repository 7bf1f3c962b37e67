package app.order.modify

/** Picks the modify sheet's transformer for an order's variety (ModifyOrdersViewModel's one call). */
interface ModifyOrderDataTransformerFactory {
    fun transformerFor(orderType: String): ModifyOrderDataTransformer
}
