package host

import app.dash2.DashContract

/** The contract Dash uses until the host app sets its own: every member keeps its default. */
internal object DashDefaults {
    val contract: DashContract = object : DashContract {}
}
