/*
 * Adapts an LruStore to the Cache interface, and getKey transforms every caller key before it
 * reaches the store. Each entry has two files: metadata at index 0 and data at index 1. Snapshots
 * and editors from the store are wrapped so callers only see Snapshot and Editor. A snapshot can
 * open an editor, and committing an editor yields a fresh snapshot.
 */
package storage.disk

import pz0.f_2
import pz0.j_2
import pz0.z_2
import vx0.j0_2

internal class DiskCache(
    val maxSize: Long,
    val directory: z_2,
    override val fileSystem: j_2,
    scope: j0_2,
) : Cache {

    private val store: LruStore = LruStore(fileSystem, directory, scope, maxSize, 1, 2)

    override fun snapshot(key: String): Snapshot? {
        // Returns null when the store has no entry for the transformed key.
        return store[key.getKey()]?.let { SnapshotImpl(it) }
    }

    override fun edit(key: String): Editor? {
        // A null result from store.edit becomes a null Editor for the caller.
        return store.edit(key.getKey())?.let { EditorImpl(it) }
    }

    private fun String.getKey() = f_2.O0.d(this).W().t()

    companion object {
        // Both wrappers index files through these constants, so an editor writes to the same slots
        // a snapshot later reads.
        private const val METADATA_FILE_INDEX = 0
        private const val DATA_FILE_INDEX = 1
    }

    private class EditorImpl(private val editor: LruStore.LruEditor) : Editor {

        override val data: z_2
            get() = editor.file(DATA_FILE_INDEX)

        override val metadata: z_2
            get() = editor.file(METADATA_FILE_INDEX)

        override fun abort() {
            editor.abort()
        }

        override fun commit(): Snapshot? {
            // If commit returns null, no snapshot is produced and null is returned.
            return editor.commit()?.let { SnapshotImpl(it) }

        }
    }

    private class SnapshotImpl(private val snapshot: LruStore.LruSnapshot) : Snapshot {
        override fun openEditor(): Editor? {
            return snapshot.edit()?.let(::EditorImpl)
        }

        override fun close() {
            snapshot.close()
        }

        override val data: z_2
            get() = snapshot.file(DATA_FILE_INDEX)

        override val metadata: z_2
            get() = snapshot.file(METADATA_FILE_INDEX)
    }

}
