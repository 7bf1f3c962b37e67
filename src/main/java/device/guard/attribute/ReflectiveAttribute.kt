/*
 * Reports fact1 by loading the class named by ReflectiveClassName, calling its public get(String)
 * method with the text from ReflectiveMethodName, and wrapping the String it returns.
 */
package device.guard.attribute

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor

class ReflectiveAttribute : Attribute("fact1") {
    override suspend fun getValue(visitor: AttributeVisitor): JsonElement? = try {
        val clazz = Class.forName(ReflectiveClassName().toString())
        val res = clazz.getMethod(
            "get",
            String::class.java
        ).invoke(
            clazz,
            ReflectiveMethodName().toString()
        ) as String
        JsonPrimitive(res)
    } catch (f1: Throwable) {
        visitor.deviceGuardLogger.log(
            "f1",
            "f1 threw error"
        )
        JsonPrimitive("NA")
    }
}
