/*
 * Chooses whether a placement renders its primary template, its fallback or nothing. The choice
 * depends on whether the scope supports each template, on an optional rule evaluated against the
 * Android Context, and on the fallback strategy. resolveTemplateFromJson parses the rule from JSON
 * and then delegates to resolveTemplate.
 */
package com.valdano.galvoza.core

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.rule.Rule
import app.core2.CoreModule
import app.inbox.model.DisplayMode
import app.inbox.model.PlacementType
import app.template.Template
import app.template.TemplateType

class TemplateResolver(private val context: Context, private val gson: Gson) {

    suspend fun resolveTemplate(scope: PlacementType,
                                primaryTemplate: Template,
                                fallbackTemplate: Template?,
                                galvozaConstraint: Rule?,
                                fallbackStrategy: DisplayMode?): TemplateType {
        return kotlin.run {
            // A missing rule counts as met.
            val isConstraintOnTemplateApplied = galvozaConstraint?.evaluate(context) ?: true
            CoreModule.logger.debug("constraints met: $isConstraintOnTemplateApplied")
            val isPrimaryTemplateSupported = isTemplateSupported(scope.name, primaryTemplate)
            CoreModule.logger.debug("isPrimaryTemplateSupported: $isPrimaryTemplateSupported")
            val isFallbackTemplateSupported = fallbackTemplate?.let {
                isTemplateSupported(scope.name, it)
            } ?: false
            CoreModule.logger.debug("isFallbackTemplateSupported: $isFallbackTemplateSupported")
            // Primary wins only if it is supported and the rule is met. A supported fallback is
            // used always under FULL, only on a failed rule under CONSTRAINT, and only on a met
            // rule (meaning an unsupported primary) under TEMPLATE. With a null strategy the
            // fallback is never used. For example, a DRAWER scope with primary
            // ICON_TITLE_SUBTITLE, fallback TITLE_MESSAGE_IMAGE and a met rule gives FALLBACK
            // under TEMPLATE but UNSUPPORTED under CONSTRAINT.
            if (isPrimaryTemplateSupported && isConstraintOnTemplateApplied) {
                TemplateType.PRIMARY
            } else if (isFallbackTemplateSupported && (
                        (fallbackStrategy == DisplayMode.FULL) || (fallbackStrategy == DisplayMode.CONSTRAINT && !isConstraintOnTemplateApplied) || (fallbackStrategy == DisplayMode.TEMPLATE && isConstraintOnTemplateApplied)
                    )
            ) {
                TemplateType.FALLBACK
            } else {
                TemplateType.UNSUPPORTED
            }
        }.apply { CoreModule.logger.debug("result =: $this") }
    }

    suspend fun resolveTemplateFromJson(
        scope: PlacementType,
        primaryTemplate: Template,
        fallbackTemplate: Template?,
        constraint: JsonObject?,
        fallbackStrategy: DisplayMode?): TemplateType {
        // The parsed rule goes to resolveTemplate unchanged, where a null rule is treated as met.
        val galvozaConstraintObj = gson.fromJson(constraint, Rule::class.java)
        return resolveTemplate(scope, primaryTemplate, fallbackTemplate, galvozaConstraintObj, fallbackStrategy)
    }
}
