package app.sheet

/**
 * How a sheet button acts: INTERNAL buttons navigate to their route inside the app, EXTERNAL ones
 * run their own handler (another app, a web page).
 */
enum class ActionType {
    INTERNAL,
    EXTERNAL
}
