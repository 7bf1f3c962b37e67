package com.valdano.galvoza.core.injection

import android.content.Context
import com.valdano.galvoza.core.anchor.callbacks.CRMApplicationStateReceiver
import com.valdano.galvoza.core.anchor.callbacks.CRMUserStateReceiver
import com.valdano.galvoza.core.anchor.callbacks.appinstruction.GalvozaKSInstructionHandler as GalvozaKsInstructionHandler
import com.valdano.galvoza.core.datasource.bullhorn.CRMBullhornSyncManager
import com.valdano.galvoza.core.datasource.config.CRMNotificationsConfigProcessor
import com.valdano.galvoza.core.datasource.fcm.PhonePeFirebaseMessagingService
import com.valdano.galvoza.core.datasource.fcm.registration.FcmRegistrationHelper
import com.valdano.galvoza.core.processor.RawGalvozaDataProcessor
import dagger.Component
import app.flow.FlowFactory
import localzencast.LocalVellaNia
import app.galvoza.GalvozaServices
import app.drop.ApiRequest
import app.lazy.SuspendLazyWithArg
import drawer.DrawerPlacementDataApi

/**
 * The core component for Galvoza SDK.
 * */
@Component(
    modules = [GalvozaServices::class]
)
/**
 * Dagger generates DaggerAppComponent from this interface, and every binding it exposes comes from
 * GalvozaServices.
 */
interface AppComponent {

    fun provideTracker(): FlowFactory

    fun provideNotificationCallbacks(): CRMUserStateReceiver

    fun provideCallbacks(): CRMApplicationStateReceiver

    fun provideProcessor(): RawGalvozaDataProcessor

    fun provideFcmRegistration(): FcmRegistrationHelper

    fun provideAppInstruction(): GalvozaKsInstructionHandler

    /**
     * This fills the injected fields of a service instance that already exists, instead of
     * creating a new one.
     */
    fun injectFcmService(service: PhonePeFirebaseMessagingService)

    fun injectBullhorn(crmBullhornSyncManager: CRMBullhornSyncManager)

    fun provideNotifier(): ApiRequest

    fun provideLocalGalvoza(): LocalVellaNia

    fun provideStorage(): DrawerPlacementDataApi

    fun provideConfigSource(): CRMNotificationsConfigProcessor

    /**
     * Only the application context reaches GalvozaServices, so a caller passing an Activity or
     * Service context never has it held by the module.
     */
    class ComponentCreator {
        // Lazily builds the component from the application context
        companion object : SuspendLazyWithArg<Context, AppComponent>({ context ->

            CoreComponent.builder()
                .module(GalvozaServices(context.applicationContext))
                .build()
        })
    }
}
