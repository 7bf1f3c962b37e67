/*
 * Reads the value model behind a section component from JSON by mapping the "componentType" member
 * to one of four value classes, and writes any model back using its runtime class. Many component
 * strings share one model. For example, FORM, SLIDER and DROPDOWN all give StringValueModel,
 * CHECKBOX gives BooleanValueModel, and STEPPER gives DateFieldData.
 */
package com.valdano.base.section.typeadapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import fielddata.BooleanValueModel;
import fielddata.DateFieldData;
import fielddata.ListValueModel;
import fielddata.StringValueModel;
import fielddata.TypedModel;

public class SectionComponentFieldDataTypeAdapter implements JsonSerializer<TypedModel>, JsonDeserializer<TypedModel> {


    /**
     * The discriminator here is "componentType", not the "type" member the other adapters in this
     * package read. A missing member or a non-object value throws, since nothing is caught.
     */
    @Override
    public TypedModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Class componentClass;
        switch (json.getAsJsonObject().get("componentType").getAsString()) {
            case "PROGRESS_TIMELINE":
            case "ICON_DROPDOWN":
            case "DOCUMENT_NO_FIELD":
            case "SINGLE_SEGMENTED_SELECT":
            case "COLLAPSIBLE_LIST":
            case "FORM_WITH_BUTTON":
            case "SLIDER":
            case "RADIO_BUTTON":
            case "DROPDOWN_V2":
            case "SINGLE_SEGMENTED_SELECT_V2":
            case "SELECTION_WIDGET_WITH_LABEL":
            case "FORM_WITH_PREFIX_ACTION":
            case "SELECTION_BOTTOM_SHEET":
            case "RADIO_BUTTON_V2":
            case "FORM":
            case "FORM_V2":
            case "CURRENCY_QUICK_SELECT":
            case "DROPDOWN":
            case "EXTENDED_FORM":
            case "SELECTION_WIDGET_WITH_LABEL_V2":
                componentClass = StringValueModel.class;
                break;
            case "RICH_CHECKBOX_WITH_MULTI_LINK":
            case "TOGGLE_BUTTON":
            case "CHECKBOX":
            case "RICH_CHECKBOX":
                componentClass = BooleanValueModel.class;
                break;
            case "MULTI_BUTTON_V2":
            case "MULTI_BUTTON_V3":
            case "ITEM_SELECTION_FIELD":
            case "ITEM_SELECTION_FIELD_V2":
            case "LIST_CHECKBOX":
            case "MULTI_LIST_SEARCHABLE_CHECKBOX":
            case "MULTI_SELECTION_DROPDOWN_WIDGET":
                componentClass = ListValueModel.class;
                break;
            case "STEPPER":
            case "DATE":
            case "DATE_V2":
                componentClass = DateFieldData.class;
                break;
            default:
                // Unknown component types have no field data model
                return null;
        }
        return context.deserialize(json, componentClass);
    }

    /**
     * No switch is needed on the way out, because passing src.getClass() writes the fields of the
     * actual subclass. A null src throws here.
     */
    @Override
    public JsonElement serialize(TypedModel src, Type typeOfSrc, JsonSerializationContext context) {
        return context.serialize(src, src.getClass());
    }
}
