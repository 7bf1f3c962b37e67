package identity

import com.google.gson.annotations.SerializedName

/**
 * Holds a pin and token, both private and set once, each tagged with SerializedName.
 */
class PinRequest(
    @field:SerializedName("pin")
	private val pin: String?,

    @field:SerializedName("token")
	private val token: String?
)
