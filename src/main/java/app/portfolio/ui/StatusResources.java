/*
 * Four int constants; as compile-time constants they are inlined into every class that reads them.
 */
package app.portfolio.ui;

public abstract class StatusResources {
    public static final int cancelLabelRes = 2131952796;
    public static final int errorMessageRes = 2131952277;
    public static final int errorTitleRes = 2131952224;
    public static final int retryLabelRes = 2131952713;
}
