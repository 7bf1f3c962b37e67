/*
 * Calls start on every initializer the source lists, in list order, each time runInitializers
 * runs.
 */
package app.anchor

class AnchorInitializerRunner(
    private val anchorInitializerRegistry: AnchorInitializerSource
) {
    fun runInitializers() {
        for (initializer in anchorInitializerRegistry.initializers) {
            initializer.start()
        }
    }
}
