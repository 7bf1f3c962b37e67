/*
 * Converts polymorphic SectionField values to and from JSON for Gson. It reads a string type
 * discriminator and hands the rest of the work to Gson for a chosen concrete class. Both
 * directions use the same table of type strings to classes, and several strings share one class,
 * such as LABEL and RICH_LABEL. deserialize takes the discriminator from the JSON "type" member,
 * while serialize takes it from getType() on the object. A field read under one string is
 * therefore written back as the same class only if getType() returns that same string.
 */
package com.valdano.base.section.typeadapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.valdano.base.section.model.AbstractSectionField;
import com.valdano.base.section.model.ButtonField;
import com.valdano.base.section.model.CheckboxField;
import com.valdano.base.section.model.DateField;
import com.valdano.base.section.model.ImageSection;
import com.valdano.base.section.model.InfoActionSection;
import com.valdano.base.section.model.InfoActionTimedSection;
import com.valdano.base.section.model.InputSection;
import com.valdano.base.section.model.LabelStyledSection;
import com.valdano.base.section.model.MultiValueSection;
import com.valdano.base.section.model.ProgressSection;
import com.valdano.base.section.model.RadioField;
import com.valdano.base.section.model.SectionField;
import com.valdano.base.section.model.SelectField;
import com.valdano.base.section.model.SwitchField;
import com.valdano.base.section.model.TextField;
import com.valdano.base.section.model.TimeField;
import com.valdano.base.section.model.ValidatedSection;
import com.valdano.base.section.model.ValuesField;
import com.valdano.base.section.model.ValuesProgressSection;

import java.lang.reflect.Type;

public class BaseSectionComponentTypeAdapter implements JsonSerializer<SectionField>, JsonDeserializer<SectionField> {

    /**
     * Picks the target class from the "type" member and delegates to the context with that
     * concrete class rather than typeOfT, so Gson builds that class and fills its fields; for
     * example {"type":"DROPDOWN_V2",...} becomes an InfoActionSection.
     */
    @Override
    public SectionField deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Every failure in this method becomes a null result instead of an exception, whether the
        // JSON is not an object, has no "type" member, has a non-string or null type, or has
        // fields that do not fit the chosen class.
        try {
            Class componentClass;
            switch (json.getAsJsonObject().get("type").getAsString()) {
                // FORM and FORM_V2 map to different classes (TextField and
                // InfoActionTimedSection), and so do DATE and DATE_V2 (TimeField and DateField),
                // so a suffix selects a separate model class.
                case "FORM":
                    componentClass = TextField.class;
                    break;
                case "DROPDOWN":
                    componentClass = SelectField.class;
                    break;
                case "RICH_LABEL":
                case "LABEL":
                    componentClass = ButtonField.class;
                    break;
                case "RADIO_BUTTON":
                case "RADIO_BUTTON_V2":
                    componentClass = RadioField.class;
                    break;
                case "CHECKBOX":
                    componentClass = CheckboxField.class;
                    break;
                case "STYLE_LABEL":
                    componentClass = LabelStyledSection.class;
                    break;
                case "LINEAR_PROGRESS_BAR":
                    componentClass = ProgressSection.class;
                    break;
                case "PROGRESS_TIMELINE":
                    componentClass = ValuesProgressSection.class;
                    break;
                case "RICH_CHECKBOX":
                    componentClass = SwitchField.class;
                    break;
                case "GENERIC_IMAGE":
                    componentClass = ImageSection.class;
                    break;
                case "DISCLAIMER":
                    componentClass = ValuesField.class;
                    break;
                case "MULTI_BUTTON_V2":
                case "MULTI_BUTTON_V3":
                    componentClass = MultiValueSection.class;
                    break;
                case "ERROR":
                    componentClass = ValidatedSection.class;
                    break;
                case "DATE":
                    componentClass = TimeField.class;
                    break;
                case "DROPDOWN_V2":
                    componentClass = InfoActionSection.class;
                    break;
                case "FORM_V2":
                    componentClass = InfoActionTimedSection.class;
                    break;
                case "DATE_V2":
                    componentClass = DateField.class;
                    break;
                case "DOCUMENT_NO_FIELD":
                    componentClass = InputSection.class;
                    break;
                // Any type string not listed above falls back to AbstractSectionField rather than
                // failing, and that includes strings that differ only in case, since matching is
                // exact.
                default:
                    componentClass = AbstractSectionField.class;
            }

            return context.deserialize(json, componentClass);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Mirrors the deserialize table and chooses the class by the object's getType() value rather
     * than its runtime class, so the JSON takes the shape of the class named for that type.
     */
    @Override
    public JsonElement serialize(SectionField src, Type typeOfSrc, JsonSerializationContext context) {
        switch (src.getType()) {
            case "FORM":
                return context.serialize(src, TextField.class);
            case "DROPDOWN":
                return context.serialize(src, SelectField.class);
            case "RICH_LABEL":
            case "LABEL":
                return context.serialize(src, ButtonField.class);
            case "RADIO_BUTTON":
            case "RADIO_BUTTON_V2":
                return context.serialize(src, RadioField.class);
            case "CHECKBOX":
                return context.serialize(src, CheckboxField.class);
            case "STYLE_LABEL":
                return context.serialize(src, LabelStyledSection.class);
            case "LINEAR_PROGRESS_BAR":
                return context.serialize(src, ProgressSection.class);
            case "PROGRESS_TIMELINE":
                return context.serialize(src, ValuesProgressSection.class);
            case "RICH_CHECKBOX":
                return context.serialize(src, SwitchField.class);
            case "GENERIC_IMAGE":
                return context.serialize(src, ImageSection.class);
            // The MULTI_BUTTON and DISCLAIMER cases come in a different order here than in
            // deserialize, but each pair of string and class is the same.
            case "MULTI_BUTTON_V2":
            case "MULTI_BUTTON_V3":
                return context.serialize(src, MultiValueSection.class);
            case "DISCLAIMER":
                return context.serialize(src, ValuesField.class);
            case "ERROR":
                return context.serialize(src, ValidatedSection.class);
            case "DATE":
                return context.serialize(src, TimeField.class);
            case "DROPDOWN_V2":
                return context.serialize(src, InfoActionSection.class);
            case "FORM_V2":
                return context.serialize(src, InfoActionTimedSection.class);
            case "DATE_V2":
                return context.serialize(src, DateField.class);
            case "DOCUMENT_NO_FIELD":
                return context.serialize(src, InputSection.class);
        }
        // Types not listed, including those that deserialized to AbstractSectionField, serialize
        // as AbstractSectionField. Unlike deserialize, this method has no try, so a null src or a
        // null type string throws.
        return context.serialize(src, AbstractSectionField.class);
    }
}
