/*
 * Concrete factory whose moduleName defaults to empty, with debug logging left off.
 */
package app.logging4

class ModuleLoggerFactory(
    override val moduleName: String = ""
) : BaseLoggerFactory()
