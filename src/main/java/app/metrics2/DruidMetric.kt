package app.metrics2

/**
 * Every field defaults to null or an empty collection, so a metric can be created empty and filled
 * in one field at a time.
 */
data class DruidMetric(
    @pd.c_2("t")
    var timestamp: Long? = null,
    @pd.c_2("et") var eventType: String? = null,
    @pd.c_2("tid") var trackerId: String? = null,
    @pd.c_2("af") var activeFlows: List<String> = mutableListOf(),
    @pd.c_2("si") var sessionId: String? = null,
    @pd.c_2("vs") var verboseSession: Boolean? = null,
    @pd.c_2("aps") var appState: String? = null,
    @pd.c_2("ss") var sessionStart: String? = null,
    @pd.c_2("uas") var userAppState: String? = null,
    @pd.c_2("aem") var appEntryMode: String? = null,
    @pd.c_2("fl") var isStartFromBackground: Boolean? = null,
    @pd.c_2("mhm") var maxAppJavaHeapMemoryKb: Int? = null,
    @pd.c_2("mehm") var maxEncouragedAppJavaHeapMemoryKb: Int? = null,
    @pd.c_2("tt") var textTags: MutableMap<String, String> = mutableMapOf(),
    @pd.c_2("e") var eventData: MutableList<DashEventData> = mutableListOf()
)
