package com.valdano.configmanager

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import anchors.AnchorRegistry
import anchors.AnchorType
import app.callbacks.AnchorCallbackRouter
import app.constraint.StringConstraint
import app.validation.RequestValidator
import com.valdano.chimera.vault.models.ChimeraKeySuccessResponse
import com.valdano.chimera.vault.models.ChimeraUseCaseSuccessResponse
import network.adapters.GsonProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A config key arrives as a flat node tree; the transformer rebuilds its JSON and hands it to the
 * key's registered config processor. Keys that come back empty or with a bare non-JSON value fail.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigResponseRulesTest {
    private val received = HashMap<String, String>()

    private fun value(type: String, value: String) = """{"flatNode":{"type":"VALUE","value":{"valueType":"$type","value":$value}}}"""

    @Test
    fun flatNodeTreesBecomeEachKeysJsonAndBrokenKeysFail() {
        listOf("rulesConfig", "emptyConfig", "bareConfig").forEach { key ->
            AnchorRegistry.register(AnchorType.ConfigProcessorAnchor, StringConstraint().apply { value = key },
                RequestValidator { k, json, _, _ -> received[k] = json; true })
        }
        val tree = """{"rulesConfig":{"flatNode":{"type":"MAP","nodeMap":{"a":"limit","b":"mode"}}},""" +
            """"limit":${value("NUMBER", "5")},"mode":${value("STRING", "\"fast\"")}}"""
        val response = ChimeraUseCaseSuccessResponse(
            arrayListOf(
                ChimeraKeySuccessResponse("rulesConfig", tree),
                ChimeraKeySuccessResponse("emptyConfig", "{}"),
                ChimeraKeySuccessResponse("bareConfig", """{"bareConfig":${value("BOOLEAN", "true")}}"""),
            ),
            arrayListOf("missingConfig")
        )
        val result = ResponseTransformer(ApplicationProvider.getApplicationContext<Application>(), GsonProvider.getGson(), AnchorCallbackRouter())
            .processUseCaseResponse(response, "ONLINE")

        assertEquals("""{"limit":5,"mode":"fast"}""", received["rulesConfig"])
        assertEquals(listOf("rulesConfig"), result.successfulConfigKeys)
        assertEquals(setOf("missingConfig", "emptyConfig", "bareConfig"), result.unsuccessfulConfigKeys.toSet())
        assertFalse(result.areAllKeysSuccessful)
    }

    @Test
    fun anEmptyOrMalformedKeyFailsAloneAndTheOtherKeysStillArrive() {
        AnchorRegistry.register(AnchorType.ConfigProcessorAnchor, StringConstraint().apply { value = "goodConfig" },
            RequestValidator { k, json, _, _ -> received[k] = json; true })
        val response = ChimeraUseCaseSuccessResponse(
            arrayListOf(
                ChimeraKeySuccessResponse("blankConfig", ""),
                ChimeraKeySuccessResponse("brokenConfig", "{"),
                ChimeraKeySuccessResponse("goodConfig", """{"goodConfig":{"flatNode":{"type":"MAP","nodeMap":{"a":"on"}}},"on":${value("BOOLEAN", "true")}}"""),
            ),
            arrayListOf()
        )
        val result = ResponseTransformer(ApplicationProvider.getApplicationContext<Application>(), GsonProvider.getGson(), AnchorCallbackRouter())
            .processUseCaseResponse(response, "ONLINE")

        assertEquals("""{"on":true}""", received["goodConfig"])
        assertEquals(setOf("blankConfig", "brokenConfig"), result.unsuccessfulConfigKeys.toSet())
    }
}
