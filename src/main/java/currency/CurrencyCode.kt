package currency

/**
 * Currency of an amount; every amount this app shows is in rupees.
 */
enum class CurrencyCode {
    INR,
}
