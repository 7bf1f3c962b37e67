package identity

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds a pin and token, both private and set once, each tagged with c_2.
 */
class PinRequest(
    @field:c_2("pin")
	private val pin: String?,

    @field:c_2("token")
	private val token: String?
)
