package com.valdano.base.section.model.validation;

public class MessageValidation2 extends Validation{
    @com.google.gson.annotations.SerializedName("message")
    private String message;

    /**
     * The only constructor, so message and type are always given together.
     */
    public MessageValidation2(String message, String type){
        this.message = message;
        this.type = type;
    }
}
