/*
 * Defines a fixed catalogue of navigation destinations, one singleton object per destination, each
 * holding a path string. Parameterised destinations get a template from buildPath when the object
 * is first used, such as "ipo/home?source={source}", and their builder functions return a concrete
 * string by calling appendParam once per value. appendParam swaps a "{name}" placeholder for its
 * value by name, so the order of calls never changes where a value lands. Builders return new
 * strings and never change path. A builder that fills fewer names than its template holds leaves
 * the rest as literal placeholders.
 */
package app.navigation.route

import android.net.Uri

/**
 * Every route is an object nested in this class. The private constructor means no subtype can be
 * declared outside the class body, so the set of routes is fixed here. Nesting only groups the
 * objects: each one spells out its full path, and a parent's path is never prefixed to its
 * children's. path values need not be unique, since HomepageRoute and HomepageTabsRoute both hold
 * "homepage".
 */
@Suppress("LongMethod")
sealed class Route private constructor(
    val path: String
) {

    /**
     * Routes with no builder, like this one, carry a path that is already a complete destination
     * string with no placeholders to fill.
     */
    object LoginRoute : Route("login") {

        object NewUserSuccessRoute : Route("login/new-user-success")

        /**
         * path here is "login/ppi-login-failure?errorCode={errorCode}&message={message}".
         */
        object PpiLoginFailureRoute : Route(
            buildPath("login/ppi-login-failure", listOf("errorCode", "message"))
        ) {
            /**
             * orEmpty turns a null argument into an empty value rather than the text "null". For
             * example, withError(null, "Try again") gives
             * "login/ppi-login-failure?errorCode=&message=Try again", with the space left
             * unescaped.
             */
            fun withError(errorCode: String?, message: String?): String =
                path.appendParam("errorCode", errorCode.orEmpty())
                    .appendParam("message", message.orEmpty())
        }

        object PpiAccountBlockedRoute : Route(
            buildPath("login/ppi-account-blocked", listOf("errorCode"))
        ) {
            /**
             * withErrorCode(null) gives "login/ppi-account-blocked?errorCode=", so a missing code
             * still leaves the key present with an empty value.
             */
            fun withErrorCode(errorCode: String?): String =
                path.appendParam("errorCode", errorCode.orEmpty())
        }

        object PhoneNumberLoginRoute : Route(
            buildPath("login/phone-number-login", listOf("loginConfig"))
        ) {
            /**
             * config is inserted without escaping, so the caller must escape any characters that
             * would break the query.
             */
            fun withConfig(config: String): String =
                path.appendParam("loginConfig", config)
        }

        object PasscodeRedirectorRoute : Route("login/passcode-redirector")

        object SetupPinRoute : Route(
            buildPath("login/setup-pin", listOf("ixsaLor", "token"))
        ) {
            /**
             * token passes through encodeBase64 before it is appended, while ixsaLor is appended
             * as given. If token is omitted, the empty string is what gets encoded.
             */
            fun withPin(ixsaLor: String, token: String = ""): String =
                path.appendParam("ixsaLor", ixsaLor)
                    .appendParam("token", token.encodeBase64())
        }

        object EnableBiometricRoute : Route(
            buildPath("login/enable-biometric", listOf("initiationMode"))
        ) {
            /**
             * The Int is turned into text with toString, so withMode(2) gives
             * "login/enable-biometric?initiationMode=2".
             */
            fun withMode(mode: Int): String =
                path.appendParam("initiationMode", mode.toString())
        }

        object GetStartedRoute : Route("login/get-started")

        object SetPasscodeRoute : Route("login/set-passcode")

        object PeldeRaRoute : Route("login/activate-passcode")

        object RedirectEmailRoute : Route("login/redirect-email")

        object AddEmailRoute : Route("login/add-email")

        /**
         * The six nested hurdle routes share the two keys hurdle and workflowInitiator. Their
         * builders differ only in the screen segment of the base path.
         */
        object HurdleRoute : Route("login/hurdle") {
            object OtpHurdleRoute : Route(
                buildPath("login/hurdle/otp-screen", listOf("hurdle", "workflowInitiator"))
            ) {
                /**
                 * withHurdle("abc", 1) gives
                 * "login/hurdle/otp-screen?hurdle=abc&workflowInitiator=1". The hurdle text is
                 * inserted exactly as passed.
                 */
                fun withHurdle(otpHurdle: String, workflowInitiator: Int): String =
                    path.appendParam("hurdle", otpHurdle)
                        .appendParam("workflowInitiator", workflowInitiator.toString())
            }

            /**
             * Apart from the screen segment, this body is a copy of OtpHurdleRoute's builder, so a
             * change to the keys must be repeated in each sibling hurdle route.
             */
            object PpiOtpHurdleRoute : Route(
                buildPath("login/hurdle/ppi-otp-screen", listOf("hurdle", "workflowInitiator"))
            ) {
                fun withHurdle(otpHurdle: String, workflowInitiator: Int): String =
                    path.appendParam("hurdle", otpHurdle)
                        .appendParam("workflowInitiator", workflowInitiator.toString())
            }

            object OtpV3HurdleRoute : Route(
                buildPath("login/hurdle/otp-screen-v3", listOf("hurdle", "workflowInitiator"))
            ) {
                fun withHurdle(otpHurdle: String, workflowInitiator: Int): String =
                    path.appendParam("hurdle", otpHurdle)
                        .appendParam("workflowInitiator", workflowInitiator.toString())
            }

            object EmailOtpHurdleRoute : Route(
                buildPath("login/hurdle/email-otp-screen", listOf("hurdle", "workflowInitiator"))
            ) {
                fun withHurdle(emailOtpHurdle: String, workflowInitiator: Int): String =
                    path.appendParam("hurdle", emailOtpHurdle)
                        .appendParam("workflowInitiator", workflowInitiator.toString())
            }

            object PinHurdleRoute : Route(
                buildPath("login/hurdle/pin-screen", listOf("hurdle", "workflowInitiator"))
            ) {
                fun withHurdle(pinHurdle: String, workflowInitiator: Int): String =
                    path.appendParam("hurdle", pinHurdle)
                        .appendParam("workflowInitiator", workflowInitiator.toString())
            }

            object BiometricHurdleRoute : Route(
                buildPath("login/hurdle/biometric-screen", listOf("hurdle", "workflowInitiator"))
            ) {
                fun withHurdle(biometricHurdle: String, workflowInitiator: Int): String =
                    path.appendParam("hurdle", biometricHurdle)
                        .appendParam("workflowInitiator", workflowInitiator.toString())
            }
        }

        object AccountBlockedRoute : Route(
            buildPath("login/account-blocked", listOf("accountBlockedType", "message"))
        ) {
            /**
             * errorMessage fills the key "message", not a key named after the parameter. For
             * example, withReason(3, "Blocked") ends in "accountBlockedType=3&message=Blocked".
             */
            fun withReason(accountBlockedType: Int, errorMessage: String): String =
                path.appendParam("accountBlockedType", accountBlockedType.toString())
                    .appendParam("message", errorMessage)
        }

        object ResetPinPanRoute : Route(
            buildPath("login/reset-pin-pan", listOf("initiationMode"))
        ) {
            /**
             * This uses the same key, initiationMode, and the same Int-to-text step as
             * EnableBiometricRoute, under a different base path.
             */
            fun withMode(mode: Int): String =
                path.appendParam("initiationMode", mode.toString())
        }

        object ConfirmEmailRoute : Route(
            buildPath("login/confirm-email", listOf("email"))
        ) {
            /**
             * The address is inserted unescaped, the same as other values in this class.
             */
            fun withEmail(email: String): String =
                path.appendParam("email", email)
        }
    }

    object DeeplinkRoute : Route("deeplink") {
        /**
         * There is no builder, so path keeps "deeplink?path={path}" with its placeholder. It
         * starts with the same text as DeeplinkRoute's "deeplink".
         */
        object DeeplinkPathRoute : Route(
            buildPath("deeplink", listOf("path"))
        )
    }

    /**
     * The nested PvRedirectorRoute uses "pv-redirector", which does not start with this object's
     * "pv/".
     */
    object PvRoute : Route("pv") {
        object PvRedirectorRoute : Route("pv-redirector") {
            object PvRedirectRoute : Route("pv-redirector/redirect")
        }

        object PvSdkRoute : Route(
            buildPath("pv/sdk", listOf("tenantName", "intent", "token"))
        ) {
            /**
             * Unlike SetupPinRoute, this token goes into the query as given, with no encodeBase64
             * step.
             */
            fun withSdkParams(tenantName: String, intent: String, token: String): String =
                path.appendParam("tenantName", tenantName)
                    .appendParam("intent", intent)
                    .appendParam("token", token)
        }
    }

    object OnboardingQuataDor : Route("onboardingKyc") {

        object PvKycStepRoute : Route("onboardingKyc/pv-kyc-step-screen")

        object CompleteQuataDor : Route(
            buildPath("onboardingKyc/complete-kyc", listOf("kycEntryPoint", "showCloseCTA"))
        ) {
            /**
             * showCloseCTA is passed as a String, not a Boolean, so the caller decides its textual
             * form.
             */
            fun withKycDetails(entryPoint: String, showCloseCTA: String): String =
                path.appendParam("kycEntryPoint", entryPoint)
                    .appendParam("showCloseCTA", showCloseCTA)
        }

        object OnboardingFeeDetailsRoute : Route(
            buildPath(
                relativePath = "onboardingKyc/onboarding-fee-details-sheet",
                params = listOf("paymentServiceContext", "onboardingFeeState")
            )
        ) {
            fun withFeeDetails(
                paymentServiceContext: String,
                onboardingFeeState: String
            ): String =
                path.appendParam("paymentServiceContext", paymentServiceContext)
                    .appendParam("onboardingFeeState", onboardingFeeState)
        }

        /**
         * This route has no builder. Its path is the bottom-sheet destination itself.
         */
        object OpenAccountChecklistRoute : Route("onboardingKyc/open-account-checklist-bottomsheet")
    }

    object PortfolioRoute : Route("portfolio") {

        /**
         * There is no builder, so path keeps its "{tab}" placeholder.
         */
        object PortfolioHomeRoute : Route(
            buildPath("portfolio/home", listOf("tab"))
        )

        object HoldingsDetailsRoute : Route(
            buildPath(
                "portfolio/holdings-details",
                listOf("ppRefId", "ltp", "pl", "plPercent")
            )
        ) {
            /**
             * Numbers are turned into text with toString. For example, withHolding("R1", 12345L,
             * 1.5f, 0.25f) gives
             * "portfolio/holdings-details?ppRefId=R1&ltp=12345&pl=1.5&plPercent=0.25".
             */
            fun withHolding(
                ppRefId: String,
                ltp: Long,
                pl: Float,
                plPercent: Float
            ): String =
                path.appendParam("ppRefId", ppRefId)
                    .appendParam("ltp", ltp.toString())
                    .appendParam("pl", pl.toString())
                    .appendParam("plPercent", plPercent.toString())
        }

        object PositionDetailsRoute : Route(
            buildPath(
                "portfolio/position-details",
                listOf("symbol", "ppRefId", "positionProductType", "ltp", "pl")
            )
        ) {
            /**
             * Parameter order differs from placeholder order: positionProductType comes before
             * ppRefId here but after it in path. Both are Strings, so swapped positional
             * arguments still compile. Named arguments avoid that.
             */
            fun withPosition(
                symbol: String,
                positionProductType: String,
                ppRefId: String,
                ltp: Long,
                pl: Float
            ): String =
                path.appendParam("symbol", symbol)
                    .appendParam("positionProductType", positionProductType)
                    .appendParam("ppRefId", ppRefId)
                    .appendParam("ltp", ltp.toString())
                    .appendParam("pl", pl.toString())
        }

        object OrderDetailsRoute : Route(
            buildPath("portfolio/order-details", listOf("orderId"))
        ) {
            /**
             * OrderDetailsRoute and ModifyOrdersRoute both fill a single orderId key. Only their
             * base paths tell them apart.
             */
            fun withOrder(orderId: String): String =
                path.appendParam("orderId", orderId)
        }

        object ModifyOrdersRoute : Route(
            buildPath("portfolio/modify-orders", listOf("orderId"))
        ) {
            fun withOrder(orderId: String): String =
                path.appendParam("orderId", orderId)
        }

        object IpoOrderDetailsRoute : Route(
            buildPath("portfolio/ipo-order-details", listOf("orderId", "ppRefId"))
        ) {
            /**
             * The result keeps the path's order, so withOrder("O1", "R1") gives
             * "portfolio/ipo-order-details?orderId=O1&ppRefId=R1".
             */
            fun withOrder(orderId: String, ppRefId: String): String =
                path.appendParam("orderId", orderId)
                    .appendParam("ppRefId", ppRefId)
        }

        object PositionHistoryRoute : Route(
            buildPath(
                relativePath = "portfolio/position-history",
                params = listOf("realisedPL", "ppRefId", "positionProductType")
            )
        ) {
            /**
             * The query key is "realisedPL" with a capital L, while the parameter is realisedPl.
             * Anything reading the key must use the capitalised spelling.
             */
            fun withPositionHistory(
                realisedPl: Float,
                ppRefId: String,
                positionProductType: String
            ): String =
                path.appendParam("realisedPL", realisedPl.toString())
                    .appendParam("ppRefId", ppRefId)
                    .appendParam("positionProductType", positionProductType)
        }

        object HoldingHistoryRoute : Route(
            buildPath("portfolio/holding-history", listOf("realisedPL", "ppRefId"))
        ) {
            /**
             * This fills the same "realisedPL" key as PositionHistoryRoute, so
             * withRealisedPl(12.5f, "R1") gives
             * "portfolio/holding-history?realisedPL=12.5&ppRefId=R1".
             */
            fun withRealisedPl(realisedPl: Float, ppRefId: String): String =
                path.appendParam("realisedPL", realisedPl.toString())
                    .appendParam("ppRefId", ppRefId)
        }

        /**
         * This route has no builder, so its path keeps "{section}" as literal text.
         */
        object PortfolioSortRoute : Route(
            buildPath("portfolio/portfolio-sort", listOf("section"))
        )
    }

    object DiscoverRoute : Route("discover") {
        object EtfsRoute : Route("discover/etfs")

        object EtfListRoute : Route(
            buildPath("discover/etfs/list", listOf("section", "title", "source"))
        ) {
            /**
             * The parameters come in the order section, source, title, but the path's placeholders
             * come in the order section, title, source. All three are Strings, so swapping title
             * and source positionally still compiles and puts each value under the wrong key.
             */
            fun withSection(section: String, source: String, title: String): String =
                path.appendParam("section", section)
                    .appendParam("source", source)
                    .appendParam("title", title)
        }

        object StocksRoute : Route("discover/stocks")

        object StocksScreenerRoute : Route(
            buildPath("discover/stocks/screener", listOf("section", "title", "source"))
        ) {
            /**
             * This has the same parameter-versus-placeholder order mismatch as
             * EtfListRoute.withSection. Passing title and source by name keeps them apart.
             */
            fun withSection(section: String, source: String, title: String): String =
                path.appendParam("section", section)
                    .appendParam("source", source)
                    .appendParam("title", title)
        }
    }

    object AccountsRoute : Route("accounts") {

        object AccountRoute : Route("accounts/account")

        object AccountPreferencesRoute : Route("accounts/preferences")

        object AccountProfileRoute : Route("accounts/profile")

        object BankAccountsRoute : Route("accounts/bank-accounts")

        object AccountsHelpRoute : Route("accounts/help")

        /**
         * The nested report routes start with "reports/", not "accounts/", even though they are
         * grouped under AccountsRoute.
         */
        object ReportsRoute : Route("reports") {
            object TradebookRoute : Route("reports/tradebook")
            object CashLedgerRoute : Route("reports/cashLedger")
            object PnlReportRoute : Route("reports/pnlReport")
            object ContractReportRoute : Route("reports/contract")
            object MarginStatementRoute : Route("reports/margin-statement")
            object ReportViewRoute : Route(
                buildPath("reports/view", listOf("reportType", "dateType", "from", "to"))
            ) {
                /**
                 * from and to are plain Strings inserted as given, so their date format is
                 * whatever the caller passes.
                 */
                fun withFilters(reportType: String, dateType: String, from: String, to: String): String =
                    path.appendParam("reportType", reportType)
                        .appendParam("dateType", dateType)
                        .appendParam("from", from)
                        .appendParam("to", to)
            }
        }

        /**
         * "preferences" here is a separate path from AccountPreferencesRoute's
         * "accounts/preferences". The two must not be confused when matching destinations.
         */
        object PreferencesRoute : Route("preferences") {
            object ShowOrderPreviewRoute : Route("preferences/showOrderPreview")
            object ChartsPreferencesRoute : Route("preferences/chartsPreferences")
        }

        object AccountReportsRoute : Route("accounts/reports")

        object MembershipDetailsRoute : Route("accounts/membership-details")

        object NomineeDetailsRoute : Route("accounts/profile/nominee-details")

        object SecurityRoute : Route("accounts/security")

        object AccountInformationRoute : Route("accounts/account-information")

        object AboutAppRoute : Route("accounts/about-app")

        object Announcement : Route(buildPath("accounts/announcement", listOf("id"))) {
            /**
             * withId("42") gives "accounts/announcement?id=42". Because the match includes the
             * braces, "{id}" is the only text that gets replaced.
             */
            fun withId(id: String): String = path.appendParam("id", id)
        }
    }

    object PaymentsRoute : Route("payments") {

        object AddMoneyRoute : Route(
            buildPath("payments/add-money", listOf("paymentServiceContext", "amount"))
        ) {
            /**
             * The result follows the path's placeholder order, not the call order. withAmount()
             * with its defaults gives "payments/add-money?paymentServiceContext=&amount=0".
             */
            fun withAmount(amount: Long = 0L, paymentServiceContext: String = ""): String =
                path.appendParam("amount", amount.toString())
                    .appendParam("paymentServiceContext", paymentServiceContext)
        }

        object YetToPayBottomSheetRoute : Route("payments/yet-to-pay-bottomsheet")

        object YetToReceiveBottomSheetRoute : Route("payments/yet-to-receive-bottomsheet")

        object PaymentWebViewRoute : Route(
            buildPath("payments/client-sdk/webview", listOf("config"))
        ) {
            /**
             * The config text is inserted without escaping, unlike the url in
             * GenericRoute.WebViewRoute.
             */
            fun withConfig(paymentWebViewConfig: String): String =
                path.appendParam("config", paymentWebViewConfig)
        }

        object WithdrawMoneyRoute : Route("payments/withdraw-money")

        /**
         * There is no builder, so both placeholders stay in path.
         */
        object WithdrawMoneyDetailsRoute : Route(
            buildPath("payments/withdraw-money/details", listOf("withdrawFundAmount", "nonWithdrawFundAmount"))
        )

        /**
         * FundsOverviewFullRoute and FundsOverviewTabRoute have no builder. Each path keeps
         * "{brokingSegment}" as literal text.
         */
        object FundsOverviewFullRoute : Route(
            buildPath("payments/funds-overview/full", listOf("brokingSegment"))
        )

        object FundsOverviewTabRoute : Route(
            buildPath("payments/funds-overview/tab", listOf("brokingSegment"))
        )

        object FundsOverviewDetailsRoute : Route(
            buildPath("payments/funds-overview/details", listOf("availableFunds", "fundsBreakupItems"))
        ) {
            /**
             * availableFunds is a Long turned into text, so withFunds(5000L, "x") gives
             * "payments/funds-overview/details?availableFunds=5000&fundsBreakupItems=x".
             */
            fun withFunds(availableFunds: Long, fundsBreakupItems: String): String =
                path.appendParam("availableFunds", availableFunds.toString())
                    .appendParam("fundsBreakupItems", fundsBreakupItems)
        }
    }

    object SplashRoute : Route("splash") {
        object SplashScreenRoute : Route("splash/screen")
    }

    object TransactionsRoute : Route("transactions") {
        /**
         * This route has no builder, so its path keeps "{tab}".
         */
        object TransactionsHistoryRoute : Route(
            buildPath("transactions/history", listOf("tab"))
        )

        object CreditRoute : Route(
            buildPath("transactions/credit", listOf("transactionId"))
        ) {
            /**
             * CreditRoute, DebitRoute, OnboardingFeeCreditRoute and IntermediateTransactionsRoute
             * all fill the single key transactionId. Only their base paths differ.
             */
            fun withTransaction(transactionId: String): String =
                path.appendParam("transactionId", transactionId)
        }

        object DebitRoute : Route(
            buildPath("transactions/debit", listOf("transactionId"))
        ) {
            fun withTransaction(transactionId: String): String =
                path.appendParam("transactionId", transactionId)
        }

        object OnboardingFeeCreditRoute : Route(
            buildPath("transactions/onboarding-fee-credit", listOf("transactionId"))
        ) {
            fun withTransaction(transactionId: String): String =
                path.appendParam("transactionId", transactionId)
        }

        /**
         * This shares the text "transactions/credit" with CreditRoute. CreditRoute's template
         * continues with '?' while this path continues with "/history".
         */
        object CreditHistoryRoute : Route("transactions/credit/history")

        object DebitHistoryRoute : Route("transactions/debit/history")

        object IntermediateTransactionsRoute : Route(
            buildPath("transactions/intermediate", listOf("transactionId"))
        ) {
            fun withTransaction(transactionId: String): String =
                path.appendParam("transactionId", transactionId)
        }
    }

    object HelpRoute : Route("help") {
        object FaqRoute : Route(
            buildPath("help/faq", listOf("screenName", "category", "bundle"))
        ) {
            /**
             * bundle uses toString instead of orEmpty, so the null default inserts the four
             * letters "null". For example, withCategory("S", "C") gives
             * "help/faq?screenName=S&category=C&bundle=null".
             */
            fun withCategory(screenName: String, category: String, bundle: String? = null): String =
                path.appendParam("screenName", screenName)
                    .appendParam("category", category)
                    .appendParam("bundle", bundle.toString())
        }

        /**
         * This route has no builder, so its path keeps "{ticketId}".
         */
        object ViewTicketsRoute : Route(
            buildPath("help/viewTickets", listOf("ticketId"))
        )

        object ContactUsRoute : Route(
            buildPath(
                relativePath = "help/contactUs",
                params = listOf("screenName", "id", "txnState", "errorCode")
            )
        ) {
            /**
             * Each null default becomes an empty value through orEmpty. withScreen("Home") gives
             * "help/contactUs?screenName=Home&id=&txnState=&errorCode=".
             */
            fun withScreen(
                screenName: String,
                id: String? = null,
                txnState: String? = null,
                errorCode: String? = null
            ): String =
                path.appendParam("screenName", screenName)
                    .appendParam("id", id.orEmpty())
                    .appendParam("txnState", txnState.orEmpty())
                    .appendParam("errorCode", errorCode.orEmpty())
        }
    }

    object DialogRoute : Route("dialog") {
        object InformationDialogRoute : Route(
            buildPath("dialog/information", listOf("title", "subTitle", "cta"))
        ) {
            /**
             * All three texts are inserted unescaped, in the order title, subTitle, cta.
             */
            fun withContent(title: String, subTitle: String, cta: String): String =
                path.appendParam("title", title)
                    .appendParam("subTitle", subTitle)
                    .appendParam("cta", cta)
        }
    }

    object BottomSheetRoute : Route("bottomsheet") {
        object BottomSheetInfoRoute : Route(
            buildPath("bottomsheet/info", listOf("info"))
        ) {
            fun withInfo(info: String): String =
                path.appendParam("info", info)
        }
    }

    object CdslRoute : Route("cdsl") {
        object CdslFailedRoute : Route(
            buildPath("cdsl/failed", listOf("message", "ppRefId", "source"))
        ) {
            /**
             * The list goes in through List.toString. listOf("A", "B") becomes "[A, B]" and an
             * empty list becomes "[]". The brackets, comma and space are all inserted raw.
             */
            fun withMessage(message: String, ppRefIds: List<String>, source: String): String =
                path.appendParam("message", message)
                    .appendParam("ppRefId", ppRefIds.toString())
                    .appendParam("source", source)
        }

        object CdslOptionsRoute : Route(
            buildPath("cdsl/options", listOf("ppRefId", "source"))
        ) {
            /**
             * This uses the same list-to-text rule as CdslFailedRoute, so the ppRefId value is
             * written in bracketed list form.
             */
            fun withPpRefIds(ppRefIds: List<String>, source: String): String =
                path.appendParam("ppRefId", ppRefIds.toString())
                    .appendParam("source", source)
        }

        object CdslWebRoute : Route(
            buildPath("cdsl/web", listOf("ppRefId", "source", "flow"))
        ) {
            /**
             * ppRefId uses the list's toString form. source and flow are inserted as given.
             */
            fun withFlow(ppRefIds: List<String>, source: String, flow: String): String =
                path.appendParam("ppRefId", ppRefIds.toString())
                    .appendParam("source", source)
                    .appendParam("flow", flow)
        }

        object CdslLoadingRoute : Route(
            buildPath("cdsl/loading", listOf("ppRefId", "source"))
        ) {
            /**
             * This has the same two keys and the same list-to-text step as CdslOptionsRoute, under
             * a different base path.
             */
            fun withPpRefIds(ppRefIds: List<String>, source: String): String =
                path.appendParam("ppRefId", ppRefIds.toString())
                    .appendParam("source", source)
        }

        object CdslSuccessRoute : Route(
            buildPath("cdsl/success", listOf("message", "ppRefId", "source"))
        ) {
            /**
             * This mirrors CdslFailedRoute's keys and list handling. Only the base path differs.
             */
            fun withMessage(message: String, ppRefIds: List<String>, source: String): String =
                path.appendParam("message", message)
                    .appendParam("ppRefId", ppRefIds.toString())
                    .appendParam("source", source)
        }
    }

    object GenericRoute : Route("generic") {
        object WebViewRoute : Route(
            buildPath("generic/webview", listOf("url", "title"))
        ) {
            /**
             * Uri.encode escapes the url's own ':', '/', '?' and '&', so they cannot be read as
             * part of this route's query. title is not escaped.
             */
            fun withUrl(url: String, title: String): String =
                path.appendParam("url", Uri.encode(url))
                    .appendParam("title", title)
        }
    }

    /**
     * The nested routes use paths starting with "watchlist/", "scrip/" or "homepage/", not
     * "homepage/" alone.
     */
    object HomepageRoute : Route("homepage") {
        object WatchlistSearchRoute : Route(
            path = buildPath("watchlist/search", listOf("watchListId", "watchListName", "source", "position"))
        ) {
            /**
             * Both id and name are set to the fixed text "globalSearch", and position is left
             * unfilled. For example, withSource("S") gives
             * "watchlist/search?watchListId=globalSearch&watchListName=globalSearch&source=S&position={position}".
             */
            fun withSource(source: String): String =
                path.appendParam("watchListId", "globalSearch")
                    .appendParam("watchListName", "globalSearch")
                    .appendParam("source", source)

            /**
             * position is an Int turned into text here, while EditWatchlistRoute and
             * WatchlistConfirmationRoute take position as a String.
             */
            fun withPosition(id: String, name: String, source: String, position: Int): String =
                path.appendParam("watchListId", id)
                    .appendParam("watchListName", name)
                    .appendParam("source", source)
                    .appendParam("position", position.toString())
        }

        object AddToWatchlistRoute : Route(
            buildPath("watchlist/add-watchlist", listOf("instrumentId"))
        ) {
            fun withInstrument(id: String): String = path.appendParam("instrumentId", id)
        }

        object EditWatchlistRoute : Route(
            buildPath("watchlist/edit-watchlist", listOf("watchListId", "source", "position"))
        ) {
            fun withWatchlist(id: String, source: String, position: String): String =
                path.appendParam("watchListId", id)
                    .appendParam("source", source)
                    .appendParam("position", position)
        }

        object ManageWatchlistRoute : Route("watchlist/manage-watchlist")

        object AddWatchlistRoute : Route(
            buildPath("watchlist/add-new-watchlist", listOf("source"))
        ) {
            fun withSource(source: String): String = path.appendParam("source", source)
        }

        object WatchlistConfirmationRoute : Route(
            buildPath(
                relativePath = "watchlist/confirmation",
                params = listOf("watchListId", "watchListName", "position", "count", "scripCount")
            )
        ) {
            /**
             * marketWatchId fills the watchListId key and marketWatchName fills the watchListName
             * key. Every value is a String inserted as given.
             */
            fun withWatchlist(
                marketWatchId: String,
                marketWatchName: String,
                position: String,
                count: String,
                scripCount: String
            ): String =
                path.appendParam("watchListId", marketWatchId)
                    .appendParam("watchListName", marketWatchName)
                    .appendParam("position", position)
                    .appendParam("count", count)
                    .appendParam("scripCount", scripCount)
        }

        object WatchlistSortRoute : Route(
            buildPath("watchlist/sort", listOf("watchListId"))
        ) {
            fun withWatchlist(id: String): String = path.appendParam("watchListId", id)
        }

        object WatchlistSectionRoute : Route("watchlist/watchlist/manage-watchlist/section")

        object ScripRoute : Route("scrip") {

            object EvbeRiaRoute : Route(
                buildPath(
                    relativePath = "scrip/details",
                    params = listOf(
                        "watchListId",
                        "instrumentId",
                        "watchListName",
                        "tab",
                        "source"
                    )
                )
            ) {
                /**
                 * Only two of the five placeholders are filled. The result still contains
                 * "{watchListId}", "{watchListName}" and "{tab}" as literal text.
                 */
                fun withInstrument(instrumentId: String, source: String): String =
                    path.appendParam("instrumentId", instrumentId)
                        .appendParam("source", source)

                /**
                 * The parameter order, with instrumentId first, differs from the path order, with
                 * watchListId first. Filling by name still puts each value under its own key, and
                 * "{tab}" remains unfilled.
                 */
                fun withWatchlist(
                    instrumentId: String,
                    watchListId: String,
                    watchListName: String,
                    source: String
                ): String =
                    path.appendParam("watchListId", watchListId)
                        .appendParam("instrumentId", instrumentId)
                        .appendParam("watchListName", watchListName)
                        .appendParam("source", source)
            }

            /**
             * This route has no builder, so its path keeps "{infoType}".
             */
            object ScripFullInfoRoute : Route(
                buildPath("scrip/full-info", listOf("infoType"))
            )

            object FullDetailsRoute : Route("scrip/details/full-details")
        }

        /**
         * This has the same path, "homepage", as the enclosing HomepageRoute.
         */
        object HomepageTabsRoute : Route("homepage") {
            object WatchlistTabRoute : Route("homepage/watchlist")
            object DiscoverTabRoute : Route("homepage/discover")
            object TalteRioTabRoute : Route("homepage/talterio")
            object PortfolioTabRoute : Route("homepage/portfolio")
            object MarketTabRoute : Route("homepage/market")
            object OnboardingTabRoute : Route("homepage/onboarding")
        }
    }

    object IpoRoute : Route("ipo") {

        object IpoHomeRoute : Route(buildPath("ipo/home", listOf("source"))) {
            fun withSource(source: String): String = path.appendParam("source", source)
        }

        object UpcomingIposRoute : Route("ipo/upcoming")

        object ListedIposRoute : Route("ipo/listed")

        object IpoFullDetailsRoute : Route("ipo/ipoViewFullDetails")

        object ObriMexRoute : Route(
            buildPath("ipo/details", listOf("ppRefId", "source"))
        ) {
            /**
             * source is filled before ppRefId, but the output keeps the path's order. withId("ID",
             * "S") gives "ipo/details?ppRefId=ID&source=S".
             */
            fun withId(id: String, source: String): String =
                path.appendParam("source", source)
                    .appendParam("ppRefId", id)
        }

        object IpoBidsRoute : Route(
            buildPath("ipo/bids", listOf("flowType", "ppRefId", "applicationNumber", "amountPaid"))
        ) {
            /**
             * With the defaults, withBid("F", "R") gives
             * "ipo/bids?flowType=F&ppRefId=R&applicationNumber=&amountPaid=0".
             */
            fun withBid(flowType: String, ppRefId: String, applicationNumber: String = "", amountPaid: Long = 0L): String =
                path.appendParam("flowType", flowType)
                    .appendParam("ppRefId", ppRefId)
                    .appendParam("applicationNumber", applicationNumber)
                    .appendParam("amountPaid", amountPaid.toString())
        }

        /**
         * This route has no builder, so both "{orderId}" and "{ppRefId}" stay in its path.
         */
        object IpoOrdersRoute : Route(
            buildPath("ipo/orders", listOf("orderId", "ppRefId"))
        )

        object SelectCategoryRoute : Route(
            buildPath("ipo/selectCategory", listOf("ppRefId"))
        ) {
            fun withPpRef(ppRefId: String): String = path.appendParam("ppRefId", ppRefId)
        }

        object DebarredUserRoute : Route("ipo/debarredUser")

        object VerifyVpaRoute : Route(
            buildPath("ipo/verifyVpa", listOf("ppRefId"))
        ) {
            fun withPpRef(ppRefId: String): String = path.appendParam("ppRefId", ppRefId)
        }

        object ConfirmVpaRoute : Route(
            buildPath("ipo/confirmVpa", listOf("upiId", "name", "category", "subCategory", "ppRefId"))
        ) {
            fun withVpaDetails(
                upiId: String,
                name: String,
                category: String,
                subCategory: String,
                ppRefId: String
            ): String =
                path.appendParam("upiId", upiId)
                    .appendParam("name", name)
                    .appendParam("category", category)
                    .appendParam("subCategory", subCategory)
                    .appendParam("ppRefId", ppRefId)
        }

        object BidsDetailsRoute : Route(
            buildPath("ipo/bidsDetails", listOf("ppRefId"))
        ) {
            fun withPpRef(ppRefId: String): String = path.appendParam("ppRefId", ppRefId)
        }

        object IpoApplicationDetailsRoute : Route(
            buildPath("ipo/ipo-application-details", listOf("orderId", "ppRefId"))
        ) {
            fun withOrder(orderId: String, ppRefId: String): String =
                path.appendParam("orderId", orderId)
                    .appendParam("ppRefId", ppRefId)
        }

        object PriceTypeRoute : Route(
            buildPath(
                relativePath = "ipo/priceType",
                params = listOf("bidId", "flowType", "ppRefId", "amountPaid", "applicationNumber", "bidIndex")
            )
        ) {
            /**
             * amountPaid is the only Long and is turned into text. bidIndex is already a String,
             * so the caller decides its form.
             */
            fun withBidDetails(
                bidId: String,
                flowType: String,
                ppRefId: String,
                amountPaid: Long,
                applicationNumber: String,
                bidIndex: String
            ): String =
                path.appendParam("bidId", bidId)
                    .appendParam("flowType", flowType)
                    .appendParam("ppRefId", ppRefId)
                    .appendParam("amountPaid", amountPaid.toString())
                    .appendParam("applicationNumber", applicationNumber)
                    .appendParam("bidIndex", bidIndex)
        }

        object SubscriptionRoute : Route(
            buildPath("ipo/subscription", listOf("info"))
        ) {
            fun withInfo(info: String): String = path.appendParam("info", info)
        }

        object SwitchCategoryRoute : Route(
            buildPath("ipo/switchCategory", listOf("ppRefId", "applicationNumber"))
        ) {
            fun withApplication(ppRefId: String, applicationNumber: String): String =
                path.appendParam("ppRefId", ppRefId)
                    .appendParam("applicationNumber", applicationNumber)
        }
    }

    object TalteRioRoute : Route("talterio") {
        /**
         * This route has no builder. Its path "talterio?url={url}" starts with the same text as
         * TalteRioRoute's path.
         */
        object TalteRioUrlRoute : Route(
            buildPath("talterio", listOf("url"))
        )
    }

    object NotificationRoute : Route("notification") {
        object InboxRoute : Route("notification/inbox")
    }

    object MarketRoute : Route("market") {
        object MarketNewsViewAllRoute : Route("market/news/viewAll")

        object MarketNewsRoute : Route(
            buildPath("market/news", listOf("url"))
        ) {
            fun withUrl(newsUrl: String): String = path.appendParam("url", newsUrl)
        }

        object MarketMovementRoute : Route(
            buildPath("market/marketMovement/viewAll", listOf("screenerList", "selectedScreener", "timeRange"))
        ) {
            /**
             * A default value comes before selectedScreener, which has none, so omitting
             * screenerList requires a named argument. withScreener(selectedScreener = "g") gives
             * "market/marketMovement/viewAll?screenerList={}&selectedScreener=g&timeRange=". The
             * "{}" default matches no placeholder, so later calls leave it alone.
             */
            fun withScreener(
                screenerList: String = "{}",
                selectedScreener: String,
                timeRange: String = ""
            ): String =
                path.appendParam("screenerList", screenerList)
                    .appendParam("selectedScreener", selectedScreener)
                    .appendParam("timeRange", timeRange)
        }

        object IndicesViewAllRoute : Route(
            buildPath("market/indices/viewAll", listOf("exchange", "timeRange"))
        ) {
            /**
             * Both defaults are empty, so withFilters() gives
             * "market/indices/viewAll?exchange=&timeRange=".
             */
            fun withFilters(
                exchange: String = "",
                timeRange: String = ""
            ): String =
                path.appendParam("exchange", exchange)
                    .appendParam("timeRange", timeRange)
        }

        object SectoralIndicesRoute : Route(
            buildPath("market/sectoralIndices/viewAll", listOf("timeRange"))
        ) {
            /**
             * withTimeRange() gives "market/sectoralIndices/viewAll?timeRange=". EtfViewAllRoute
             * behaves the same under its own base path.
             */
            fun withTimeRange(timeRange: String = ""): String =
                path.appendParam("timeRange", timeRange)
        }

        object EtfViewAllRoute : Route(
            buildPath("market/etf/viewAll", listOf("timeRange"))
        ) {
            fun withTimeRange(timeRange: String = ""): String =
                path.appendParam("timeRange", timeRange)
        }

        object SectorialScripListingRoute : Route(
            buildPath("market/sectorialScripListing", listOf("indexGroupTitle", "indexGroupId", "ixsaVoData"))
        ) {
            /**
             * All three values are inserted unescaped, in the path's order: title, then id, then
             * ixsaVoData.
             */
            fun withGroup(
                indexGroupTitle: String,
                indexGroupId: String,
                ixsaVoData: String
            ): String =
                path.appendParam("indexGroupTitle", indexGroupTitle)
                    .appendParam("indexGroupId", indexGroupId)
                    .appendParam("ixsaVoData", ixsaVoData)
        }
    }

    // Builds "relativePath?name={name}&..." with a placeholder for each parameter.
    fun buildPath(relativePath: String, params: List<String>): String {
        // The scheme and authority serve only to build the path and are dropped from the result.
        // buildPath reads no field of its receiver, so the enclosing object it is called on makes
        // no difference.
        val uriBuilder = Uri.parse("share.market://app")
            .buildUpon()
            .path(relativePath)
        // appendQueryParameter escapes the braces, and the list's order fixes the order of keys in
        // the query. Every caller in this class passes at least one name.
        params.forEach { param ->
            uriBuilder.appendQueryParameter(param, "{$param}")
        }
        val uri = uriBuilder.build()
        // getPath and getQuery return decoded text, so the braces come back literally. Because an
        // authority is present, the built path is absolute and starts with "/", which substring(1)
        // drops. For example, "ipo/home" with ["source"] yields "/ipo/home?source={source}" before
        // trimming and "ipo/home?source={source}" after.
        return "${uri.path}?${uri.query}".substring(1)
    }
}

/**
 * Fills the "{name}" placeholder that buildPath wrote into the route's query with value, as given
 * (callers encode what needs it). A route without that placeholder gets "name=value" appended.
 */
private fun String.appendParam(name: String, value: String): String {
    // Matching the whole braced form keeps names apart. "{id}" does not occur inside "{ppRefId}",
    // so filling id leaves ppRefId untouched.
    val placeholder = "{$name}"
    return if (contains(placeholder)) {
        // replace swaps every occurrence, but each template lists distinct names, so each
        // placeholder appears once. The receiver is left unchanged, and a new string is returned.
        replace(placeholder, value)
    } else {
        // This uses '&' when a query already exists and '?' otherwise, so
        // "login/get-started".appendParam("x", "1") gives "login/get-started?x=1". Each builder in
        // Route names only placeholders its own path holds, so none of them reach this branch.
        this + (if (contains('?')) "&" else "?") + "$name=$value"
    }
}
