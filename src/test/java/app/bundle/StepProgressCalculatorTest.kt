package app.bundle

import app.kyc.model.PvStep
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Test

class StepProgressCalculatorTest {

    private fun step(id: String, status: String?) =
        PvStep(id, null, status, null, null, null, null, emptyList(), id)

    @Test
    fun theInProgressStepWinsOverAnEarlierFailureAndProgressIsTruncated() {
        val steps = listOf(step("pan", "SUCCESS"), step("bank", "FAILURE"), step("selfie", "IN_PROGRESS"))
        val state = StepProgressCalculator().buildStepSummary(steps)
        assertEquals("selfie", state.id)
        assertEquals("selfie", state.title)
        assertEquals(33, state.progress)

        val failed = StepProgressCalculator().buildStepSummary(listOf(step("pan", "SUCCESS"), step("bank", "FAILURE"), step("esign", "SUCCESS")))
        assertEquals("bank", failed.id)
        assertEquals(66, failed.progress)
        // Every step done: no current step, the empty state stands.
        assertEquals("", StepProgressCalculator().buildStepSummary(listOf(step("pan", "SUCCESS"))).id)
    }

    @Test
    fun aStepTreeWhoseLeavesHaveNoStepsKeyCanBeWalked() {
        val json = """[{"id":"KYC_VERIFICATION","steps":[{"id":"pan","status":"SUCCESS"},{"id":"bank","status":"IN_PROGRESS"}]}]"""
        val tree: List<PvStep> = Gson().fromJson(json, object : TypeToken<List<PvStep>>() {}.type)
        fun count(step: PvStep): Int = 1 + step.getSteps().sumOf { count(it) }
        assertEquals(3, tree.sumOf { count(it) })
    }
}
