/*
 * Validation with only a message; its constructor also sets the inherited type.
 */
package com.valdano.base.section.model.validation;

public class ImeiValidation extends Validation{
    @com.google.gson.annotations.SerializedName("message")
    private String message;

    public ImeiValidation(String message, String type){
        this.message = message;
        this.type = type;
    }
}
