package app.resources2;

/**
 * The app's data-binding field ids, the table a data-binding build generates as BR: _all (0)
 * stands for every field, the named fields follow in alphabetical order.
 */
public abstract class BindingConstants {
    public static final int _all = 0;
    public static final int fieldId = 1;
    public static final int sectionModelId = 2;
    public static final int title = 3;
    public static final int viewModel = 4;
}
