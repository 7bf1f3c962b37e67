/*
 * Converts filter operators to and from JSON by their operator text, such as "=" or "NOT BETWEEN".
 * Reading checks that operatorName is present and takes the type arguments of the requested type.
 * It then has the context deserialize the same element as the matching concrete operator class,
 * parameterized with those arguments. The two null checks are read as raw classes instead. Writing
 * switches on the object's operatorName and serializes it through the matching raw class. Both
 * tables must list the same names, and any name outside them becomes IsNullOperator in both
 * directions.
 */
package com.valdano.veldevia.core.network.adapter.transaction

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import query.operator.FilterOperator
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ConditionalOpTypeAdapter :
    JsonDeserializer<FilterOperator<*>>, JsonSerializer<FilterOperator<*>> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): FilterOperator<*> {
        // A null element leads to the JsonParseException branch. An element that is not a JSON
        // object makes asJsonObject throw IllegalStateException.
        val jsonObject = json?.asJsonObject

        return when {
            // Only a missing key fails here. A JSON null value passes this check and then fails
            // when asString is called on it.
            jsonObject?.get("operatorName") != null -> {
                // The requested type's arguments are passed on to the concrete operator type
                val tokenTyp = TypeToken.get(typeOfT)
                // typeOfT must be a parameterized type such as FilterOperator<String>. A raw
                // FilterOperator makes this cast throw ClassCastException. That also happens for
                // "IS NULL" and "IS NOT NULL", because the cast runs before the name is matched.
                val type = tokenTyp.type as ParameterizedType
                // Worked example: asked for FilterOperator<String>, values is [String], so "="
                // below is read as EqualsOperator<String> with its type parameter bound to String.
                val values = type.actualTypeArguments

                // Matching uses the exact whole string, case and spacing included, so "is null"
                // falls to the default branch. "IS NOT" and "IS NOT NULL" are separate entries
                // because a when branch matches the full text, not a prefix.
                when (jsonObject["operatorName"].asString) {
                    "IS NULL" -> {
                        // Both null checks are read through raw classes, so the type arguments in
                        // values are not applied to them.
                        context.deserialize(
                            json,
                            FilterOperator.NullOperator.IsNullOperator::class.java
                        )
                    }
                    "IS NOT NULL" -> {
                        context.deserialize(
                            json,
                            FilterOperator.NullOperator.IsNotNullOperator::class.java
                        )
                    }
                    "=" -> {
                        // values become the concrete class's own type arguments, in order. This
                        // only lines up when that class declares the same type parameters as the
                        // requested FilterOperator type.
                        context.deserialize(
                            json,
                            TypeToken.getParameterized(
                                FilterOperator.SingleValueOperator.EqualsOperator::class.java,
                                *values
                            ).type
                        )
                    }
                    "!=" -> {
                        context.deserialize(
                            json,
                            TypeToken.getParameterized(
                                FilterOperator.SingleValueOperator.NotEqualsOperator::class.java,
                                *values
                            ).type
                        )
                    }
                    ">" -> {
                        context.deserialize(
                            json,
                            TypeToken.getParameterized(
                                FilterOperator.SingleValueOperator.GreaterOperator::class.java,
                                *values
                            ).type
                        )
                    }
                    "<" -> {
                        context.deserialize(
                            json,
                            TypeToken.getParameterized(
                                FilterOperator.SingleValueOperator.LessOperator::class.java,
                                *values
                            ).type
                        )
                    }
                    ">=" -> {
                        context.deserialize(
                            json,
                            TypeToken.getParameterized(
                                FilterOperator.SingleValueOperator.GreaterOrEqualOperator::class.java,
                                *values
                            ).type
                        )
                    }
                    "<=" -> {
                        context.deserialize(
                            json,
                            TypeToken.getParameterized(
                                FilterOperator.SingleValueOperator.LessOrEqualOperator::class.java,
                                *values
                            ).type
                        )
                    }
                    "LIKE" -> {
                        context.deserialize(
                            json,
                            TypeToken.getParameterized(
                                FilterOperator.SingleValueOperator.LikeOperator::class.java,
                                *values
                            ).type
                        )
                    }
                    "GLOB" -> {
                        context.deserialize(
                            json,
                            TypeToken.getParameterized(
                                FilterOperator.SingleValueOperator.GlobOperator::class.java,
                                *values
                            ).type
                        )
                    }
                    "IS NOT" -> {
                        context.deserialize(
                            json,
                            TypeToken.getParameterized(
                                FilterOperator.SingleValueOperator.IsNotOperator::class.java,
                                *values
                            ).type
                        )
                    }
                    "IS" -> {
                        context.deserialize(
                            json,
                            TypeToken.getParameterized(
                                FilterOperator.SingleValueOperator.IsOperator::class.java,
                                *values
                            ).type
                        )
                    }
                    "!<" -> {
                        // "!<" and "!>" each map to their own class, separate from the ">=" and
                        // "<=" entries above.
                        context.deserialize(
                            json,
                            TypeToken.getParameterized(
                                FilterOperator.SingleValueOperator.NotLessOperator::class.java,
                                *values
                            ).type
                        )
                    }
                    "!>" -> {
                        context.deserialize(
                            json,
                            TypeToken.getParameterized(
                                FilterOperator.SingleValueOperator.NotGreaterOperator::class.java,
                                *values
                            ).type
                        )
                    }
                    "BETWEEN" -> {
                        // Range operators get the same forwarded type arguments. Only this call
                        // names FilterOperator<*> as its result type; the other calls infer it
                        // from the function's return type.
                        context.deserialize<FilterOperator<*>>(
                            json,
                            TypeToken.getParameterized(
                                FilterOperator.RangeOperator.BetweenOperator::class.java,
                                *values
                            ).type
                        )
                    }
                    "NOT BETWEEN" -> {
                        context.deserialize(
                            json,
                            TypeToken.getParameterized(
                                FilterOperator.RangeOperator.NotBetweenOperator::class.java,
                                *values
                            ).type
                        )
                    }
                    "IN" -> {
                        // The array operators are parameterized with the same arguments as the
                        // requested type. For FilterOperator<String> this reads an
                        // InOperator<String>.
                        context.deserialize(
                            json,
                            TypeToken.getParameterized(
                                FilterOperator.ArrayOperator.InOperator::class.java,
                                *values
                            ).type
                        )
                    }
                    "NOT IN" -> {
                        context.deserialize(
                            json,
                            TypeToken.getParameterized(
                                FilterOperator.ArrayOperator.NotInOperator::class.java,
                                *values
                            ).type
                        )
                    }
                    // Unknown operators fall back to IS NULL
                    else -> {
                        // The element is read as a raw IsNullOperator whatever its other fields,
                        // so an unknown name never causes a parse failure at this point.
                        context.deserialize(
                            json,
                            FilterOperator.NullOperator.IsNullOperator::class.java
                        )
                    }
                }
            }
            else -> throw JsonParseException("Field operatorName was null in type")
        }
    }


    fun serializeOperator(
        src: FilterOperator<*>?,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        // The class is chosen from the object's operatorName; typeOfSrc is unused. Every branch
        // passes a raw class with no type arguments, unlike reading. A null src has no name, so it
        // takes the else branch. These names must match the deserialize table one for one, so that
        // each name maps to the same class in both directions.
        return when (src?.operatorName) {
            "IS NULL" -> {
                context.serialize(src, FilterOperator.NullOperator.IsNullOperator::class.java)
            }
            "IS NOT NULL" -> {
                context.serialize(src, FilterOperator.NullOperator.IsNotNullOperator::class.java)
            }
            "=" -> {
                context.serialize(src, FilterOperator.SingleValueOperator.EqualsOperator::class.java)
            }
            "!=" -> {
                context.serialize(
                    src,
                    FilterOperator.SingleValueOperator.NotEqualsOperator::class.java
                )
            }
            ">" -> {
                context.serialize(src, FilterOperator.SingleValueOperator.GreaterOperator::class.java)
            }
            "<" -> {
                context.serialize(src, FilterOperator.SingleValueOperator.LessOperator::class.java)
            }
            ">=" -> {
                context.serialize(
                    src,
                    FilterOperator.SingleValueOperator.GreaterOrEqualOperator::class.java
                )
            }
            "<=" -> {
                context.serialize(
                    src,
                    FilterOperator.SingleValueOperator.LessOrEqualOperator::class.java
                )
            }
            "LIKE" -> {
                context.serialize(src, FilterOperator.SingleValueOperator.LikeOperator::class.java)
            }
            "GLOB" -> {
                context.serialize(src, FilterOperator.SingleValueOperator.GlobOperator::class.java)
            }
            "IS NOT" -> {
                context.serialize(src, FilterOperator.SingleValueOperator.IsNotOperator::class.java)
            }
            "IS" -> {
                context.serialize(src, FilterOperator.SingleValueOperator.IsOperator::class.java)
            }
            "!<" -> {
                context.serialize(
                    src,
                    FilterOperator.SingleValueOperator.NotLessOperator::class.java
                )
            }
            "!>" -> {
                context.serialize(
                    src,
                    FilterOperator.SingleValueOperator.NotGreaterOperator::class.java
                )
            }
            "BETWEEN" -> {
                context.serialize(src, FilterOperator.RangeOperator.BetweenOperator::class.java)
            }
            "NOT BETWEEN" -> {
                context.serialize(src, FilterOperator.RangeOperator.NotBetweenOperator::class.java)
            }
            "IN" -> {
                context.serialize(src, FilterOperator.ArrayOperator.InOperator::class.java)
            }
            "NOT IN" -> {
                context.serialize(src, FilterOperator.ArrayOperator.NotInOperator::class.java)
            }
            else -> {
                // An operator whose name is missing from this table is written through the
                // IsNullOperator class, even when its runtime class is a different operator.
                context.serialize(src, FilterOperator.NullOperator.IsNullOperator::class.java)
            }
        }
    }

    override fun serialize(
        src: FilterOperator<*>?,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        return serializeOperator(src, typeOfSrc, context)
    }
}
