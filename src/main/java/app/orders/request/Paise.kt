package app.orders.request

/**
 * An amount in paise (hundredths of a rupee), as Float.toPaise gives it.
 */
typealias Paise = Long
