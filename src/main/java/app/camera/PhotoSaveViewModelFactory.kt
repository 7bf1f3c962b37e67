package app.camera

import dagger.internal.Factory

/** Dagger-shaped factory of the signature screen's PhotoSaveViewModel. */
class PhotoSaveViewModelFactory : Factory<PhotoSaveViewModel> {

    override fun get(): PhotoSaveViewModel = PhotoSaveViewModel()

    companion object {
        @JvmStatic
        fun create(): PhotoSaveViewModelFactory = PhotoSaveViewModelFactory()
    }
}
