package lk0;

import android.view.View;
import android.widget.TextView;

import ui.binding.StaticBinding;

/**
 * Binding of the PV exit confirmation dialog (tag layout/exit_confirmation_dialog_0): n1 the
 * card, p1 title, o1 subtitle, l1 the stay button, m1 the exit button, q1 and r1 the dividers.
 * There are no bound variables.
 */
public abstract class DialogBinding extends StaticBinding {
  public final TextView l1;

  public final TextView m1;

  public final View n1;

  public final TextView o1;

  public final TextView p1;

  public final View q1;

  public final View r1;

  protected DialogBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.n1 = root;
    this.l1 = root.findViewById(R.id.pv_exit_stay);
    this.m1 = root.findViewById(R.id.pv_exit_confirm);
    this.o1 = root.findViewById(R.id.pv_exit_subtitle);
    this.p1 = root.findViewById(R.id.pv_exit_title);
    this.q1 = root.findViewById(R.id.pv_exit_divider);
    this.r1 = root.findViewById(R.id.pv_exit_button_divider);
  }
}
