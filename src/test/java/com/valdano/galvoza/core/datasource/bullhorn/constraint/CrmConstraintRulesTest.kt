package com.valdano.galvoza.core.datasource.bullhorn.constraint

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.rule.Rule
import app.rule.UnknownRule
import com.valdano.galvoza.core.GalvozaUtils
import com.valdano.galvoza.core.serialize.gson.GsonProvider
import condition.composite.AndCondition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The audience constraints a CRM message carries, read through the CRM Gson and evaluated. */
@RunWith(RobolectricTestRunner::class)
class CrmConstraintRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val gson = GsonProvider.getInstance().getGson()
    private val version = GalvozaUtils.getAppVersionCode(context)

    private fun rule(json: String): Rule = gson.fromJson(json, Rule::class.java)

    private fun appVersion(operator: String, code: Long) =
        """{"type":"APP_VERSION","operator":"$operator","versionCode":"$code","defaultResult":false}"""

    @Test
    fun appVersionOperatorsCompareAgainstTheInstalledVersion() {
        assertTrue(rule(appVersion("GREATER_THAN_EQUAL", version)).evaluate(context))
        assertFalse(rule(appVersion("GREATER_THAN", version)).evaluate(context))
        assertTrue(rule(appVersion("LESS_THAN", version + 1)).evaluate(context))
        assertFalse(rule(appVersion("NOT_EQUALS", version)).evaluate(context))
        // An operator the rule does not know gives the default result.
        val unknownOperator = """{"type":"APP_VERSION","operator":"ABOUT","versionCode":"1","defaultResult":true}"""
        assertTrue(rule(unknownOperator).evaluate(context))
    }

    @Test
    fun compositesCombineTheirChildrenAndFallBackToTheDefaultWhenEmpty() {
        val android = """{"type":"DEVICE_OS","deviceOS":"Android","defaultResult":false}"""
        val ios = """{"type":"DEVICE_OS","deviceOS":"ios","defaultResult":true}"""
        val and = rule("""{"type":"AND","defaultResult":false,"children":[$android,${appVersion("LESS_THAN", version)}]}""")
        assertTrue(and is AndCondition)
        assertFalse(and.evaluate(context))
        assertTrue(rule("""{"type":"OR","defaultResult":false,"children":[$ios,$android]}""").evaluate(context))
        assertTrue(rule("""{"type":"NOT","defaultResult":false,"children":[$ios]}""").evaluate(context))
        assertFalse(rule("""{"type":"NOT","defaultResult":false,"children":[$android]}""").evaluate(context))
        assertTrue(rule("""{"type":"AND","defaultResult":true,"children":[]}""").evaluate(context))
    }

    @Test
    fun unknownRuleTypesLoadAsUnknownAndRoundTrip() {
        val unknown = rule("""{"type":"GEOFENCE","defaultResult":true}""")
        assertTrue(unknown is UnknownRule)
        assertTrue(unknown.evaluate(context))
        val back = rule(gson.toJson(rule(appVersion("EQUALS", version)), Rule::class.java))
        assertEquals("APP_VERSION", back.type)
        assertTrue(back.evaluate(context))
    }
}
