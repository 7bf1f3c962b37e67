/*
 * Reads a group as a JSON object that maps each child's key to its value, with all children read
 * concurrently. Each child reads through a new visitor whose config is this group's own block, so
 * child keys are looked up inside it. addChildFor grows the tree beforehand.
 */
package com.valdano.guardian.device

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import jsonutils.toJsonObject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope

open class GroupAttribute(key: String, private var children: List<Attribute>) : Attribute(key) {

    override fun addChildFor(parent: String, child: Attribute): Boolean {

        // Matches this group's own key first; otherwise the search goes through the children in
        // order and stops at the first that accepts, so with duplicate parent keys only the first
        // one found gets the child.
        if(parent == key) {
            children = children+child
            return true
        }
        children.forEach {
          if(it.addChildFor(parent,child))
              return true
        }
        return false
    }

    override suspend fun getValue(visitor: AttributeVisitor): JsonElement = supervisorScope {
        try {
            val asJsonObject = visitor.config[key].asJsonObject
            // Here it is used for not data carrying group
            // This basically means that this particular element is only responsible
            // to hold other elements of its type
            val currentConfig = asJsonObject.asJsonObject
            val attributeSetVisitor = AttributeVisitor(appContext = visitor.appContext, config = currentConfig, refresh = visitor.refresh, deviceGuardLogger = visitor.deviceGuardLogger)
            val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                // handler for unhandled child exceptions, like type mismatch
                visitor.deviceGuardLogger.logThrowable("$key child exception", throwable)
            }

            // awaitAll rethrows a child's failure, so one failing child makes the whole group
            // JsonNull through the catch below. toMap keeps the last value when two children share
            // a key.
            children.map { attribute ->
                async(exceptionHandler) {
                    try {
                        attribute.key  to attribute.read(attributeSetVisitor)
                    } catch (throwable: Throwable) {
                        visitor.deviceGuardLogger.logThrowable("$key child exception", throwable)
                        throw throwable
                    }
                }
            }.awaitAll().toMap().toJsonObject()
        } catch (throwable: Throwable) {
            JsonNull.INSTANCE
        }
    }


}
