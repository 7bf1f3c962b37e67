/*
 * Length-bounds validation with a minimum, maximum, length mode and message. Its two constructors
 * differ only in whether the mode is given.
 */
package com.valdano.base.section.model.validation;

public class LengthValidation extends Validation{
    @com.google.gson.annotations.SerializedName("minLength")
    private long minLength;
    @com.google.gson.annotations.SerializedName("maxLength")
    private long maxLength;
    @com.google.gson.annotations.SerializedName("message")
    private String message;
    @com.google.gson.annotations.SerializedName("lengthType")
    private String lengthType;

    /**
     * The four-argument form fixes lengthType to ABSOLUTE, so (msg, 1, 10, t) gives bounds 1 to 10
     * in ABSOLUTE mode.
     */
    public LengthValidation(String message, long minLength, long maxLength, String type){
        this.message = message;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.lengthType = "ABSOLUTE";
        this.type = type;
    }

    public LengthValidation(String message, long minLength, long maxLength, String lengthType, String type){
        this.message = message;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.lengthType = lengthType;
        this.type = type;
    }
}
