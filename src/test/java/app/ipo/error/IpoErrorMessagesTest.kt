package app.ipo.error

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.ipo.details.ResIds
import com.google.gson.Gson
import ipo.config.IpoConfigStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The message a failed apply, modify or cancel shows: configured text, else the bundled string
 * for a known code, else what the caller already has.
 */
@RunWith(RobolectricTestRunner::class)
class IpoErrorMessagesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = IpoConfigStore(context)
    private val messages = IpoErrorMessages(store, Gson(), context)

    @Test
    fun knownCodesGetTheirOwnTextAndOthersKeepTheFallback() = runBlocking {
        assertEquals(
            context.getString(ResIds.applicationAlreadyApplied),
            messages.getErrorMessage("DUPLICATE_APPLICATION", "fallback", emptyMap())
        )
        assertEquals("fallback", messages.getErrorMessage("SOMETHING_ELSE", "fallback", emptyMap()))
        // Without the error's context there is nothing to look up.
        assertEquals("fallback", messages.getErrorMessage("DUPLICATE_APPLICATION", "fallback", null))
    }

    @Test
    fun configuredTextWinsOverTheBundledString() = runBlocking {
        store.saveIpoErrorCodes("""{"INVALID_UPI":{"title":"UPI","subTitle":"Use another UPI ID"}}""")
        assertEquals("Use another UPI ID", messages.getErrorMessage("INVALID_UPI", "fallback", emptyMap()))
    }
}
