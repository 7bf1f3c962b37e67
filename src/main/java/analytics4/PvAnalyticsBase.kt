/*
 * Abstract base keeping a private PvAnalyticsContract; it declares no members.
 */
package analytics4

import analytics.PvAnalyticsContract

public abstract class PvAnalyticsBase constructor(
    private  val pvAnalyticsContract: PvAnalyticsContract
)
