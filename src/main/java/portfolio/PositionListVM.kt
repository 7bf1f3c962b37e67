package portfolio

import app.dashboard.VmHost

/** What a portfolio list page draws: its rows once [vmHost] reports SUCCESS. */
data class PositionListVM(val vmHost: VmHost)
