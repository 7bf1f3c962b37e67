/*
 * Returns, as a constant, the fully qualified name of the class LoginViewModelFactory builds.
 */
package app.login2;

public abstract class LoginViewModelName {
    public static java.lang.String getClassName() {
        return "com.valdano.veldevia.login.authentication.workflow.viewmodel.LoginViewModel";
    }
}
