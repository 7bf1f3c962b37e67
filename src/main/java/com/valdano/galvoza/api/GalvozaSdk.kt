/*
 * Single entry point that wires the SDK's collaborators and forwards host-app events to them.
 * initialize must run first: it checks that the Bullhorn subsystem is ready, sets up
 * GalvozaRegistry, then fills the lateinit fields from AppComponent. handleAppState,
 * handleUserLoginState and processRawData each pass their arguments straight to one of those
 * fields, so calling them earlier throws UninitializedPropertyAccessException.
 */
package com.valdano.galvoza.api

import android.content.Context
import app.bullhorn3.BullhornSubsystem
import app.crm.profile.CRMInitData
import app.drop.ApiRequest
import app.exception3.ClassNotInitialisedException
import app.flow.FlowFactory
import app.lazy.SuspendLazy
import app.notify.CrmDependencies
import localzencast.LocalVellaNia
import drawer.DrawerPlacementDataApi
import com.valdano.galvoza.core.GalvozaRegistry
import com.valdano.galvoza.core.anchor.callbacks.CRMApplicationStateReceiver
import com.valdano.galvoza.core.anchor.callbacks.CRMUserStateReceiver
import com.valdano.galvoza.core.anchor.callbacks.appinstruction.GalvozaKSInstructionHandler as GalvozaKsInstructionHandler
import com.valdano.galvoza.core.datasource.config.CRMNotificationsConfigProcessor
import com.valdano.galvoza.core.datasource.fcm.registration.FcmRegistrationHelper
import com.valdano.galvoza.core.injection.AppComponent
import com.valdano.galvoza.core.processor.RawGalvozaDataProcessor
import java.util.concurrent.atomic.AtomicBoolean

class GalvozaSdk private constructor() {

    private lateinit var fcmRegistrationManager: FcmRegistrationHelper

    private lateinit var userLoginStateConsumer: CRMUserStateReceiver

    private lateinit var applicationStateReceiver: CRMApplicationStateReceiver

    private lateinit var dataApi: LocalVellaNia

    /**
     * Readable within the module but assigned only by initDependencies.
     */
    internal lateinit var inboxDataApi: FlowFactory
        private set

    private lateinit var eventSink: DrawerPlacementDataApi

    internal lateinit var dropEventsApi: ApiRequest
        private set

    private lateinit var configDataSource: CRMNotificationsConfigProcessor

    private lateinit var appInstructionHandler: GalvozaKsInstructionHandler

    private lateinit var rawGalvozaDataProcessor: RawGalvozaDataProcessor

    /**
     * Set only after registry and dependency setup both finish, so if either throws it stays false
     * and a later initialize runs setup again.
     */
    private var initialized: AtomicBoolean = AtomicBoolean(false)

    /**
     * Fills every lateinit field from the AppComponent returned for this context, so it must run
     * after GalvozaRegistry.initialize.
     */
    private fun initDependencies(context: Context) {
        val appComponent = AppComponent.ComponentCreator.getOrCreate(context)
        fcmRegistrationManager = appComponent.provideFcmRegistration()
        applicationStateReceiver = appComponent.provideCallbacks()
        userLoginStateConsumer = appComponent.provideNotificationCallbacks()
        dataApi = appComponent.provideLocalGalvoza()
        inboxDataApi = appComponent.provideTracker()
        dropEventsApi = appComponent.provideNotifier()
        configDataSource = appComponent.provideConfigSource()
        appInstructionHandler = appComponent.provideAppInstruction()
        eventSink = appComponent.provideStorage()
        rawGalvozaDataProcessor = appComponent.provideProcessor()
    }

    /**
     * The companion object supplies the shared instance through SuspendLazy, which builds it with
     * the private constructor.
     */
    companion object : SuspendLazy<GalvozaSdk>({ GalvozaSdk() })

    fun initialize(
        context: Context,
        initData: CRMInitData,
        contractProvider: CrmDependencies,
        bullhornCore: BullhornSubsystem
    ) {
        // Throws before any state changes, so a call made before Bullhorn is ready leaves the SDK
        // untouched and can be repeated.
        if (!bullhornCore.initialized.get()) {
            throw ClassNotInitialisedException(BullhornSubsystem::class.java)
        }
        // Later calls are no-ops, so a second context, initData or dependency set is ignored.
        if (!initialized.get()) {
            GalvozaRegistry.initialize(initData, contractProvider, bullhornCore)
            initDependencies(context)
            initialized.set(true)
        }
    }

    suspend fun handleAppState(context: Context, type: AppLifecycleEvent) {
        applicationStateReceiver.handleAppState(context, type)
    }

    suspend fun handleUserLoginState(context: Context, type: UserLoginState) {
        userLoginStateConsumer.onUserStateChanged(context, type)
    }

    /**
     * Passes the raw string and its source label unchanged to the processor.
     */
    suspend fun processRawData(rawData: String,
                               source:String){
        rawGalvozaDataProcessor.processRawData(rawData , source)
    }
}
