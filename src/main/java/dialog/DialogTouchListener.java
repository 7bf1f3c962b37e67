package dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that hands touches falling outside the dialog's content (shifted by the given
 * insets) on to the dialog.
 */
public class DialogTouchListener implements View.OnTouchListener {
  private final Dialog dialog;
  private final int insetLeft;
  private final int insetTop;
  private final int touchSlop;

  /**
   * Only the left and top insets are kept, because the content's width and height give the rest of
   * the rectangle. The touch slop is read once here.
   */
  public DialogTouchListener(Dialog dialog, Rect insets) {
    this.dialog = dialog;
    this.insetLeft = insets.left;
    this.insetTop = insets.top;
    this.touchSlop = ViewConfiguration
        .get(dialog.getContext())
        .getScaledWindowTouchSlop();
  }

  @Override
  public boolean onTouch(final View view, MotionEvent event) {
    // The touched view must contain android.R.id.content, or the reads below fail with a
    // NullPointerException.
    View contentView = view.findViewById(android.R.id.content);

    int left = insetLeft + contentView.getLeft();
    int right = left + contentView.getWidth();
    int top = insetTop + contentView.getTop();
    int bottom = top + contentView.getHeight();
    final RectF viewRect = new RectF(left, top, right, bottom);

    // Touches inside the content return false, so the view's normal handling still runs.
    if (viewRect.contains(event.getX(), event.getY())) {
      return false;
    }

    // The dialog gets a copy, which leaves the original event unchanged.
    MotionEvent cloneEvent = MotionEvent.obtain(event);

    // A release outside the content reaches the dialog as ACTION_OUTSIDE.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      cloneEvent.setAction(MotionEvent.ACTION_OUTSIDE);
    }

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      // Before API 28 the copied event becomes an ACTION_DOWN placed just beyond the window
      // touch slop.
      cloneEvent.setAction(MotionEvent.ACTION_DOWN);
      // This replaces the ACTION_OUTSIDE set above, so below API 28 every outside event arrives as
      // ACTION_DOWN. The extra minus one puts it past the slop rather than on it.
      cloneEvent.setLocation(
          -touchSlop - 1,
          -touchSlop - 1);
    }
    view.performClick();
    return dialog.onTouchEvent(cloneEvent);
  }
}
