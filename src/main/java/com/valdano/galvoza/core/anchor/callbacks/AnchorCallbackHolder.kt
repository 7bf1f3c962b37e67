/*
 * Declares an empty class with no members, state or behavior.
 */
package com.valdano.galvoza.core.anchor.callbacks

class AnchorCallbackHolder
