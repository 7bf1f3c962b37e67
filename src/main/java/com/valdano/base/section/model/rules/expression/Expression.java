/*
 * Abstract, Serializable root of rule expressions. Subtypes share its protected type string, its
 * untyped value and the id of the field it refers to.
 */
package com.valdano.base.section.model.rules.expression;

import java.io.Serializable;

public abstract class Expression implements Serializable {
    @com.google.gson.annotations.SerializedName("type")
    protected String type;

    @com.google.gson.annotations.SerializedName("value")
    protected Object value;

    @com.google.gson.annotations.SerializedName("fieldId")
    protected String fieldId;

    public String getType() {
        return type;
    }
}
