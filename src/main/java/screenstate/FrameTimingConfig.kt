package screenstate

import app.dashboard.VmHost
import uistate.DiscoveryState as ResultStatus

/** A portfolio list before its first rows arrive: nothing to draw yet. */
class FrameTimingConfig : VmHost(ResultStatus.IDLE)
