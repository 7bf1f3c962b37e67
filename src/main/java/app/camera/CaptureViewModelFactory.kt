package app.camera

import dagger.internal.Factory

/** Dagger-shaped factory of the capture screen's CaptureViewModel. */
class CaptureViewModelFactory : Factory<CaptureViewModel> {

    override fun get(): CaptureViewModel = CaptureViewModel()

    companion object {
        @JvmStatic
        fun create(): CaptureViewModelFactory = CaptureViewModelFactory()
    }
}
