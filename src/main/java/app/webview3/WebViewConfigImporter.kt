package app.webview3

import android.content.Context
import com.google.gson.Gson
import dagger.hilt.EntryPoints
import kotlinx.coroutines.launch
import app.thread.TaskExecutor
import app.validation.RequestValidator
import webviewconfig.WebViewConfigs

class WebViewConfigImporter: RequestValidator{

    override fun validate(
        streamId: String,
        body: String,
        context: Any,
        payload: String
    ): Boolean = importConfig(streamId,body,context as Context, payload)


    interface ImporterDependencies {
        val gson: Gson
        val configDao: WebViewAccessPolicy
    }

   fun importConfig(
       key: String,
       rawConfig: String,
       context: Context,
       downloadStrategy: String,
   ): Boolean {
        val appContext = context.applicationContext
        val dependencies = EntryPoints.get(appContext, ImporterDependencies::class.java)
        val gson = dependencies.gson
        val configDao = dependencies.configDao
        try {
            val parsed = gson.fromJson(rawConfig, WebViewConfigs::class.java)
            TaskExecutor.ioScope.launch {
                configDao.saveConfigs(parsed.configs.map { it.toConfig() })
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }


}
