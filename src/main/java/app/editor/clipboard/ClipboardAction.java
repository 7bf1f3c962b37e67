/*
 * Lists four clipboard actions, each built from one integer that serves as both its group and
 * order code, and maps each to a platform string resource used as its label.
 */
package app.editor.clipboard;

import kotlin.NoWhenBranchMatchedException;

public enum ClipboardAction {
    Copy(0),
    Paste(1),
    Cut(2),
    SelectAll(3);

    private final int groupCode;
    private final int orderCode;

    /**
     * The single code fills both fields, so group and order codes are always equal; for example,
     * Cut has 2 for both.
     */
    ClipboardAction(int code) {
        this.groupCode = code;
        this.orderCode = code;
    }

    public final int getGroupCode() {
        return this.groupCode;
    }

    public final int getOrderCode() {
        return this.orderCode;
    }

    /**
     * Each of the four constants has its own case returning an android.R.string id.
     */
    public final int getLabelResId() {
        switch (this) {
            case Copy:
                return android.R.string.copy;
            case Paste:
                return android.R.string.paste;
            case Cut:
                return android.R.string.cut;
            case SelectAll:
                return android.R.string.selectAll;
            // Reached only if a constant is added without a case here; it then throws
            // NoWhenBranchMatchedException.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
