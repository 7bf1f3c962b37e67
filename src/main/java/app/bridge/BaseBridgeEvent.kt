package app.bridge

import pd.c_2

/**
 * Intent is private; neither subclasses nor callers can read it.
 */
public abstract class BaseBridgeEvent(@c_2("intent") private val intent: String)
