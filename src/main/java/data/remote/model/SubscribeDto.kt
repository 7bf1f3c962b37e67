/*
 * Gson model carrying one boltId number, defaulting to zero.
 */
package data.remote.model

import com.google.gson.annotations.SerializedName

data class SubscribeDto(@SerializedName("boltId") val boltId: Long? = 0)
