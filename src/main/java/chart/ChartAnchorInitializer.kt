package chart

import app.startup.Initializer

/** The chart part's anchor initializer: no remote config key (ConfigKeys) is the chart's, so it registers nothing. */
class ChartAnchorInitializer : Initializer {
    override fun start() {
    }
}
