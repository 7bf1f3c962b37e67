package app.scanner

import app.callback2.Callback
import app.pv.injection.PvFragmentController

/** The activity that hosts the PV web kit: its router reaches the host's navigator, analytics takes the kit's events. */
interface ScanScreen {
    val router: PvFragmentController
    val analytics: Callback
}
