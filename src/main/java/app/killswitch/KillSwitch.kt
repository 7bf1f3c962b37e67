package app.killswitch

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields may be null; subclasses fix the mode string, such as "PERPETUAL".
 */
abstract class KillSwitch(
        @c_2("mode") val mode: String?,
        @c_2("killSwitchScope") val killSwitchScope: KillSwitchScope?
)
