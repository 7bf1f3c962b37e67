/*
 * Helpers for a performance-metric pipeline: they clean and shorten URLs and SQL text into metric
 * names, measure files under a folder, read the app's own process entry from ActivityManager, and
 * wrap FlowRegistry counts in TraceMetric objects. getDbMetric and getNetworkMetric read a count
 * and then remove its key, so a second call for the same name yields zero unless the map receives
 * the key again. sanitizeUrl runs in a fixed order: remove braces, drop credentials, query and
 * fragment through OkHttp, remove ignored substrings, then cut after configured trim tokens.
 */
package app.timer

import android.app.ActivityManager
import android.content.Context
import app.analytics5.AnalyticsReporter
import app.dash2.FlowRegistry
import app.logging.DebugLogger
import app.perf.metrics.TraceMetric
import com.valdano.perf.config.PerfConfigStore
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.File
import java.net.URI
import java.util.Locale

/**
 * MetricUtils: Utility class for getting metrics and managing folder data
 * */
object MetricUtils {

    /** The object itself, for callers that reach it as MetricUtils.instance. */
    val instance: MetricUtils
        get() = this


    fun getResultUrl(input: String?): URI? {
        // Characters matched by CATEGORY_REGEX are removed before parsing because URI.create
        // rejects them unescaped; null input becomes an empty string.
        val value = removeInvalidChars(input)
        return try {
            // On any parse failure the error is logged and reported with the cleaned value, and
            // null is returned instead of throwing.
            URI.create(value)
        } catch (e: Throwable) {
            DebugLogger.error({ "getResultUrl throws exception" }, e)
            AnalyticsReporter.reportGetResultUrlException(value, e.message.toString())
            null
        }
    }

    private val UNDERSCORE_LETTER_REGEX = Regex("_[a-zA-Z]")

    /**
     * Matches one of the characters [ ] | ^ or backtick.
     */
    private val CATEGORY_REGEX = Regex("[\\[\\]\\|\\^\\`]")
    private fun removeInvalidChars(input: String?): String {
        var value = ""
        input?.let {
            val nv = it.replace(CATEGORY_REGEX, "")
            if (nv != null) {
                value = nv
            }
        }
        return value
    }

    /**
     * Maps the name of each non-empty top-level database file to its size in whole megabytes; a
     * 1.5 MB file maps to 1 and a 500 KB file maps to 0.
     */
    fun getFileSizes(folder: File): MutableMap<String, Long> {
        val ans = mutableMapOf<String, Long>()
        folder.listFiles()?.let {
            for (i in it.indices) {
                if (it[i].isFile) {
                    // Ignore Files with Extensions if any
                    val fileName = it[i].name
                    if (fileName.isMainDbFile() && it[i].length() > 0) {
                        // Dividing twice by 1024 truncates at each step.
                        ans[it[i].name] = it[i].length() / 1024 / 1024
                    }
                } else {
                    getFolderSize(it[i])
                }
            }
        }
        return ans
    }

    /**
     * The check looks for the markers anywhere in the name, so "app.db-wal" and "app.db-shm" are
     * excluded but "app.db" is kept.
     */
    private fun String.isMainDbFile(): Boolean {
        return !(this.contains("-wal") || this.contains("-shm") || this.contains("-journal"))
    }

    /**
     * Sums file lengths in bytes recursively; listFiles returns null for a non-directory or on an
     * I/O error, which adds 0.
     */
    fun getFolderSize(folder: File): Long {
        var ans = 0L
        folder.listFiles()?.let {
            for (i in it.indices) {
                ans += if (it[i].isFile) {
                    it[i].length()
                } else {
                    getFolderSize(it[i])
                }
            }
        }
        return ans
    }

    fun getDbMetric(name: String, triggerTime: Long): TraceMetric {
        // CountKey.toString returns its value, so name "orders" becomes "orders_db_count".
        val metricName = "${name}_${PerfConstants.CountKey.DB_COUNT}"
        val count = FlowRegistry.getStatsByKey()[name]?.toLong() ?: 0L
        // Removing after the read makes each count reported once; the count is carried in the
        // duration field.
        FlowRegistry.getStatsByKey().remove(name)
        return TraceMetric().setClientStartTimeMs(triggerTime).setName(metricName).setDurationMs(count)
    }

    fun getNetworkMetric(name: String, triggerTime: Long): TraceMetric {
        // Same read-then-remove pattern as getDbMetric, with "_network_count" and the traces map.
        val metricName = "${name}_${PerfConstants.CountKey.NETWORK_COUNT}"
        val count = FlowRegistry.getTracesByKey()[name]?.toLong() ?: 0L
        FlowRegistry.getTracesByKey().remove(name)
        return TraceMetric().setClientStartTimeMs(triggerTime).setName(metricName).setDurationMs(count)
    }

    /**
     * 3_000_000_000L returns 2147483647 rather than the negative number a plain toInt would give.
     */
    fun toIntClamped(value: Long): Int {
        if (value > Int.MAX_VALUE) {
            return Int.MAX_VALUE
        } else if (value < Int.MIN_VALUE) {
            return Int.MIN_VALUE
        }

        return value.toInt()
    }

    /**
     * Returns the running process whose name equals the package name, or null when the list is
     * null or has no match.
     */
    fun getCurrentProcessInfo(appContext: Context): ActivityManager.RunningAppProcessInfo? {
        (appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).apply {
            val appProcesses = runningAppProcesses
            if (appProcesses != null) {
                for (appProcess in appProcesses) {
                    if (appProcess.processName == appContext.packageName) {
                        return appProcess
                    }
                }
            }
        }
        return null
    }

    /**
     * Every entry is removed from sanitized URLs after credentials, query and fragment are
     * dropped.
     */
    private val ignoredSubstrings = HashSet<String>()

    private val braceTokens = listOf("{", "}")
    fun sanitizeUrl(urlString: String): String {
        var finalUrl = urlString
        for (token in braceTokens) {
            if (finalUrl.contains(token)) {
                finalUrl = finalUrl.replace(token, "")
            }
        }
        // If OkHttp cannot parse the text, such as when it has no http or https scheme, the
        // brace-free string goes on unchanged.
        val url = finalUrl.toHttpUrlOrNull()
        url?.let {
            url.newBuilder()?.username("")?.password("")?.query(null)?.fragment(null)?.toString()?.let {
                finalUrl = it
            }
        }

        for (token in ignoredSubstrings) {
            if (finalUrl.contains(token)) {
                finalUrl = finalUrl.replace(token, "")
            }
        }

        // Trim After URLs eg PlaceHolders
        for (token in PerfConfigStore.trimAfter) {
            if (finalUrl.contains(token)) {
                // replaceAfter keeps everything up to and including the first occurrence, so with
                // token "/users/" the URL "h.com/users/42/x" becomes "h.com/users/".
                finalUrl = finalUrl.replaceAfter(token, "")
            }
        }

        return finalUrl
    }

    fun getImportanceName(appContext: Context): String {
        // No matching process returns "UNKNOWN"; importance values not listed below also return
        // "UNKNOWN".
        val process = MetricUtils.getCurrentProcessInfo(appContext) ?: return "UNKNOWN"
        return when (process.importance) {
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND -> {
                "IMPORTANCE_FOREGROUND"
            }
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE -> {
                "IMPORTANCE_FOREGROUND_SERVICE"
            }
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE -> {
                "IMPORTANCE_VISIBLE"
            }
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING -> {
                "IMPORTANCE_TOP_SLEEPING"
            }
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE -> {
                "IMPORTANCE_PERCEPTIBLE"
            }
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE -> {
                "IMPORTANCE_SERVICE"
            }
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_CANT_SAVE_STATE -> {
                "IMPORTANCE_CANT_SAVE_STATE"
            }
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED -> {
                "IMPORTANCE_CACHED"
            }
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE -> {
                "IMPORTANCE_GONE"
            }
            else -> {
                "UNKNOWN"
            }
        }
    }

    /**
     * Builds "db" plus one "_table" per "from" in the lowercased query, taking the word after each
     * "from".
     */
    fun truncateDbQuery(query: String): String {
        var metric = "db"
        val tokens = query.lowercase(Locale.ENGLISH).split("from")
        if (tokens.size > 1) {
            for (i in 1 until tokens.size) {
                // Each piece after "from" starts with a space, so index 0 is empty and index 1 is
                // the table: " users where id = 1" gives "_users", " orders)" gives "_orders)".
                val subTokens = tokens[i].split(" ")
                if (subTokens.size > 1) {
                    metric += "_${subTokens[1]}"
                }
            }
        }
        // A query with no table after "from" is reported and still returns "db".
        if (metric == "db") {
            AnalyticsReporter.reportNullTableName(query, "Null DB Metric")
        }
        DebugLogger.debug { "truncateDBQuery $metric from $query" }
        return metric
    }

    /**
     * Shortens a URL to about maxIndex characters, preferring to end at a path boundary; ads hosts
     * are always cut to three path segments instead.
     */
    fun truncateUrl(urlString: String, maxIndex: Int): String {
        if (urlString.contains("ads-testing.payments.example") || urlString.contains("ads.payments.example")) {
            return shortenAdsUrl(urlString)
        }

        if (urlString.length <= maxIndex) return urlString
        // A slash exactly at the limit means the prefix already ends on a segment boundary.
        if (urlString[maxIndex] == '/') return urlString.substring(0, maxIndex)
        val httpUrl = urlString.toHttpUrlOrNull() ?: return urlString.substring(0, maxIndex)
        if (httpUrl.encodedPath.indexOf('/') < 0) {
            return urlString.substring(0, maxIndex)
        }

        val position = urlString.indexOf('/', startIndex = maxIndex - 1)

        return if (position < 0) {
            urlString.substring(0, maxIndex)
        } else {
            urlString.substring(0, position)
        }
    }

    // Keeps the host and the first three path segments
    private fun shortenAdsUrl(url: String): String {
        var shortenUrl = url.split("payments.example/")[0] + "payments.example"
        val tokens = url.split("payments.example/")[1].split("/")
        val maxTokens = 3
        for (t in 0 until maxTokens) {
            shortenUrl += "/${tokens[t]}"
        }
        return shortenUrl
    }
}
