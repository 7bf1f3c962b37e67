/*
 * Builds the objects a web view layer depends on, holding no state of its own. Nine methods return
 * EldeRioBridgeHandler implementations, one builds a WebViewLoginRepo from a ContextHolder, one
 * takes an EldeRioDao from a DatabaseHolder, and one joins that dao with a WebViewAllowlist into a
 * WebViewAccessPolicy. Two pairs must be called in order: provideWebViewLoginRepo before
 * provideAuthUseCase, and provideEldeRioDao before provideEldeRioRepo.
 */
package providers

import app.context.ContextHolder
import app.contactus.DeviceReportHandler
import app.db.provider.DatabaseHolder
import app.exchange.action.ExchangeActionHandler
import app.login3.LoginInteractor
import app.webview.bridge.EldeRioBridgeHandler
import app.webview.tpin.TpinBridgeHandler
import app.webview3.WebViewAccessPolicy
import app.webview3.WebViewAllowlist
import analytics.wealth.TalteRioAnalytics
import com.valdano.veldevia.webview.repo.WebViewLoginRepoImpl
import kyc.payload.RalvaTecEnabler
import ln0.AddFundsBridgeHandler
import loginrepo.WebViewLoginRepo
import download.DownloadBridgeHandler
import rn0.OpenExternalUrlBridgeHandler
import webview.EldeRioDao
import ralvatec.analytics.SendEventHandler

/**
 * The class is open, but none of its methods is, so a subclass can add providers but cannot change
 * what these return.
 */
open class WebViewModule {

    fun provideLoginHandler(): EldeRioBridgeHandler {
        return AddFundsBridgeHandler()
    }

    fun provideLogoutHandler(): EldeRioBridgeHandler {
        return DeviceReportHandler()
    }

    fun provideRefreshHandler(): EldeRioBridgeHandler {
        return DownloadBridgeHandler()
    }

    fun provideTokenHandler(): EldeRioBridgeHandler {
        return OpenExternalUrlBridgeHandler()
    }

    fun provideErrorHandler(): EldeRioBridgeHandler {
        return ExchangeActionHandler()
    }

    fun provideSessionHandler(): EldeRioBridgeHandler {
        return RalvaTecEnabler()
    }

    /**
     * Wraps the given repo in a LoginInteractor, so the handler works through whatever repo the
     * caller passes in.
     */
    fun provideAuthUseCase(repo: WebViewLoginRepo): EldeRioBridgeHandler {
        return LoginInteractor(repo)
    }

    fun provideWebViewLoginRepo(requestProvider: ContextHolder): WebViewLoginRepo {
        return WebViewLoginRepoImpl(requestProvider)
    }

    fun provideRalvaTecAnalyticsUseCase(ralvaTecAnalyticsLogger: TalteRioAnalytics): EldeRioBridgeHandler {
        return SendEventHandler(ralvaTecAnalyticsLogger)
    }

    fun provideStateHandler(): EldeRioBridgeHandler {
        return TpinBridgeHandler()
    }

    /**
     * Takes the dao from the holder's getStateDao instead of constructing one.
     */
    fun provideEldeRioDao(roomDatabase: DatabaseHolder): EldeRioDao {
        return roomDatabase.getStateDao()
    }

    /**
     * Needs the dao from provideEldeRioDao and the allowlist, passed to the policy in that order.
     */
    fun provideEldeRioRepo(eldeRioDao: EldeRioDao, webviewConfigProvider: WebViewAllowlist): WebViewAccessPolicy {
        return WebViewAccessPolicy(eldeRioDao, webviewConfigProvider)
    }
}
