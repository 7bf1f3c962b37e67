package com.valdano.veldevia.app.update

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.crashlytics.CrashReporter
import app.session2.SessionStore
import app.update.InAppUpdateManagerImpl
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.valdano.veldevia.app.update.inApp.promt.viewmodel.UpdatePromptViewModel
import kotlinx.coroutines.runBlocking
import crypto.AesGcmEncryption
import crypto.EncryptionFacade
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import promptstate.UpdatePromptState

/**
 * Play's offer of a newer version shows the update prompt; "later" hides it, and the same
 * version, once postponed, no longer prompts, while a newer one does again.
 */
@RunWith(RobolectricTestRunner::class)
class InAppUpdatePromptJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val store = SessionStore(context, EncryptionFacade(AesGcmEncryption()))
    private val play = FakeAppUpdateManager(context)

    private fun prompt() = UpdatePromptViewModel(CrashReporter(), InAppUpdateManagerImpl(play, CrashReporter()), store, context)

    private fun settle(viewModel: UpdatePromptViewModel): UpdatePromptState {
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.updateFlow.value == UpdatePromptState.INIT && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.updateFlow.value
    }

    @Test
    fun postponedVersionPromptsNoMoreButANewerOneDoes() {
        play.setUpdateAvailable(42)
        val first = prompt()
        assertEquals(UpdatePromptState.UPDATE_PROMPT, settle(first))
        first.onLaterClicked()
        assertEquals(UpdatePromptState.HIDDEN, first.updateFlow.value)
        // The postponement is stored in the background.
        val end = System.currentTimeMillis() + 10_000
        while (runBlocking { store.readUpdateLaterCount() } != 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(UpdatePromptState.HIDDEN, settle(prompt()))

        play.setUpdateAvailable(43)
        assertEquals(UpdatePromptState.UPDATE_PROMPT, settle(prompt()))
    }
}
