/*
 * Writes its captured values into a caller-supplied map under fixed keys, plus one key taken from
 * the pair.
 */
package com.valdano.veldevia.orders.viewmodel

internal class OrderCtasLogger(private val ppRefId: String, private val source: String, private val pair: Pair<String, Any>, private val ctas: List<String>, private val cta: String) :
    (HashMap<String, Any>) -> Unit {
    override fun invoke(hashMap: HashMap<String, Any>) {
        hashMap.put("ppRefId", ppRefId)
        hashMap.put("source", source)
        // A pair key equal to a fixed key either overwrites that entry or is overwritten by it,
        // depending on put order.
        hashMap.put(pair.first, pair.second)
        hashMap.put("ctas", ctas)
        hashMap.put("cta", cta)
    }

}
