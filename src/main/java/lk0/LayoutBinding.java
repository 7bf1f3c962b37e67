package lk0;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import ui.binding.StaticBinding;

/**
 * Binding of the PV screen's layout (tag layout/activity_pv_0): q1 holds the PV container
 * fragment, o1 is the loading overlay, n1 the error block whose title, subtitle and button are
 * m1's d, c and b. There are no bound variables.
 */
public abstract class LayoutBinding extends StaticBinding {
  public final FrameLayout q1;

  public final View o1;

  public final View n1;

  public final ErrorViews m1;

  protected LayoutBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.q1 = root.findViewById(R.id.pv_container);
    this.o1 = root.findViewById(R.id.pv_overlay);
    this.n1 = root.findViewById(R.id.pv_error);
    this.m1 = new ErrorViews(root.findViewById(R.id.pv_error_button),
        root.findViewById(R.id.pv_error_subtitle), root.findViewById(R.id.pv_error_title));
  }

  /** The error block's button (b), subtitle (c) and title (d). */
  public static final class ErrorViews {
    public final Button b;

    public final TextView c;

    public final TextView d;

    ErrorViews(Button b, TextView c, TextView d) {
      this.b = b;
      this.c = c;
      this.d = d;
    }
  }
}
