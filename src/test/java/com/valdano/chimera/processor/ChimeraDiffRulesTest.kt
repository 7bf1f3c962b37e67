package com.valdano.chimera.processor

import chimera.ChimeraKeyValue
import com.google.gson.JsonParser
import com.valdano.chimera.vault.models.KnFlatNode
import com.valdano.chimera.vault.models.KnStringValueNode
import com.valdano.chimera.vault.models.KnValue
import kn.evaluate.KnEvaluateResponse
import network.adapters.GsonProvider
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * An evaluation is merged into the cached key: new nodes replace or add to the stored tree, an
 * evaluation without nodes keeps what is stored, and an unseen key is stored as it came.
 */
class ChimeraDiffRulesTest {
    private val gson = GsonProvider.getGson()

    private fun node(text: String) = KnFlatNode(KnValue(KnStringValueNode(text)))

    private fun nodes(row: ChimeraKeyValue) = JsonParser.parseString(row.response).asJsonObject.keySet()

    @Test
    fun evaluationsMergeIntoTheStoredTree() {
        val stored = ChimeraKeyValue("a", gson.toJson(hashMapOf("a" to node("old"), "a.x" to node("x"))), "c1", 1L)
        val rows = ChimeraDiffCalculator().calculateDiff(
            arrayListOf(
                KnEvaluateResponse("a", hashMapOf("a" to node("new"), "a.y" to node("y")), "c2", 2L),
                KnEvaluateResponse("b", hashMapOf("b" to node("b")), "c3", 1L),
            ),
            arrayListOf(stored),
            gson
        )
        assertEquals(listOf("a", "b"), rows.map { it.keyId })
        assertEquals(setOf("a", "a.x", "a.y"), nodes(rows[0]))
        assertEquals("new", JsonParser.parseString(rows[0].response).asJsonObject["a"].asJsonObject["flatNode"].asJsonObject["value"].asJsonObject["value"].asString)
        assertEquals(2L, rows[0].maxVersion)

        val unchanged = ChimeraDiffCalculator().calculateDiff(arrayListOf(KnEvaluateResponse("a", null, "c9", 9L)), arrayListOf(stored), gson)
        assertEquals(listOf(stored), unchanged)
    }
}
