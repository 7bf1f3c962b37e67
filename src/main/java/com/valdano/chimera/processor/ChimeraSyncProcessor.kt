/*
 * Keeps a diff calculator, Gson and a key-value DAO as constructor fields, and defines no methods.
 */
package com.valdano.chimera.processor

import com.google.gson.Gson
import chimera.keyvalue.dao.ChimeraKeyValueDao

class ChimeraSyncProcessor(
    private val diffCalculator: ChimeraDiffCalculator,
    private val gson: Gson,
    private val chimeraDao: ChimeraKeyValueDao
) {

}
