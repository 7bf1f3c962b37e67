package app

import core.CoreService
import provider.ServiceProvider
import session.SessionStore

abstract class Services {

    abstract val coreService: CoreService
    abstract val provider: ServiceProvider
    abstract val sessionStore: SessionStore

    init {
        instance = this
    }

    companion object {

        private lateinit var instance: Services

        fun getServices(): Services = instance

        fun getInstance(): CoreService {
            val services = getServices()
            val coreService = services.coreService
            return coreService
        }

        fun getProvider(): ServiceProvider {
            val services = getServices()
            val provider = services.provider
            return provider
        }

        fun getSessionStore(): SessionStore {
            val services = getServices()
            val sessionStore = services.sessionStore
            return sessionStore
        }
    }

}
