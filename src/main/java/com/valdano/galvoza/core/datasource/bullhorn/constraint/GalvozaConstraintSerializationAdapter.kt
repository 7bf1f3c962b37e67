/*
 * Lets Gson read and write the Rule hierarchy polymorphically. Each rule's string type is matched
 * against RuleType names to pick a concrete class, and the element is then handed back to the Gson
 * context with that class. AND, OR, NOT, APP_VERSION and DEVICE_OS map to their own classes. Every
 * other value, in either direction, maps to UnknownConstraint, so an unrecognised type still
 * yields a Rule rather than an error.
 */
package com.valdano.galvoza.core.datasource.bullhorn.constraint

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonParseException
import com.valdano.galvoza.core.serialize.gson.SerializationAdapterProvider
import condition.composite.AndCondition as AndConstraint
import condition.composite.NotCondition as NotConstraint
import condition.composite.OrCondition as OrConstraint
import app.rules.condition.AppVersionRule as AppVersionConstraint
import app.rules.condition.DeviceOsRule as DeviceOsConstraint
import java.lang.reflect.Type
import app.rule.Rule
import app.rule.RuleType
import app.rule.UnknownRule as UnknownConstraint

class GalvozaConstraintSerializationAdapter : SerializationAdapterProvider<Rule?>() {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): Rule {
        val type: Type
        // A null element, or one with no type member, fails here, because the type field must be
        // present before any subclass can be chosen.
        val jsonField: JsonElement = json?.asJsonObject?.get("type")
            ?: throw JsonParseException("Field type was null in GalvozaConstraintSerializationAdapter")
        type = when (jsonField.asString) {
            RuleType.AND.name -> AndConstraint::class.java
            RuleType.OR.name -> OrConstraint::class.java
            RuleType.NOT.name -> NotConstraint::class.java
            RuleType.APP_VERSION.name -> AppVersionConstraint::class.java
            RuleType.DEVICE_OS.name -> DeviceOsConstraint::class.java
            else -> UnknownConstraint::class.java
        }
        // Passing the concrete class instead of Rule lets Gson build that subclass; for example,
        // {"type":"OR"} becomes an OrConstraint.
        return context.deserialize<Rule>(json, type)
    }

    override fun serialize(src: Rule?, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
        val jsonElement: JsonElement
        val type =  src?.type
        // A null src also has a null type, so it takes the else branch.
        jsonElement = when (type) {
            RuleType.AND.name -> context.serialize(src, AndConstraint::class.java)
            RuleType.OR.name -> context.serialize(src, OrConstraint::class.java)
            RuleType.NOT.name -> context.serialize(src, NotConstraint::class.java)
            RuleType.APP_VERSION.name -> context.serialize(src, AppVersionConstraint::class.java)
            RuleType.DEVICE_OS.name -> context.serialize(src, DeviceOsConstraint::class.java)
            else -> context.serialize(src, UnknownConstraint::class.java)
        }
        return jsonElement
    }

}
