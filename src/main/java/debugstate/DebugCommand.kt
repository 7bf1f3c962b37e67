package debugstate

import com.google.gson.annotations.SerializedName as c_2

/**
 * Subclass equals and hashCode ignore type and commandId, so these never affect equality.
 */
abstract class DebugCommand {
    @c_2("type")
    private var type: String? = null

    @c_2("commandId")
    private var commandId: String? = null
}
