/*
 * Works out which key-value records to write after an evaluation round. calculateDiff indexes the
 * incoming responses by root and the stored records by keyId. collectUpdates then walks the
 * response roots in arrival order and emits one record per root. Merged or new records take keyId,
 * crux and version from the new response, and kept records copy the stored one. Stored records
 * whose keyId matches no response are left out of the result.
 */
package com.valdano.chimera.processor

import chimera.ChimeraKeyValue
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdano.chimera.vault.models.KnFlatNode
import kn.evaluate.KnEvaluateResponse

class ChimeraDiffCalculator {

    // For each key: new keys are stored as received, non-empty flat nodes are merged into the
    // stored ones, and otherwise the stored entity is kept unchanged.
    private fun collectUpdates(
        keys: ArrayList<String>,
        updates: ArrayList<ChimeraKeyValue>,
        existingEntities: HashMap<String, ChimeraKeyValue>,
        newResponses: HashMap<String, KnEvaluateResponse>,
        gson: Gson
    ) {
        keys.forEach { key ->
            val existing = existingEntities[key]
            // The !! lookup relies on calculateDiff having put every key into newResponses while
            // it built keys.
            val newResponse = newResponses[key]!!

            val type =
                object : TypeToken<HashMap<String, KnFlatNode>>() {}.type

            if (existing == null) {
                updates.add(
                    ChimeraKeyValue(
                        newResponse.root,
                        gson.toJson(newResponse.flatNodes),
                        newResponse.rootCrisp,
                        newResponse.version
                    )
                )
            } else if (newResponse.flatNodes != null && newResponse.flatNodes!!.size > 0) {
                // Stored records hold their flat nodes as JSON. New nodes overwrite entries with
                // the same name and the rest stay, so stored {a, b} plus new {b, c} gives {a, b,
                // c}, with b taken from the new response.
                val oldFlatNodes =
                    gson.fromJson<HashMap<String, KnFlatNode>>(existing.response, type)

                for ((key1, value) in newResponse.flatNodes!!) {
                    oldFlatNodes[key1] = value
                }

                updates.add(
                    ChimeraKeyValue(
                        newResponse.root,
                        gson.toJson(oldFlatNodes),
                        newResponse.rootCrisp,
                        newResponse.version
                    )
                )
            } else {
                updates.add(
                    ChimeraKeyValue(
                        existing.keyId,
                        existing.response,
                        existing.crux,
                        existing.maxVersion
                    )
                )
            }
        }
    }

    fun calculateDiff(
        listKnEvaluateResponse: ArrayList<KnEvaluateResponse>,
        knKeyValueResponseEntities: ArrayList<ChimeraKeyValue>,
        gson: Gson
    ): ArrayList<ChimeraKeyValue> {

        val keys = ArrayList<String>()
        val responsesByKey = HashMap<String, KnEvaluateResponse>()

        // A root seen twice appears twice in keys, but the map keeps only the later response, so
        // both updates are built from that one.
        listKnEvaluateResponse.forEach { response ->
            keys.add(response.root)
            responsesByKey[response.root] = response
        }

        val existingByKey = HashMap<String, ChimeraKeyValue>()

        knKeyValueResponseEntities.forEach { entity ->
            existingByKey[entity.keyId] = entity
        }

        val updates = ArrayList<ChimeraKeyValue>()

        collectUpdates(keys, updates, existingByKey, responsesByKey, gson)

        return updates
    }
}
