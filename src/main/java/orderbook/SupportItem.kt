/*
 * Abstract base for support entries; each subclass fixes its ModeType at construction.
 */
package orderbook

import model.modes.ModeType

abstract class SupportItem(val type: ModeType)
