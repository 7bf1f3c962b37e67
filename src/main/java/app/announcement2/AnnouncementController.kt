package app.announcement2

import kotlinx.coroutines.flow.StateFlow

class AnnouncementController(
    private val announcementEvaluator: AnnouncementEvaluator
) {
    val visible: StateFlow<Boolean> = announcementEvaluator.visibleState

    /**
     * Each call starts the evaluator again, replacing its earlier announcement collection.
     */
    fun show(appVersion: Int) {
        announcementEvaluator.start(appVersion)
    }

    fun hide() {
        announcementEvaluator.hide()
    }
}
