/*
 * Sends permission-prompt analytics events, each tagged with the mapped name of one stored
 * permission. setPermission must be called first: it stores the raw name and logs the shown event
 * at once, and until then the three report methods log nothing.
 */
package com.valdano.veldevia.common.viewmodel

import app.dashboard.PermissionAnalytics
import app.dashboard.PermissionNameMapper
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel

class InvokePermissionViewModel(
    val logger: PermissionAnalytics,
    private val mapper: PermissionNameMapper
) : BaseViewModel() {

    /**
     * Raw name as passed to setPermission; it is mapped again on every report, not cached.
     */
    private var permission: String? = null

    // Runs the block with the mapped name of the current permission, if one has been set.
    private fun applyMappedPermission(block: (String) -> Unit) {
        permission?.let { block.invoke(mapper.mapPermission(it)) }
    }

    fun reportFirst() {
        applyMappedPermission {
            logger.logOpenSettings(it)
        }
    }

    fun reportSecond() {
        applyMappedPermission {
            logger.logDenied(permission = it)
        }
    }

    fun reportThird() {
        applyMappedPermission {
            logger.logGranted(it)
        }
    }

    fun setPermission(permission: String) {
        this.permission = permission
        applyMappedPermission {
            logger.logPermissionShown(permission = it)
        }
    }
}
