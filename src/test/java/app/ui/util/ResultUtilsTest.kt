package app.ui.util

import androidx.lifecycle.ViewModel
import com.valdano.markets.ResponseException
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class ResultUtilsTest {
    private class Model : ViewModel()

    @Test
    fun failuresCarryTheirErrorResponseToTheHandler() {
        val error = ErrorResponse("E42", "limit reached")
        assertEquals("ok", BaseResponse.Outcome(true, "ok").getOrThrow())

        val seen = mutableListOf<ErrorResponse?>()
        val model = Model()
        model.launchWithErrorHandler({ seen.add(it) }) { BaseResponse.Outcome<String>(false, error = error).getOrThrow() }
        model.launchWithErrorHandler({ seen.add(it) }) { throw IllegalStateException("not a response") }
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(error, seen[0])
        assertNull(seen[1])
        assertEquals(2, seen.size)
        assertSame(error, runCatching { BaseResponse.Outcome<Int>(false, error = error).getOrThrow() }
            .exceptionOrNull().let { (it as ResponseException).response })
    }
}
