package com.valdano.base.section.model

import com.valdano.base.section.model.rules.result.FieldResult
import app.response.ApiResponse

public class InputSection : SectionField() {
    @pd.c_2("defaultValue")
    private var defaultValue: ApiResponse? = null
    @pd.c_2("postValidation")
    private var postValidation: ValidationResultHolder? = null
    @pd.c_2("loaderMessage")
    private var loaderMessage: String? = null
    @pd.c_2("cachedVerificationResult")
    private var cachedVerificationResult: CachedVerificationResult? = null
    @pd.c_2("placeholder")
    private var placeholder: String? = null
    @pd.c_2("inputType")
    private var inputType: String? = null

    /**
     * Data class: equality and hashCode use both metaValue and fieldValue.
     */
    public data class CachedVerificationResult(@pd.c_2(
        "metaValue"
    ) private val metaValue: List<ApiResponse.MetaValue>? = null, @pd.c_2("fieldValue") private var fieldValue: String? = null)

    /**
     * Holds the FieldResult from validation after input; null until one is set.
     */
    public class ValidationResultHolder {
        @pd.c_2("result")
        private var result: FieldResult? = null

    }

}
