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
            return getServices().coreService
        }

        fun getProvider(): ServiceProvider {
            return getServices().provider
        }

        fun getSessionStore(): SessionStore {
            return getServices().sessionStore
        }
    }

}
