package promptstate

/**
 * Where the in-app update prompt stands: nothing known yet, hidden, offering the update, approved
 * (the Play flow starts), downloading, downloaded.
 */
enum class UpdatePromptState {
    INIT,
    HIDDEN,
    UPDATE_PROMPT,
    UPDATE_APPROVED,
    DOWNLOADING,
    DOWNLOADED,
}
