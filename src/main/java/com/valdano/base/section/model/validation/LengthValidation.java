package com.valdano.base.section.model.validation;

public class LengthValidation extends Validation{
    @pd.c_2("minLength")
    private long minLength;
    @pd.c_2("maxLength")
    private long maxLength;
    @pd.c_2("message")
    private String message;
    @pd.c_2("lengthType")
    private String lengthType;

    /**
     * Fixes lengthType to ABSOLUTE; use the five-argument form for other kinds.
     */
    public LengthValidation(String message, long minLength, long maxLength, String type){
        this.message = message;
        // Neither bound is checked, so minLength greater than maxLength is accepted.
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
