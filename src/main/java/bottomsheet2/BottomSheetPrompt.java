/*
 * Builds a bottom-sheet dialog with a title, a subtitle and an optional description. Tapping the
 * title either reports retry or settings to the Callback, or opens this app's system settings
 * page. show creates the dialog and its views on its first call and reuses them afterwards;
 * dismiss closes the sheet only while it is showing.
 */
package bottomsheet2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.resources2.LayoutIds;
import app.resources2.StyleRes;
import app.resources2.ViewIds;

public class BottomSheetPrompt implements BottomSheetView {
    /**
     * Null until the first show builds it.
     */
    private BottomSheetDialog dialog;
    /**
     * Defaults to false and is read only while the dialog is being built, so setCancelable(true)
     * must run before the first show to make the sheet cancelable and show its close icon.
     */
    private boolean cancelable;
    private Activity activity;
    private Callback callback;
    private TextView titleView;
    private TextView actionView;
    private TextView subtitleView;

    public BottomSheetPrompt(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * retry takes priority over openSettings. Example: show(..., false, true) sends a title tap to
     * onSettings, and with both flags false the Callback is not called at all.
     */
    private void onActionClick(boolean retry, boolean openSettings, View view) {
        if (retry) {
            this.callback.onRetry();
        } else if (openSettings) {
            this.callback.onSettings();
        } else {
            // Opens the app's details page when possible, otherwise the general settings screen
            int unavailable = (this.activity == null || this.activity.isFinishing()) ? 1 : 0;
            if (unavailable == 0) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A package: URI with this app's package name tells the details-settings action
                // which app's page to open.
                intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
                this.activity.startActivity(intent);
            } else {
                this.activity.startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
            }
        }
    }

    private void setupSheetBehavior(View view) {
        // The behavior comes from the content's parent, which the view gets only after
        // setContentView, so this call must follow it.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Keeps the sheet expanded once the user starts dragging it
                if (newState == 1) {
                    behavior.setState(3);
                }
            }
        });
    }

    @Override
    public void show(String subtitle, String title, boolean retry, boolean openSettings) {
        // Built only on the first call; later calls skip this block and just refresh text and the
        // listener.
        if (this.dialog == null) {
            this.dialog = new BottomSheetDialog(this.activity, StyleRes.stylePrimary);
            View content = LayoutInflater.from(this.activity).inflate(LayoutIds.bottomSheet, null);
            this.titleView = (TextView) content.findViewById(ViewIds.title);
            this.subtitleView = (TextView) content.findViewById(ViewIds.subtitle);
            this.actionView = (TextView) content.findViewById(ViewIds.action);
            ImageView closeView = (ImageView) content.findViewById(ViewIds.close);
            // The close icon appears only on a cancelable sheet.
            closeView.setVisibility(this.cancelable ? View.VISIBLE : View.GONE);
            closeView.setOnClickListener(clicked -> this.onCloseClick(clicked));
            this.dialog.setContentView(content);
            this.dialog.setCanceledOnTouchOutside(this.cancelable);
            this.dialog.setCancelable(this.cancelable);
            this.setupSheetBehavior(content);
        }
        this.titleView.setText(title);
        this.subtitleView.setText(subtitle);
        // The listener is replaced on every call, so a tap uses the retry and openSettings flags
        // from the latest show.
        this.titleView.setOnClickListener(clicked -> this.onActionClick(retry, openSettings, clicked));
        // Skipping an already visible dialog stops repeated calls from stacking, and the finishing
        // check avoids showing over a closing activity.
        if (this.dialog != null && !this.dialog.isShowing() && !this.activity.isFinishing()) {
            this.dialog.show();
        }
    }

    @Override
    public void showWithDescription(String description, String subtitle, String title, boolean retry, boolean openSettings) {
        this.show(subtitle, title, retry, openSettings);
        // The description is set after show, so it may appear in a sheet that is already visible.
        // Plain show never sets actionView, so any earlier text stays.
        this.actionView.setText(description);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
