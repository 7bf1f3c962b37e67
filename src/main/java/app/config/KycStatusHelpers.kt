/*
 * Extension predicates sorting each ApplicationStatus into groups; the when blocks have no else
 * branch, so adding an enum value fails compilation until it is placed here.
 */
package app.config

import app.config.ApplicationStatus.*

fun ApplicationStatus.isActionRequired(): Boolean {
    return when (this) {
        NOT_STARTED,
        IN_PROGRESS,
        REJECTED,
        EXPIRED
        -> true

        // FAILED and UNKNOWN are neither action-required nor submitted.
        IN_REVIEW,
        FAILED,
        COMPLETED,
        ACCOUNT_UNDER_ACTIVATION,
        UNKNOWN
        -> false
    }
}

fun ApplicationStatus.isSubmitted(): Boolean {
    return when (this) {
        NOT_STARTED,
        IN_PROGRESS,
        REJECTED,
        EXPIRED,
        FAILED,
        UNKNOWN
        -> false

        IN_REVIEW,
        COMPLETED,
        ACCOUNT_UNDER_ACTIVATION
        -> true
    }
}

fun ApplicationStatus.isCompleted(): Boolean =
    this == COMPLETED

fun ApplicationStatus.isKnown(): Boolean =
    this != UNKNOWN
