/*
 * Pairs an error message with the title of its call-to-action.
 */
package app.sorting

class PortfolioErrorState(val errorMessage: String, val ctaTitle: String)
