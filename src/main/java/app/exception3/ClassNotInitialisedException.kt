package app.exception3

/**
 * Thrown when a component is used before the one it depends on has been initialised (the CRM SDK
 * before the bullhorn subsystem).
 */
class ClassNotInitialisedException(clazz: Class<*>) : IllegalStateException("${clazz.simpleName} is not initialised")
