/*
 * Runs the upgrade tasks from the registry one after another, in the order the provider returns
 * them.
 */
package app.upgrade.tasks

class UpgradeTaskRunner(
    private val upgradeTaskRegistry: ItemProvider
) : ContextProcessor {
    override suspend fun process() {
        upgradeTaskRegistry.getItems().forEach { task ->
            (task as ContextProcessor).process()
        }
    }
}
