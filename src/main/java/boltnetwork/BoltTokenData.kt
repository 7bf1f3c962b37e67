package boltnetwork

import com.google.gson.annotations.SerializedName

/**
 * The data of the dispatcher's token reply: the bearer token the live-data socket opens with.
 */
class BoltTokenData(@SerializedName("token") val token: String? = null)
