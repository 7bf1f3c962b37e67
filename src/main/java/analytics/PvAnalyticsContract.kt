package analytics

/** The PV kit's analytics contract that analytics4.PvAnalyticsBase keeps for its subclasses. */
interface PvAnalyticsContract
