package res;

/**
 * Style ids of the ClickVMType table: the text appearance of MultiButtonFlowLayout's buttons.
 */
public abstract class ClickVMType {
    public static final int buttonTextAppearance = android.R.style.TextAppearance_Material_Button;
}
