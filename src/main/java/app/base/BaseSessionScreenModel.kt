/*
 * Abstract base for screen models that holds a session helper and a scope taken from
 * TaskExecutor.getMainScope.
 */
package app.base

import session.SessionHelper
import app.thread.TaskExecutor

abstract class BaseSessionScreenModel(
    private val userSession: SessionHelper
) {
    private val scope = TaskExecutor.getMainScope()

}
