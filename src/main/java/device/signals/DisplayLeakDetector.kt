/*
 * Finds displays other than the default one that are not switched off, and describes each by an
 * owner and a unique identifier. findLeakedDisplays enumerates the DisplayManager displays, counts
 * each qualifying one and asks createIdentifier for a DisplayIdentifier. That identifier uses the
 * owner package read by reflection or, when reflection yields an empty string, fields parsed out
 * of Display.toString(). Errors are logged under the tag "ml" and not rethrown; the caller
 * receives the count together with whichever identifiers could be built.
 */
package device.signals

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import android.view.WindowManager
import com.google.gson.annotations.SerializedName
import com.valdano.guardian.device.DeviceGuardLogger
import java.lang.reflect.InvocationTargetException
import java.util.regex.Pattern

object DisplayLeakDetector {

    /**
     * Greedy, so the match runs from "uniqueId" to the last double quote in the text, and group(0)
     * keeps both ends.
     */
    private val UNIQUE_ID_PATTERN = Pattern.compile("uniqueId(.*)\"")

    private fun createIdentifier(display: Display, logger: DeviceGuardLogger): DisplayIdentifier {
        val ownerPackageName = getOwnerPackageName(display, logger)
        // An empty owner means reflection failed, so both fields come from the display's text
        // form. Owner is the token after "owner ", or the first token of the whole text when
        // "owner " is absent; uniqueID is "" when the pattern does not match.
        if (ownerPackageName == "") {
            val displayString = display.toString()
            val matcher = UNIQUE_ID_PATTERN.matcher(displayString)
            val uniqueID = if (matcher.find()) matcher.group(0) else ""
            return DisplayIdentifier(
                displayString.substringAfter("owner ").substringBefore(" "),
                uniqueID
            )
        }
        // With a known owner, the ID is the display name and displayId joined by a dash, for
        // example "Overlay #1-2".
        return DisplayIdentifier(ownerPackageName, display.name + "-" + display.displayId)
    }

    private fun getOwnerPackageName(display: Display, logger: DeviceGuardLogger): String {
        return try {
            // Only the three exceptions below are turned into ""; a null result makes the cast
            // throw, and that reaches the per-display catch in findLeakedDisplays.
            Display::class.java.getMethod("getOwnerPackageName").invoke(
                display
            ) as String
        } catch (e: NoSuchMethodException) {
            logger.log("ml", "owner retrieval - NM")
            logger.logThrowable("ml", e)
            ""
        } catch (e: IllegalAccessException) {
            logger.log("ml", "owner retrieval - IA")
            logger.logThrowable("ml", e)
            ""
        } catch (e: InvocationTargetException) {
            logger.log("ml", "owner retrieval - IT")
            logger.logThrowable("ml", e)
            ""
        }
    }

    fun findLeakedDisplays(
        context: Context,
        logger: DeviceGuardLogger
    ): Pair<Int, ArrayList<DisplayIdentifier>> {
        // Counts displays other than the default one that are not switched off;
        // the count gathered so far is kept when evaluation fails midway.
        val identifierList = ArrayList<DisplayIdentifier>()
        var displayId = 0
        var leakCount = 0
        try {
            // A null window or display service makes the cast throw, and the outer catch then
            // returns a count of 0 with an empty list.
            val mockDisplay = (context.getSystemService("window") as WindowManager).defaultDisplay

            val realDisplay = context.getSystemService("display") as DisplayManager
            val presentationDisplay = realDisplay.getDisplays("android.hardware.display.category.PRESENTATION")
            val displays = realDisplay.displays

            val displayCount = displays.size
            displayId = 0
            // Displays are compared with the default display by name, not by ID. Example: default
            // "Built-in Screen" on, "Overlay #1" on and "HDMI" off give a count of 1.
            while (displayId < displayCount) {
                val item = displays[displayId]
                displayId++
                if (mockDisplay.name != item.name &&
                    item.state != Display.STATE_OFF
                ) {
                    // Counted before the identifier is built, so a failure in createIdentifier
                    // leaves the count higher than the list size.
                    leakCount++
                    try {
                        identifierList.add(createIdentifier(item, logger))
                    } catch (e: Throwable) {
                        logger.log("ml", "exception occurred during leak evaluation")
                        logger.logThrowable("ml", e)
                    }
                }
            }
        } catch (unexpectedError: Throwable) {
            logger.log("ml", "overall leak eval error occurred")
            logger.logThrowable("ml", unexpectedError)
        }
        return Pair(leakCount, identifierList)
    }

    /**
     * The SerializedName keys fix the Gson field names as "owner" and "uniqueID".
     */
    class DisplayIdentifier(
        @SerializedName("owner")
        private val owner: String,
        @SerializedName("uniqueID")
        private val uniqueID: String
    ) {
        /**
         * Two identifiers are equal only when both owner and uniqueID match, and hashCode combines
         * the same two fields, so equal displays collapse in hash-based collections.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is DisplayIdentifier) return false

            if (owner != other.owner) return false
            if (uniqueID != other.uniqueID) return false

            return true
        }

        override fun hashCode(): Int {
            var result = owner.hashCode()
            result = 31 * result + uniqueID.hashCode()
            return result
        }

        override fun toString(): String {
            return "DisplayIdentifier(owner=$owner, uniqueID=$uniqueID)"
        }
    }
}
