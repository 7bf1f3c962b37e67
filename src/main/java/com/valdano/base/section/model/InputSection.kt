/*
 * SectionField subtype describing an input: a default ApiResponse, a post-validation holder,
 * loader and placeholder text, an input type and a cached verification result. Gson fills the two
 * nested types from the JSON objects under postValidation and cachedVerificationResult. All fields
 * are private and null when absent.
 */
package com.valdano.base.section.model

import com.valdano.base.section.model.rules.result.FieldResult
import app.response.ApiResponse

public class InputSection : SectionField() {
    @com.google.gson.annotations.SerializedName("defaultValue")
    private var defaultValue: ApiResponse? = null
    @com.google.gson.annotations.SerializedName("postValidation")
    private var postValidation: ValidationResultHolder? = null
    @com.google.gson.annotations.SerializedName("loaderMessage")
    private var loaderMessage: String? = null
    @com.google.gson.annotations.SerializedName("cachedVerificationResult")
    private var cachedVerificationResult: CachedVerificationResult? = null
    @com.google.gson.annotations.SerializedName("placeholder")
    private var placeholder: String? = null
    @com.google.gson.annotations.SerializedName("inputType")
    private var inputType: String? = null

    /**
     * Being a data class, equals and hashCode compare metaValue and fieldValue, so two cached
     * results with equal content count as equal.
     */
    public data class CachedVerificationResult(@com.google.gson.annotations.SerializedName(
        "metaValue"
    ) private val metaValue: List<ApiResponse.MetaValue>? = null, @com.google.gson.annotations.SerializedName("fieldValue") private var fieldValue: String? = null)

    public class ValidationResultHolder {
        @com.google.gson.annotations.SerializedName("result")
        private var result: FieldResult? = null

    }

}
