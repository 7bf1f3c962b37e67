/*
 * Contract for a bottom-sheet prompt with a title, a subtitle and an optional description.
 * Callback implementers must supply onRetry, while onSettings does nothing by default.
 */
package bottomsheet2;

public interface BottomSheetView {
    public interface Callback {
        void onRetry();

        default void onSettings() {
        }

        public abstract class CallbackDefaults {
            public static void apply(Callback callback) {
            }
        }
    }

    void dismiss();

    void setCancelable(boolean cancelable);

    void show(String subtitle, String title, boolean retry, boolean openSettings);

    void showWithDescription(String description, String subtitle, String title, boolean retry, boolean openSettings);
}
