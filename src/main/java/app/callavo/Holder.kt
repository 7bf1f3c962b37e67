package app.callavo

/**
 * One shareholder group of a stock's shareholding chart: its name, which the chart's widget shows
 * as a label and the mapper takes from the response's shareholderType.
 */
typealias Holder = String
