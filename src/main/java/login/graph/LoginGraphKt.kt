/*
 * Registers the nested login navigation graph, whose start destination is the phone-number login
 * screen, and binds each login route to the screen it shows. Most hurdle destinations read a JSON
 * hurdle and a numeric workflow initiator from the route arguments, turn the JSON into a typed
 * hurdle with the shared Gson instance, and ask a SharedHurdleViewModel for a workflow before
 * rendering. getSharedHurdleViewModel scopes that view model to the graph's own back stack entry,
 * so every login destination uses one instance while the graph stays on the back stack. The
 * remaining destinations only pass string arguments or the NavHostController to their screens.
 */
package login.graph

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.navigation
import app.auth.AuthFactor
import app.emailverify.ui.AddEmailScreen
import app.emailverify.ui.ConfirmEmailScreen
import app.emailverify.ui.EmailRedirectorScreen
import app.loginsuccess.NewUserLoginSuccessScreen
import peldera.PeldeRaScreen
import app.login.passcode.PasscodeRedirector
import app.navigation.BiometricHurdleScreen
import app.navigation.OtpHurdleScreen
import app.navigation.PinHurdleScreen
import app.navigation.route.Route
import app.navigation.route.addComposable
import app.navigation.route.decodeBase64
import app.ixsalor.IxsaLorContext
import app.pininput.SetupPinScreen
import app.ui.util.empty
import app.ui.util.onBackPressed
import accountblocked.screen.AccountBlockedTemporarilyScreen
import auth.hurdle.BiometricHurdle
import auth.hurdle.EmailOtpHurdle
import auth.hurdle.OtpV3Hurdle
import auth.hurdle.PinHurdle
import auth.hurdle.PpiOtpHurdle
import auth.hurdle.PpiOtpV3Hurdle
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.PinHurdleViewModel
import com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle.SharedHurdleViewModel
import unnamed.EmailOtpHurdleScreen
import enablebiometric.ui.EnableBiometricScreen
import login.ppi.ui.AccountBlockedScreen
import login.ppi.ui.LoginScreen
import login.ppi.ui.PPILoginErrorScreen
import login.ppi.ui.PPIOtpHurdleScreen
import login.ppi.ui.PPIOtpV3HurdleScreen
import login.ppi.ui.PPIUseExistingAccountScreen
import login.resetpin.ui.EnterPanToResetPinScreen
import setpasscode.SetPasscodeScreen
import killswitch.PinAction
import network.adapters.GsonProvider

/**
 * Returns the [SharedHurdleViewModel] scoped to the login graph's back stack entry,
 * so that all login destinations share the same instance.
 */
@Composable
private fun NavBackStackEntry.getSharedHurdleViewModel(navController: NavHostController): SharedHurdleViewModel {
    // Keyed on this entry, so the graph entry lookup runs once per destination entry rather than
    // on every recomposition.
    val navGraphEntry = remember(this) {
        // Navigation throws if no entry with this route is on the back stack, so this helper is
        // only valid from destinations inside the login graph.
        navController.getBackStackEntry(Route.LoginRoute.path)
    }
    // Passing the graph entry as the store owner makes the view model live as long as the whole
    // login graph rather than this single destination.
    return hiltViewModel(navGraphEntry)
}

/**
 * Add [LoginRoute] nested graph to the navigation graph
 * @param navHostController provides the NavHost for the destinations lambda functions
 */
fun NavGraphBuilder.addLoginGraph(navHostController: NavHostController) {
    // nested graph wrapping all the login destinations
    navigation(
        startDestination = Route.LoginRoute.PhoneNumberLoginRoute.path,
        route = Route.LoginRoute.path
    ) {
        // Not the start destination, so this screen is reached only by navigating to
        // GetStartedRoute explicitly.
        addComposable(Route.LoginRoute.GetStartedRoute) {
            PPIUseExistingAccountScreen(navHostController)
        }

        addComposable(
            Route.LoginRoute.PpiLoginFailureRoute
        ) { navBackStackEntry: NavBackStackEntry ->
            val sharedHurdleViewModel = navBackStackEntry.getSharedHurdleViewModel(navHostController)
            // Both errorCode and message may be null when the route omits them, and they are
            // passed on unchanged.
            PPILoginErrorScreen(
                navHostController, navBackStackEntry.arguments?.getString("errorCode"),
                navBackStackEntry.arguments?.getString("message"),
                sharedHurdleViewModel
            )
        }

        addComposable(
            Route.LoginRoute.PhoneNumberLoginRoute
        ) { navBackStackEntry ->
            val sharedHurdleViewModel = navBackStackEntry
                .getSharedHurdleViewModel(navHostController)
            // Back is delegated to the onBackPressed extension instead of a plain popBackStack,
            // because this is the graph's start destination.
            LoginScreen(
                navHostController = navHostController,
                sharedViewModel = sharedHurdleViewModel,
                onBackClick = { navHostController.onBackPressed() }
            )
        }

        // Hurdle Screen Routes
        addComposable(Route.LoginRoute.HurdleRoute.OtpHurdleRoute) { navBackStackEntry ->
            val hurdleString = navBackStackEntry.arguments?.getString("hurdle")
            // The route must carry workflowInitiator as a decimal integer string, because the
            // value is non-null asserted here and parsed with toInt below; a missing or
            // non-numeric value throws.
            val workflowInitiator =
                navBackStackEntry.arguments?.getString("workflowInitiator")!!
            val sharedHurdleViewModel = navBackStackEntry.getSharedHurdleViewModel(navHostController)
            // Gson returns null for a null JSON string, so hurdle is null when the route omits the
            // hurdle argument.
            val hurdle =
                GsonProvider.getGson().fromJson(hurdleString, OtpV3Hurdle::class.java)

            // The workflow comes from the graph-scoped view model, so state it keeps is visible to
            // the other hurdle destinations of the same login.
            val workflow = sharedHurdleViewModel.createWorkflow(
                initiator = workflowInitiator.toInt()
            )

            OtpHurdleScreen(
                navHostController = navHostController,
                workflow = workflow,
                otpHurdle = hurdle,
                onBackClick = {
                    if (!navHostController.popBackStack()) {
                        // popBackStack returns false when nothing could be popped, for example
                        // when this is the only entry, and back handling then falls through to the
                        // onBackPressed extension.
                        navHostController.onBackPressed()
                    }
                }
            )
        }

        // Same argument handling as OtpHurdleRoute, but the JSON is read as PpiOtpHurdle and shown
        // on the PPI OTP screen.
        addComposable(Route.LoginRoute.HurdleRoute.PpiOtpHurdleRoute) { navBackStackEntry ->
            val hurdleString = navBackStackEntry.arguments?.getString("hurdle")
            val workflowInitiator =
                navBackStackEntry.arguments?.getString("workflowInitiator")!!
            val sharedHurdleViewModel = navBackStackEntry.getSharedHurdleViewModel(navHostController)
            val workflow = sharedHurdleViewModel.createWorkflow(
                initiator = workflowInitiator.toInt()
            )
            val hurdle =
                GsonProvider.getGson().fromJson(hurdleString, PpiOtpHurdle::class.java)
            PPIOtpHurdleScreen(
                navHostController = navHostController,
                workflow = workflow,
                otpHurdle = hurdle,
                onBackClick = {
                    if (!navHostController.popBackStack()) {
                        navHostController.onBackPressed()
                    }
                }
            )
        }

        // The route is named OtpV3HurdleRoute, yet its JSON is read as PpiOtpV3Hurdle and shown by
        // PPIOtpV3HurdleScreen.
        addComposable(Route.LoginRoute.HurdleRoute.OtpV3HurdleRoute) { navBackStackEntry ->
            val hurdleString = navBackStackEntry.arguments?.getString("hurdle")
            val workflowInitiator =
                navBackStackEntry.arguments?.getString("workflowInitiator")!!
            val sharedHurdleViewModel = navBackStackEntry.getSharedHurdleViewModel(navHostController)
            val workflow = sharedHurdleViewModel.createWorkflow(
                initiator = workflowInitiator.toInt()
            )
            val hurdle =
                GsonProvider.getGson().fromJson(hurdleString, PpiOtpV3Hurdle::class.java)
            PPIOtpV3HurdleScreen(
                navHostController = navHostController,
                workflow = workflow,
                otpHurdle = hurdle,
                onBackClick = {
                    if (!navHostController.popBackStack()) {
                        navHostController.onBackPressed()
                    }
                }
            )
        }

        // Reads the hurdle as EmailOtpHurdle; argument and back handling match the other OTP
        // hurdle routes.
        addComposable(Route.LoginRoute.HurdleRoute.EmailOtpHurdleRoute) { navBackStackEntry ->
            val hurdleString = navBackStackEntry.arguments?.getString("hurdle")
            val workflowInitiator =
                navBackStackEntry.arguments?.getString("workflowInitiator")!!
            val sharedHurdleViewModel = navBackStackEntry.getSharedHurdleViewModel(navHostController)
            val hurdle =
                GsonProvider.getGson().fromJson(hurdleString, EmailOtpHurdle::class.java)
            val workflow =
                sharedHurdleViewModel.createWorkflow(initiator = workflowInitiator.toInt())

            EmailOtpHurdleScreen(
                navHostController = navHostController,
                workflow = workflow,
                otpHurdle = hurdle,
                onBackClick = {
                    if (!navHostController.popBackStack()) {
                        navHostController.onBackPressed()
                    }
                }
            )
        }

        addComposable(Route.LoginRoute.HurdleRoute.PinHurdleRoute) { navBackStackEntry ->
            val sharedHurdleViewModel = navBackStackEntry.getSharedHurdleViewModel(navHostController)
            // With no owner given, this view model is scoped to the current destination's entry,
            // unlike the shared hurdle view model.
            val pinHurdleModel = hiltViewModel<PinHurdleViewModel>()
            val hurdleString = navBackStackEntry.arguments?.getString("hurdle")
            val hurdle =
                GsonProvider.getGson().fromJson(hurdleString, PinHurdle::class.java)
            val workflowInitiator =
                navBackStackEntry.arguments?.getString("workflowInitiator")!!
            // When the shared auth level is SECOND_FACTOR, the hurdle is started as a session
            // login.
            val isSecondFactor =
                sharedHurdleViewModel.authLevel == AuthFactor.SECOND_FACTOR
            val workflow =
                sharedHurdleViewModel.createWorkflow(initiator = workflowInitiator.toInt())
            // start runs in the composable body, so it is called again on each recomposition of
            // this destination.
            pinHurdleModel.start(
                workflow = workflow, hurdle = hurdle,
                sessionLogin = isSecondFactor
            )
            // The workflow passed here is the same instance handed to pinHurdleModel.start above.
            PinHurdleScreen(
                navHostController = navHostController,
                viewModel = pinHurdleModel,
                workflow = workflow,
                onBackClick = {
                    navHostController.onBackPressed()
                }
            )
        }

        // A missing errorCode becomes String.empty() rather than null.
        addComposable(Route.LoginRoute.PpiAccountBlockedRoute) { navBackStackEntry ->
            AccountBlockedScreen(
                errorCode = navBackStackEntry.arguments?.getString("errorCode") ?: String.empty(),
                navHostController = navHostController
            )
        }

        // The route's accountBlockedType argument is passed to the screen as its errorCode.
        addComposable(Route.LoginRoute.AccountBlockedRoute) { navBackStackEntry ->
            val errorCode = navBackStackEntry.arguments?.getString("accountBlockedType")
            val errorMessage = navBackStackEntry.arguments?.getString("message")
            // When accountBlockedType is absent nothing is rendered for this destination; when
            // present it must parse with toInt, or toInt throws.
            errorCode?.let {
                AccountBlockedTemporarilyScreen(
                    navHostController = navHostController,
                    errorMessage = errorMessage ?: String.empty(),
                    errorCode = errorCode.toInt()
                )
            }
        }

        // Here the workflow is created inline in the screen call rather than stored first;
        // argument rules match the OTP hurdle routes.
        addComposable(Route.LoginRoute.HurdleRoute.BiometricHurdleRoute) { navBackStackEntry ->
            val hurdleString = navBackStackEntry.arguments?.getString("hurdle")
            val workflowInitiator =
                navBackStackEntry.arguments?.getString("workflowInitiator")!!
            val sharedHurdleViewModel = navBackStackEntry.getSharedHurdleViewModel(navHostController)
            val hurdle =
                GsonProvider.getGson().fromJson(hurdleString, BiometricHurdle::class.java)
            BiometricHurdleScreen(
                navHostController = navHostController, biometricHurdle = hurdle,
                workflow = sharedHurdleViewModel.createWorkflow(
                    initiator = workflowInitiator.toInt()
                )
            )
        }

        // ixsaLor must be present and is mapped to a PinAction by name.
        addComposable(Route.LoginRoute.SetupPinRoute) { navBackStackEntry ->
            val ixsaLor = navBackStackEntry.arguments?.getString("ixsaLor")!!
            // A missing token falls back to String.empty() before it is passed through
            // decodeBase64.
            val token = navBackStackEntry.arguments?.getString("token") ?: String.empty()
            SetupPinScreen(
                navHostController,
                ixsaLorContext = IxsaLorContext(PinAction.fromName(ixsaLor), token.decodeBase64())
            )
        }
        addComposable(Route.LoginRoute.NewUserSuccessRoute) {
            NewUserLoginSuccessScreen(navHostController)
        }
        addComposable(Route.LoginRoute.EnableBiometricRoute) {
            EnableBiometricScreen(navHostController)
        }

        // initiationMode must be present and parse as an Int; that number is passed to the screen
        // as screenType.
        addComposable(Route.LoginRoute.ResetPinPanRoute) { navBackStackEntry ->
            val initiationMode =
                navBackStackEntry.arguments?.getString("initiationMode")!!.toInt()
            EnterPanToResetPinScreen(
                navHostController = navHostController,
                screenType = initiationMode,
                onCloseClick = { navHostController.popBackStack() }
            )
        }

        addComposable(
            navigationRoute = Route.LoginRoute.AddEmailRoute
        ) { navBackStackEntry ->
            AddEmailScreen(
                navHostController = navHostController,
                onBackPressed = { if (!navHostController.popBackStack()) navHostController.onBackPressed() }
            )
        }

        // Only the NavHostController is passed on; the entry's arguments are not read.
        addComposable(Route.LoginRoute.RedirectEmailRoute) { navBackStackEntry ->
            EmailRedirectorScreen(navHostController)
        }

        addComposable(
            navigationRoute = Route.LoginRoute.ConfirmEmailRoute
        ) { navBackStackEntry: NavBackStackEntry ->

            ConfirmEmailScreen(
                navHostController = navHostController,
                onBackPress = { navHostController.onBackPressed() }
            )
        }

        // The remaining destinations, here and below, take only the NavHostController and read no
        // route arguments.
        addComposable(Route.LoginRoute.SetPasscodeRoute) { navBackStackEntry ->
            SetPasscodeScreen(navHostController)
        }

        addComposable(Route.LoginRoute.PasscodeRedirectorRoute) { navBackStackEntry ->
            PasscodeRedirector(navHostController)
        }

        addComposable(Route.LoginRoute.PeldeRaRoute) { navBackStackEntry ->
            PeldeRaScreen(navHostController)
        }
    }
}
