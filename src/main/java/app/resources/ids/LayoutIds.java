package app.resources.ids;

/**
 * Layout Identifiers.
 */
public abstract class LayoutIds {
  /**
   * sheet layout resource identifier.
   */
  public static final int LAYOUT_SHEET = R.layout.ui_layout_sheet;

  /**
   * item list layout resource identifier.
   */
  public static final int LAYOUT_ITEM = R.layout.ui_layout_list_item;

  /**
   * dialog layout resource identifier.
   */
  public static final int LAYOUT_DIALOG = R.layout.ui_layout_dialog;
}
