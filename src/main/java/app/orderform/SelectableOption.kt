package app.orderform

/**
 * A value that a selection sheet can offer and mark as chosen (order type, validity, purchase unit,
 * disclosed quantity).
 */
interface SelectableOption
