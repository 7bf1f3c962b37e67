/*
 * Converts polymorphic rule Expression values to and from JSON for Gson by choosing a concrete
 * class from a string type discriminator. deserialize reads the discriminator from the JSON "type"
 * member and serialize reads it from getType(). Both use the same ten type strings, each mapped to
 * its own class, so every class is reached by exactly one string. Nothing here is wrapped in a
 * try, so malformed input propagates as an exception rather than turning into null.
 */
package com.valdano.base.section.typeadapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.valdano.base.section.model.rules.expression.AtLeastExpression;
import com.valdano.base.section.model.rules.expression.CompositeExpression;
import com.valdano.base.section.model.rules.expression.ConditionExpression;
import com.valdano.base.section.model.rules.expression.EventTypeExpression;
import com.valdano.base.section.model.rules.expression.Expression;
import com.valdano.base.section.model.rules.expression.ExpressionCountCollection;
import com.valdano.base.section.model.rules.expression.ExpressionCountGroup;
import com.valdano.base.section.model.rules.expression.FieldExpression;
import com.valdano.base.section.model.rules.expression.FunctionExpression;
import com.valdano.base.section.model.rules.expression.NegationExpression;
import com.valdano.base.section.model.rules.expression.ValueExpression;

import java.lang.reflect.Type;

public class ExpressionTypeAdapter implements JsonSerializer<Expression>, JsonDeserializer<Expression> {

    @Override
    public Expression deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Starts as null, so a type string that matches no case leaves it unset and is caught by
        // the check below, since the switch has no default.
        Class expressionClass = null;
        // A JSON value that is not an object, or one without a "type" member, throws here rather
        // than returning null.
        switch (json.getAsJsonObject().get("type").getAsString()) {
            case "AND":
                expressionClass = CompositeExpression.class;
                break;
            case "ATLEAST":
                expressionClass = ExpressionCountGroup.class;
                break;
            case "ATMOST":
                expressionClass = ExpressionCountCollection.class;
                break;
            case "EQUALS":
                expressionClass = ValueExpression.class;
                break;
            case "NOT_EQUALS":
                expressionClass = FunctionExpression.class;
                break;
            case "NOT_CONTAINS":
                expressionClass = ConditionExpression.class;
                break;
            case "CONTAINS_AT_LEAST":
                expressionClass = AtLeastExpression.class;
                break;
            case "GREATER_THAN":
                expressionClass = FieldExpression.class;
                break;
            case "LESS_THAN":
                expressionClass = NegationExpression.class;
                break;
            case "EVENT_EQUALS":
                expressionClass = EventTypeExpression.class;
                break;
        }

        // For an unknown type such as "OR", the caller receives null instead of an Expression.
        if (expressionClass == null) {
            return null;
        }

        // Delegating with the concrete class, for example FieldExpression for GREATER_THAN, makes
        // Gson fill that class's fields from the same JSON object.
        return context.deserialize(json, expressionClass);
    }

    /**
     * Writes the object as the class tied to its getType() string. A null getType() throws in the
     * switch, and a string outside the ten cases falls through to return null, so this method
     * produces no JSON for it.
     */
    @Override
    public JsonElement serialize(Expression src, Type typeOfSrc, JsonSerializationContext context) {
        switch (src.getType()) {
            case "AND":
                return context.serialize(src, CompositeExpression.class);
            case "ATLEAST":
                return context.serialize(src, ExpressionCountGroup.class);
            case "ATMOST":
                return context.serialize(src, ExpressionCountCollection.class);
            case "EQUALS":
                return context.serialize(src, ValueExpression.class);
            case "NOT_EQUALS":
                return context.serialize(src, FunctionExpression.class);
            case "NOT_CONTAINS":
                return context.serialize(src, ConditionExpression.class);
            case "CONTAINS_AT_LEAST":
                return context.serialize(src, AtLeastExpression.class);
            case "GREATER_THAN":
                return context.serialize(src, FieldExpression.class);
            case "LESS_THAN":
                return context.serialize(src, NegationExpression.class);
            case "EVENT_EQUALS":
                return context.serialize(src, EventTypeExpression.class);
        }
        return null;
    }
}
