package app.orders.request

/**
 * The body of a place-order call (regular, trigger, cover or bracket).
 */
interface OrderRequest
