package app.bridge

import com.google.gson.annotations.SerializedName as c_2

/**
 * Subclasses pass their intent name, which stays publicly readable here.
 */
public abstract class BaseBridgeIntent(@c_2("intent") val intent: String)
