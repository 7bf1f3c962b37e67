/*
 * Validation that lists the permitted string values and the message tied to it.
 */
package com.valdano.base.section.model.validation;

import java.util.ArrayList;

public class AllowedValuesValidation extends Validation {
    @com.google.gson.annotations.SerializedName("message")
    private String message;
    @com.google.gson.annotations.SerializedName("values")
    private ArrayList<String> values;


}
