/*
 * Builds one Gson with the polymorphic adapters registered by base type and exposes it through the
 * companion, a SuspendLazy built from the private constructor. Constructing a provider stores the
 * Gson in the companion's gsonInstance, so getGson only works on a constructed instance.
 */
package com.valdano.galvoza.core.serialize.gson

import app.inbox.model.Destination
import app.inbox.model.VersionedMessage
import app.killswitch.KillSwitch
import app.killswitch.KillSwitchScope
import app.lazy.SuspendLazy
import app.rule.Rule
import app.template.Template
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valdano.galvoza.core.datasource.bullhorn.constraint.GalvozaConstraintSerializationAdapter
import com.valdano.galvoza.core.killswitch.KillSwitchGsonAdapter
import com.valdano.galvoza.core.killswitch.KillSwitchScopeGsonAdapter
import retry.policy.RetryStrategy

class GsonProvider private constructor() {

    /**
     * This writes the shared companion field, so each construction replaces the Gson held there.
     */
    init {
        gsonInstance = provideGsonBuilder().create()
    }

    fun getGson(): Gson {
        return gsonInstance
    }

    // Singleton holder creating the provider through its private constructor
    companion object : SuspendLazy<GsonProvider>(::GsonProvider) {

        /**
         * Because it is lateinit, reading it before any GsonProvider is constructed throws
         * UninitializedPropertyAccessException.
         */
        lateinit var gsonInstance: Gson

        private fun provideGsonBuilder(): GsonBuilder {
            // registerTypeAdapter binds each adapter to the exact base type. Values declared as
            // these types go through the adapters, while the concrete classes they delegate to use
            // Gson's default handling.
            val gsonBuilder = GsonBuilder()
                .registerTypeAdapter(Template::class.java, CRMTemplateSerializationAdapter())
                .registerTypeAdapter(Rule::class.java, GalvozaConstraintSerializationAdapter())
                .registerTypeAdapter(RetryStrategy::class.java, DefermentAdapter())
                .registerTypeAdapter(Destination::class.java, MessageDestinationSerializationAdapter())
                .registerTypeAdapter(VersionedMessage::class.java, GalvozaMessageSerializationAdapter())
                .registerTypeAdapter(KillSwitch::class.java, KillSwitchGsonAdapter())
                .registerTypeAdapter(KillSwitchScope::class.java, KillSwitchScopeGsonAdapter())

            return gsonBuilder
        }
    }
}
