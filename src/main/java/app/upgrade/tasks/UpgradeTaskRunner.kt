package app.upgrade.tasks

import androidx.appcompat.app.r_2

class UpgradeTaskRunner(
    private val upgradeTaskRegistry: UpgradeTaskRegistry
) : ContextProcessor {
    override suspend fun process() {
        // Tasks are taken in the order the registry returns them.
        upgradeTaskRegistry.getTasks().forEach { task ->
            r_2.a(task)
            throw NullPointerException()
        }
    }
}
