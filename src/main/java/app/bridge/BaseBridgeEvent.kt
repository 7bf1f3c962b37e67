package app.bridge

import com.google.gson.annotations.SerializedName as c_2

/**
 * Intent is private; neither subclasses nor callers can read it.
 */
public abstract class BaseBridgeEvent(@c_2("intent") private val intent: String)
