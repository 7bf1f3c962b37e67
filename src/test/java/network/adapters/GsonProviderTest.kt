package network.adapters

import app.calendar.model.CalendarDayEvents
import app.calendar.model.FundsCalendarDayEvents
import app.withdrawal.CreateWithdrawalRequest
import app.withdrawal.ModifyWithdrawalRequest
import app.banking.TradingSegment
import app.withdrawal.model.WithdrawalOperationBase
import app.withdrawal2.CancelWithdrawal
import app.withdrawal2.CreateWithdrawal
import charges.Charges
import charges.FixedAmountCharges
import com.google.gson.JsonParseException
import init.IntentInitResponse
import app.payment2.PaymentMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import payment.response.ClientPaymentSdkResponse
import payment.response.PaymentSdkResponse
import query.operator.FilterOperator
import welnevo.EvbeRiaIncomeStatementWidgetResponse
import welnevo.WelneVoResponse
import withdrawal.WithdrawalOperation
import withdrawrequest.WithdrawRequest

/** The app's Gson reads each polymorphic model into the class its discriminator names, and writes it back. */
class GsonProviderTest {
    private val gson = GsonProvider.getGson()

    @Test
    fun oneGsonForTheProcess() {
        assertSame(gson, GsonProvider.getGsonInstance())
    }

    @Test
    fun withdrawRequestsAndResponsesFollowTheirOperation() {
        val modify = gson.fromJson(
            """{"withdrawalOperation":"MODIFY","amount":500,"accountId":"a1","reference":"w1"}""",
            WithdrawRequest::class.java
        ) as ModifyWithdrawalRequest
        assertEquals("w1", modify.reference)
        assertEquals(500L, modify.amount)
        val create = gson.toJsonTree(CreateWithdrawalRequest(700, "a1", TradingSegment.EQUITY_AND_DERIVATIVES), WithdrawRequest::class.java).asJsonObject
        assertEquals("CREATE", create["withdrawalOperation"].asString)
        assertEquals(700L, create["amount"].asLong)
        assertThrows(JsonParseException::class.java) { gson.fromJson("""{"amount":1}""", WithdrawRequest::class.java) }

        val created = gson.fromJson("""{"withdrawalOperation":"CREATE","withdrawalRequestId":"w9"}""", WithdrawalOperationBase::class.java)
        assertEquals("w9", (created as CreateWithdrawal).withdrawalRequestId)
        val cancelled = gson.fromJson("""{"withdrawalOperation":"CANCEL"}""", WithdrawalOperationBase::class.java)
        assertTrue(cancelled is CancelWithdrawal)
        assertEquals(WithdrawalOperation.CANCEL, cancelled.getWithdrawalOperation())
        assertEquals("CANCEL", gson.toJsonTree(cancelled, WithdrawalOperationBase::class.java).asJsonObject["withdrawalOperation"].asString)
    }

    @Test
    fun paymentModelsFollowTheirTypeAndUnknownTypesReadAsNull() {
        assertTrue(gson.fromJson("""{"chargesType":"FIXED_AMOUNT"}""", Charges::class.java) is FixedAmountCharges)
        assertNull(gson.fromJson("""{"chargesType":"SLAB"}""", Charges::class.java))
        assertThrows(JsonParseException::class.java) { gson.fromJson("{}", Charges::class.java) }

        val sdk = gson.fromJson(
            """{"paymentSdk":"CLIENT","response":{"instrumentMode":"INTENT"}}""",
            PaymentSdkResponse::class.java
        ) as ClientPaymentSdkResponse
        assertTrue(sdk.response is IntentInitResponse)
        assertEquals(PaymentMode.INTENT, sdk.response.instrumentMode)
        assertEquals("CLIENT", gson.toJsonTree(sdk, PaymentSdkResponse::class.java).asJsonObject["paymentSdk"].asString)
    }

    @Test
    fun calendarDaysAreWrittenByTheirCalendarType() {
        val day = FundsCalendarDayEvents(20L, emptyList())
        val json = gson.toJsonTree(day, CalendarDayEvents::class.java).asJsonObject
        assertEquals("FUNDS_CALENDAR", json["calendarType"].asString)
        assertTrue(gson.fromJson(json, CalendarDayEvents::class.java) is FundsCalendarDayEvents)
    }

    @Test
    fun filterOperatorsReadByNameWithTheRequestedValueType() {
        val type = com.google.gson.reflect.TypeToken.getParameterized(FilterOperator::class.java, java.lang.Long::class.java).type
        val between: FilterOperator<*> = gson.fromJson("""{"operatorName":"BETWEEN","value1":1,"value2":5}""", type)
        assertTrue(between is FilterOperator.RangeOperator.BetweenOperator<*>)
        // The requested Long reaches the subtype: a raw read would give the Double 5.0.
        assertEquals(5L, (between as FilterOperator.RangeOperator<*>).getValue2())
        val unknown: FilterOperator<*> = gson.fromJson("""{"operatorName":"NEAR"}""", type)
        assertTrue(unknown is FilterOperator.NullOperator.IsNullOperator)
    }

    @Test
    fun scripSectionsReadByElementType() {
        val income = gson.fromJson(
            """{"elementType":"INCOME","data":{"annual":[{"revenue":12.5}]}}""",
            WelneVoResponse::class.java
        ) as EvbeRiaIncomeStatementWidgetResponse
        assertEquals(12.5f, income.data!!.annual!!.single().revenue)
        assertNull(gson.fromJson("""{"elementType":"HEATMAP"}""", WelneVoResponse::class.java))
    }
}
