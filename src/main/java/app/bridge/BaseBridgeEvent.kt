/*
 * Abstract event base whose private intent string serializes under the "intent" key.
 */
package app.bridge

import com.google.gson.annotations.SerializedName

public abstract class BaseBridgeEvent(@SerializedName("intent") private val intent: String)
