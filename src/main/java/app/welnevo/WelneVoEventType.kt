/*
 * Enumerates event type names; each value equals the name of its constant.
 */
package app.welnevo

enum class WelneVoEventType(val value: String) {
    DIVIDEND("DIVIDEND"),
    BONUS("BONUS"),
    SPLIT("SPLIT"),
    REPORT("REPORT"),
    CORPORATE_ANNOUNCEMENT("CORPORATE_ANNOUNCEMENT"),
    BOARD_MEETING("BOARD_MEETING")
}
