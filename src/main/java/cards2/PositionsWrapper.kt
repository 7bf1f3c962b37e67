/*
 * Common base for position wrappers; the WrapperType argument is accepted but never stored.
 */
package cards2

abstract class PositionsWrapper(type: WrapperType)
