/*
 * Converts Validation rules to and from JSON for Gson, keyed by the "type" member on read and by
 * getType() on write. LENGTH, REGEX and IMEI are built member by member through their
 * constructors, which lets absent optional members take defaults. LIST, EMPTY and BOOLEAN are left
 * to Gson's default handling of their classes. Unknown type strings give null in both directions.
 */
package com.valdano.base.section.typeadapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.valdano.base.section.model.validation.AllowedValuesValidation;
import com.valdano.base.section.model.validation.BooleanValidation;
import com.valdano.base.section.model.validation.ImeiValidation;
import com.valdano.base.section.model.validation.LengthValidation;
import com.valdano.base.section.model.validation.MessageValidation;
import com.valdano.base.section.model.validation.RegexValidation;
import com.valdano.base.section.model.validation.Validation;

import java.lang.reflect.Type;

public class ValidationTypeAdapter implements JsonSerializer<Validation>, JsonDeserializer<Validation> {

    @Override
    public Validation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        switch (jsonObject.get("type").getAsString()) {
            // A missing message becomes "" and a missing lengthType becomes "ABSOLUTE", but
            // minLength and maxLength are required and throw if absent; for example
            // {"type":"LENGTH","minLength":1,"maxLength":10} yields LengthValidation("", 1, 10,
            // "ABSOLUTE", "LENGTH").
            case "LENGTH": {
                // The null check covers only an absent member; an explicit JSON null gives a
                // JsonNull, whose getAsString throws.
                String message = jsonObject.get("message") != null ? jsonObject.get("message").getAsString() : "";
                long maxLength = jsonObject.get("maxLength").getAsLong();
                long minLength = jsonObject.get("minLength").getAsLong();
                String lengthType = jsonObject.get("lengthType") != null ?
                        jsonObject.get("lengthType").getAsString() : "ABSOLUTE";
                // The constructor takes min before max, the reverse of the order they are read in,
                // and the type passed is the literal that selected this case.
                return new LengthValidation(message, minLength, maxLength, lengthType, "LENGTH");
            }

            case "REGEX": {
                String message = jsonObject.get("message") != null ? jsonObject.get("message").getAsString() : "";
                // Only regex is required; it is kept as a string and is not compiled here.
                String regex = jsonObject.get("regex").getAsString();
                return new RegexValidation(message, regex, "REGEX");
            }

            case "IMEI": {
                String message = jsonObject.get("message") != null ? jsonObject.get("message").getAsString() : "";
                return new ImeiValidation(message, "IMEI");
            }

            case "LIST":
                return context.deserialize(json, AllowedValuesValidation.class);

            case "EMPTY":
                return context.deserialize(json, MessageValidation.class);

            case "BOOLEAN":
                return context.deserialize(json, BooleanValidation.class);
        }

        return null;
    }

    @Override
    public JsonElement serialize(Validation src, Type typeOfSrc, JsonSerializationContext context) {
        switch (src.getType()) {
            case "LENGTH":
                return context.serialize(src, LengthValidation.class);
            case "IMEI":
                return context.serialize(src, ImeiValidation.class);
            case "REGEX":
                return context.serialize(src, RegexValidation.class);
            case "LIST":
                return context.serialize(src, AllowedValuesValidation.class);
            case "EMPTY":
                return context.serialize(src, MessageValidation.class);
            case "BOOLEAN":
                return context.serialize(src, BooleanValidation.class);
        }
        return null;
    }
}
