/*
 * Mutable per-key record; state starts at the PENDING execution code unless given.
 */
package com.valdano.chimera.vault.models

import common.enums.ExecutionState

data class ChimeraKeyResponse(
    var state: Int = ExecutionState.PENDING.code,
    var key: String,
    var response: String?
)
