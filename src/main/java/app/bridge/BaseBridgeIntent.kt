/*
 * Abstract intent base exposing a public intent string, serialized under the "intent" key.
 */
package app.bridge

import com.google.gson.annotations.SerializedName

public abstract class BaseBridgeIntent(@SerializedName("intent") val intent: String)
