/*
 * Gson adapter for the polymorphic WelneVoResponse, choosing a concrete widget response class from
 * the elementType string. deserialize reads elementType from the JSON object and serialize reads
 * it from the response object; both compare it with the value strings of WelneVoSection and then
 * hand the binding back to the Gson context with the chosen class. The two when tables must stay
 * in step, or a section read from JSON will not be written back the same way. Several imports are
 * renamed with as, so many short names in the branches are aliases.
 */
package com.valdano.veldevia.core.network.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import welnevo.EvbeRiaAdvancersDeclinersResponse as AdvancersDeclinersResponse
import welnevo.WelneVoCashFlowWidgetResponse as CashFlowWidgetResponse
import welnevo.WelneVoCompanyInfoWidgetResponse as CompanyInfoWidgetResponse
import welnevo.EvbeRiaConsensusRecommendationResponse as ConsensusRecommendationResponse
import welnevo.WelneVoEarningPerShareWidgetResponse as EarningPerShareWidgetResponse
import welnevo.EvbeRiaIncomeStatementWidgetResponse as IncomeStatementWidgetResponse
import welnevo.WelneVoKeyStatsWidgetResponse as KeyStatsWidgetResponse
import welnevo.MovingAveragesData
import welnevo.EvbeRiaPivotLevelWidgetResponse as PivotLevelWidgetResponse
import welnevo.WelneVoBalanceSheetWidgetResponse
import welnevo.WelneVoBasicInfoResponse
import welnevo.WelneVoPriceChangeAnalysisWidgetResponse
import welnevo.WelneVoResponse
import welnevo.WelneVoSection
import welnevo.WelneVoShareHoldingWidgetResponse as ShareHoldingWidgetResponse
import welnevo.WelneVoVolumeAnalysisWidgetResponse as VolumeAnalysisWidgetResponse

/**
 * Holds no fields, so one instance can be registered for WelneVoResponse and reused across calls.
 */
class WelneVoElementsDataAdapter : JsonDeserializer<WelneVoResponse>,
    JsonSerializer<WelneVoResponse> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): WelneVoResponse? {
        val jsonObject = json?.asJsonObject
        // Throws when elementType is absent or json is null; a json value that is not an object
        // fails earlier in asJsonObject with Gson's own exception.
        if (jsonObject?.get("elementType") == null) {
            throw JsonParseException("Field elementType was null in elements response data")
        } else {
            // A JSON null elementType passes the check above, since get returns JsonNull rather
            // than null, and asString then throws.
            val type = jsonObject.get("elementType").asString
            // The raw string is compared with each WelneVoSection value, so a section added to
            // that enum gets no class until a branch is added here and in serialize. Unknown
            // values read as null.
            return when (type) {
                WelneVoSection.BASIC_INFO.value -> {
                    // Naming the concrete class makes Gson bind that class's fields; asking the
                    // context for WelneVoResponse again would call this adapter once more.
                    context?.deserialize(json, WelneVoBasicInfoResponse::class.java)
                }
                WelneVoSection.PRICE_CHANGE_ANALYSIS.value -> {
                    context?.deserialize(
                        json,
                        WelneVoPriceChangeAnalysisWidgetResponse::class.java
                    )
                }
                // AdvancersDeclinersResponse, ConsensusRecommendationResponse,
                // IncomeStatementWidgetResponse and PivotLevelWidgetResponse alias EvbeRia
                // classes; the other aliases here name WelneVo classes.
                WelneVoSection.ADVANCERS_DECLINERS.value -> {
                    context?.deserialize(
                        json,
                        AdvancersDeclinersResponse::class.java
                    )
                }
                WelneVoSection.CONSENSUS_RECOMMENDATION.value -> {
                    context?.deserialize(
                        json,
                        ConsensusRecommendationResponse::class.java
                    )
                }
                // Technical indicators and key stats share KeyStatsWidgetResponse, so the class
                // alone does not say which section an object came from; serialize picks its branch
                // from the object's elementType instead.
                WelneVoSection.TECHNICAL_INDICATORS.value,
                WelneVoSection.KEY_STATS.value -> {
                    context?.deserialize(
                        json,
                        KeyStatsWidgetResponse::class.java
                    )
                }
                WelneVoSection.BALANCE_SHEET.value -> {
                    context?.deserialize(
                        json,
                        WelneVoBalanceSheetWidgetResponse::class.java
                    )
                }
                WelneVoSection.INCOME_STATEMENT.value -> {
                    context?.deserialize(
                        json,
                        IncomeStatementWidgetResponse::class.java
                    )
                }
                // For example, JSON whose elementType equals WelneVoSection.CASH_FLOW.value
                // matches this branch, and the context binds the whole object, elementType
                // included, as CashFlowWidgetResponse.
                WelneVoSection.CASH_FLOW.value -> {
                    context?.deserialize(
                        json,
                        CashFlowWidgetResponse::class.java
                    )
                }
                WelneVoSection.MOVING_AVERAGES.value -> {
                    context?.deserialize(
                        json,
                        MovingAveragesData::class.java
                    )
                }
                WelneVoSection.VOLUME_ANALYSIS.value -> {
                    context?.deserialize(
                        json,
                        VolumeAnalysisWidgetResponse::class.java
                    )
                }
                WelneVoSection.COMPANY_INFO.value -> {
                    context?.deserialize(
                        json,
                        CompanyInfoWidgetResponse::class.java
                    )
                }
                WelneVoSection.EARNING_PER_SHARE.value -> {
                    context?.deserialize(
                        json,
                        EarningPerShareWidgetResponse::class.java
                    )
                }
                WelneVoSection.SHARE_HOLDING.value -> {
                    context?.deserialize(
                        json,
                        ShareHoldingWidgetResponse::class.java
                    )
                }
                WelneVoSection.PIVOT_LEVELS.value -> {
                    context?.deserialize(
                        json,
                        PivotLevelWidgetResponse::class.java
                    )
                }
                else -> null
            }
        }
    }

    /**
     * Returns null for a null src, a null context or an elementType with no branch.
     */
    override fun serialize(
        src: WelneVoResponse?,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {
        // The branches come in a different order from deserialize; when takes the first match, so
        // order only matters if two sections share a value string.
        return when (src?.elementType) {
            WelneVoSection.BASIC_INFO.value -> {
                context?.serialize(src, WelneVoBasicInfoResponse::class.java)
            }
            WelneVoSection.PRICE_CHANGE_ANALYSIS.value -> {
                context?.serialize(src, WelneVoPriceChangeAnalysisWidgetResponse::class.java)
            }
            WelneVoSection.ADVANCERS_DECLINERS.value -> {
                context?.serialize(src, AdvancersDeclinersResponse::class.java)
            }
            WelneVoSection.CONSENSUS_RECOMMENDATION.value -> {
                context?.serialize(src, ConsensusRecommendationResponse::class.java)
            }
            // Both sections are written with KeyStatsWidgetResponse, matching how they were read.
            WelneVoSection.TECHNICAL_INDICATORS.value,
            WelneVoSection.KEY_STATS.value -> {
                context?.serialize(src, KeyStatsWidgetResponse::class.java)
            }
            WelneVoSection.BALANCE_SHEET.value -> {
                context?.serialize(src, WelneVoBalanceSheetWidgetResponse::class.java)
            }
            WelneVoSection.CASH_FLOW.value -> {
                context?.serialize(src, CashFlowWidgetResponse::class.java)
            }
            WelneVoSection.MOVING_AVERAGES.value -> {
                context?.serialize(src, MovingAveragesData::class.java)
            }
            WelneVoSection.VOLUME_ANALYSIS.value -> {
                context?.serialize(src, VolumeAnalysisWidgetResponse::class.java)
            }
            WelneVoSection.COMPANY_INFO.value -> {
                context?.serialize(src, CompanyInfoWidgetResponse::class.java)
            }
            WelneVoSection.EARNING_PER_SHARE.value -> {
                context?.serialize(src, EarningPerShareWidgetResponse::class.java)
            }
            WelneVoSection.INCOME_STATEMENT.value -> {
                context?.serialize(src, IncomeStatementWidgetResponse::class.java)
            }
            WelneVoSection.SHARE_HOLDING.value -> {
                context?.serialize(src, ShareHoldingWidgetResponse::class.java)
            }
            WelneVoSection.PIVOT_LEVELS.value -> {
                context?.serialize(src, PivotLevelWidgetResponse::class.java)
            }
            else -> null
        }
    }

}
