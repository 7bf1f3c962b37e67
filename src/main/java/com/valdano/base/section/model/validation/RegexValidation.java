/*
 * Validation holding a regex source and message, with the compiled Pattern kept outside
 * serialization.
 */
package com.valdano.base.section.model.validation;

import java.util.regex.Pattern;

public class RegexValidation extends Validation {
    @com.google.gson.annotations.SerializedName("regex")
    private String regex;
    @com.google.gson.annotations.SerializedName("message")
    private String message;
    private transient Pattern pattern;

    public RegexValidation(String message, String regex, String type) {
        this.message = message;
        this.type = type;
        this.regex = regex;
        // If compiling throws, including for a null regex, pattern stays null while regex keeps
        // the raw text.
        try {
            pattern = Pattern.compile(regex);
        } catch (Exception ignored) {

        }
    }
}
