package lj

/**
 * A config fetch was refused before it started: The priority is not low, normal or high.
 */
class InvalidPriorityException : IllegalArgumentException("The priority is not low, normal or high.")
