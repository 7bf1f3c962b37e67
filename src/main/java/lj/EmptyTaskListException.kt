package lj

/**
 * A config fetch was refused before it started: No config keys were given.
 */
class EmptyTaskListException : IllegalArgumentException("No config keys were given.")
