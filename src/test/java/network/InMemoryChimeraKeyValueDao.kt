package network

import chimera.ChimeraKeyValue
import chimera.keyvalue.dao.ChimeraKeyValueDao

/** Test helper: the key-value table the config cache reads and writes, kept in memory (the app's lives in AppDatabase). */
class InMemoryChimeraKeyValueDao : ChimeraKeyValueDao {
    val table = LinkedHashMap<String, ChimeraKeyValue>()

    override fun upsertAll(chimeraKeys: List<ChimeraKeyValue>) = chimeraKeys.forEach { table[it.keyId] = it }

    override fun findByKeyIds(keyIds: List<String>): List<ChimeraKeyValue> = ArrayList(keyIds.mapNotNull { table[it] })
}
