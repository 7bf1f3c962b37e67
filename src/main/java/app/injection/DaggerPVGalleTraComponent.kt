package app.injection

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.section.model.ScreenBase
import app.webbridge.MediaCaptureViewModel
import app.webview6.PvContainerFragment
import com.google.gson.GsonBuilder
import com.valdano.pv.core.typeadapters.PVBaseActionMetaDataTypeAdapter
import com.valdano.pv.core.typeadapters.PVRequestMediaTypeAdapter
import upload.config.ConfigItem

/**
 * The PV web kit's component, written by hand in the shape Dagger generates for Injector: it hands
 * the container fragment a view-model factory for MediaCaptureViewModel, whose Gson reads the kit's
 * screen and media requests through their type adapters.
 */
class DaggerPVGalleTraComponent private constructor() : Injector {

    private val gson = GsonBuilder()
        .registerTypeAdapter(ScreenBase::class.java, PVBaseActionMetaDataTypeAdapter())
        .registerTypeAdapter(ConfigItem::class.java, PVRequestMediaTypeAdapter())
        .create()

    private val factory: ViewModelProvider.Factory = viewModelFactory {
        initializer { MediaCaptureViewModel(gson) }
    }

    override fun inject(fragment: PvContainerFragment) {
        fragment.appViewModelFactory = dagger.Lazy { factory }
    }

    class Builder internal constructor() {
        fun build(): Injector = DaggerPVGalleTraComponent()
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
