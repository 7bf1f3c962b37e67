/*
 * Stages of an application, each labelled with its own name.
 */
package ipo.status

enum class ApplicationStage(val label: String) {
    APPLIED("APPLIED"),
    PAYMENT("PAYMENT"),
    ACCEPTANCE("ACCEPTANCE"),
    ALLOTMENT("ALLOTMENT"),
    REFUND("REFUND"),
    LISTING("LISTING"),
    UNKNOWN("UNKNOWN");

    companion object
}
