/*
 * Gson-mapped base holding the type and commandId keys shared by debug commands.
 */
package debugstate

import com.google.gson.annotations.SerializedName

abstract class DebugCommand {
    @SerializedName("type")
    private var type: String? = null

    @SerializedName("commandId")
    private var commandId: String? = null
}
