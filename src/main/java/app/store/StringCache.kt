/*
 * Holds the latest MessageRecord for each name in a concurrent map; a put replaces any earlier
 * record under that name.
 */
package app.store

import app.models.MessageRecord
import java.util.concurrent.ConcurrentHashMap

class StringCache{
    private var entries = ConcurrentHashMap<String, MessageRecord>()
    fun clear(){
        entries.clear()
    }
    fun put(name: String, record: MessageRecord){
        entries.put(name, record)
    }
    fun get(name: String): MessageRecord? {
        return entries.get(name)
    }
}
