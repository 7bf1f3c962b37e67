/*
 * Decodes a JSON account configuration with Gson and writes each section that is present into the
 * account, chart-preference and support stores. validate casts its opaque argument to a Context
 * and delegates to saveAccountConfig. saveAccountConfig resolves dependencies from the Hilt entry
 * point, parses synchronously, then hands the model to launchConfigApply. The saves run later on a
 * background coroutine, so true means only that parsing and launching succeeded, not that any
 * store was written.
 */
package accountconfig

import android.content.Context
import app.chart3.ChartPreferenceStore
import app.remoteconfig.SupportConfig
import app.validation.RequestValidator
import com.google.gson.Gson
import app.thread.TaskExecutor
import kotlinx.coroutines.launch
import dagger.hilt.EntryPoints

class AccountConfigImporter : RequestValidator {

    interface Dependencies {
        val gson: Gson
        val accountsConfigRepository: AccountsConfigRepository
        val chartPreferenceStore: ChartPreferenceStore
        val supportConfig: SupportConfig
    }

    override fun validate(
        accid: String,
        encodedData: String,
        originalConfig: Any?,
        source: String
    ): Boolean {
        // Any argument that is not a Context, including null, throws here instead of producing
        // false.
        val context = originalConfig as Context
        return saveAccountConfig(accid, encodedData, context, source)
    }

    @Suppress("CheckResult")
    fun saveAccountConfig(
        key: String,
        rawConfig: String,
        context: Context,
        downloadStrategy: String
    ): Boolean {
        // Dependencies are resolved from the application context, so any Context of the app
        // reaches the same component.
        val config = EntryPoints.get(context.applicationContext, Dependencies::class.java)
        val gson = config.gson

        try {
            // Malformed JSON, or a null result from Gson, fails on this assignment and is caught
            // below, giving false.
            val configModel: AccountConfigModel =
                gson.fromJson(rawConfig, AccountConfigModel::class.java)
            // Only the launch happens inside this try; exceptions thrown later inside the
            // coroutine are not caught here.
            launchConfigApply(configModel, config)
        } catch (e: Exception) {
            return false
        }

        return true
    }

    private fun launchConfigApply(
        configModel: AccountConfigModel,
        config: Dependencies
    ) {
        val accountsConfigStore = config.accountsConfigRepository
        val repository = config.chartPreferenceStore
        val remoteAppConfig = config.supportConfig
        val gson = config.gson

        // Sections are saved one after another in this coroutine, and each null section is
        // skipped, so a partial config updates only the stores it names.
        TaskExecutor.heavyTaskScope.launch {
            configModel.reportDateOptions?.let {
                accountsConfigStore.saveReportDateOptions(it)
            }

            configModel.chartList?.let {
                repository.saveChartList(it)

                // The preferred type is applied only alongside a chart list and is matched by id
                // against that list's items. Preferred id 7 with items 1 and 2 saves no chart
                // type.
                configModel.userPreferredChartType?.let { type ->
                    val selectedChartType = it.chartItems.find { chartType ->
                        chartType.id == type
                    }

                    if (selectedChartType != null) {
                        repository.saveChartType(selectedChartType)
                    }
                }
            }

            configModel.supportConfigModel?.let {
                it.faqUrl?.let { faqUrl ->
                    remoteAppConfig.saveFaqUrl(faqUrl)
                }

                // Unlike faqUrl, csBotUrl is passed on without a null check.
                remoteAppConfig.saveCsBotUrl(it.csBotUrl)
            }

            // This section and the next two are stored as JSON strings, re-serialised with the
            // same Gson instance.
            configModel.userChartIQChartPreferences?.let {
                repository.saveChartIqPreferences(
                    gson.toJson(it)
                )
            }

            configModel.userTradingViewChartPreference?.let {
                repository.saveTradingViewPreferences(
                    gson.toJson(it)
                )
            }

            configModel.accountErrorCodes?.let {
                accountsConfigStore.saveAccountErrorCodes(gson.toJson(it))
            }

            configModel.chartPreferencesDescription?.let {
                accountsConfigStore.saveChartPreferencesDescription(it)
            }
        }
    }
}
