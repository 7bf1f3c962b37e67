/*
 * A sealed set of states a sync page can report: in progress, completed, or a SyncFailure subtype,
 * each with a private label.
 */
package com.valdano.veldevia.transactioncore.sync

sealed class SyncState(private val label : String) {

    sealed class SyncFailure(label : String) : SyncState(label) {
        object NetworkSyncFailure : SyncFailure("Sync Failed Due to Network error")
    }

    object SyncInProgress : SyncState("Sync is in Progress")

    object SyncCompleted : SyncState("Sync is completed.")

}
