/*
 * Shows a modal dialog with an optional title, subtitle, up to two text buttons and a content
 * container whose contents can be replaced, sized to a share of the screen width. The lifecycle
 * sets the order: onCreate applies the style and records the display metrics. onCreateView
 * inflates the base layout and may put a custom layout or binding into the container.
 * onViewCreated looks up the views, wires the clicks, then fills the texts from the arguments
 * bundle or from the fields through updateDefaultViews. onResume sizes the window. Clicks reach a
 * DialogListener, chosen in onAttach or set through setListener.
 */
package app.progress;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import app.resources2.ColorIds;
import app.resources2.LayoutIds;
import app.resources2.StyleRes;
import app.resources2.ViewIds;
import app.util2.DimensionConverter;

public class InfoDialogFragment extends DialogFragment {
    /**
     * These view references stay null until onViewCreated looks them up. updateDefaultViews and
     * bindArguments write through them, so neither may run earlier.
     */
    public Space spacer;
    public View headerContainer;
    public TextView subtitleView;
    public TextView titleView;
    public TextView positiveButton;
    public TextView negativeButton;
    public View buttonDivider;
    public View footerDivider;
    /**
     * These texts are read only by updateDefaultViews, the path taken when the fragment has no
     * arguments bundle.
     */
    private String title;
    private String subTitle;
    private String positiveText;
    private String negativeText;
    public DisplayMetrics displayMetrics;
    private View rootView;
    /**
     * Receives button clicks; it is filled by setListener or by onAttach.
     */
    private InfoDialogFragment.DialogListener listener;
    /**
     * Returned by getBinding. When it is non-null and no custom layout id is given, onCreateView
     * puts its root into the container.
     */
    private ViewDataBinding binding = (ViewDataBinding)null;

    /**
     * Both click handlers only forward to the listener; nothing here dismisses the dialog.
     */
    private void onNegativeClick(View view) {
        this.notifyNegative();
    }

    private void onPositiveClick(View view) {
        this.notifyPositive();
    }

    /**
     * A non-null bundle, even an empty one, makes onViewCreated take the bindArguments path; a
     * null bundle leads to updateDefaultViews.
     */
    public static InfoDialogFragment newInstance(Bundle arguments) {
        InfoDialogFragment fragment = new InfoDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public ViewDataBinding getBinding() {
        return this.binding;
    }

    public void setCustomBinding(ViewDataBinding customBinding) {
        // Needs rootView, so this works only once onCreateView has inflated the layout; any previous content
        // of the container is discarded.
        FrameLayout container = this.getContainer();
        container.removeAllViews();
        container.addView(customBinding.getRoot());
    }

    /**
     * Searches rootView, so calling this before onCreateView has set rootView throws a
     * NullPointerException.
     */
    public FrameLayout getContainer() {
        return rootView.findViewById(ViewIds.containerId);
    }

    /**
     * Converts the string with DimensionConverter.fromHtml before showing it. Apart from that it
     * follows setPlainText, hiding the view when the result is empty.
     */
    private void setHtmlText(TextView textView, String html) {
        Spanned spanned = DimensionConverter.fromHtml(html);
        textView.setText(spanned);
        int visibility;
        // Empty or null text collapses the view so it takes no space.
        if (TextUtils.isEmpty(spanned)) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        textView.setVisibility(visibility);
    }

    /**
     * With accent false the button keeps the colors from the layout. When bindArguments also asks
     * for red text, the red color is applied afterwards and replaces the accent text color, while
     * the accent background stays.
     */
    private void applyPositiveStyle(TextView textView, boolean accent) {
        if (accent) {
            textView.setBackgroundColor(DimensionConverter.colorOf(this.requireContext(), ColorIds.accentBackground));
            textView.setTextColor(DimensionConverter.colorOf(this.requireContext(), ColorIds.accentText));
        }

    }

    /**
     * This only adds a color: false leaves any earlier color in place, the accent text color
     * included.
     */
    private void applyRedTextColor(TextView textView, boolean red) {
        if (red) {
            textView.setTextColor(DimensionConverter.colorOf(this.requireContext(), ColorIds.red));
        }

    }

    private void setPlainText(TextView textView, String text) {
        textView.setText(text);
        int visibility;
        if (TextUtils.isEmpty(text)) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        textView.setVisibility(visibility);
    }

    /**
     * Passes the fragment's tag so that one listener serving several dialogs can tell them apart.
     * With no listener the click is dropped.
     */
    public void notifyPositive() {
        if (this.listener != null) {
            this.listener.onPositive(this.getTag());
        }

    }

    public void notifyNegative() {
        if (this.listener != null) {
            this.listener.onNegative(this.getTag());
        }

    }

    @Override
    public void onResume() {
        Window window = this.requireDialog().getWindow();
        // Sizing is skipped when the dialog has no window.
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            float widthRatio;
            // Width is a share of the screen width read in onCreate: 45% in landscape and 80% otherwise.
            // For example, a screen 1080 px wide in portrait gives 864 px.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                widthRatio = 0.45F;
            } else {
                widthRatio = 0.8F;
            }

            attributes.width = (int)(widthRatio * (float)this.displayMetrics.widthPixels);
            // The height follows the content.
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }

        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener already set through setListener takes precedence over the context and the parent fragment.
        if (this.listener != null) {
            return;
        }

        // The context is tried first, then the parent fragment. If neither implements DialogListener, clicks go
        // nowhere.
        if (context instanceof InfoDialogFragment.DialogListener) {
            this.listener = (InfoDialogFragment.DialogListener)context;
        } else if (this.getParentFragment() instanceof InfoDialogFragment.DialogListener) {
            this.listener = (InfoDialogFragment.DialogListener)this.getParentFragment();
        }

    }

    /**
     * The layout is inflated without a parent, so its root's own XML layout attributes are dropped
     * and the container's defaults apply. The root must be a ViewGroup, or the cast throws. The
     * container lookup needs rootView, so this works only after onCreateView.
     */
    public void setCustomLayout(int layoutId) {
        ViewGroup layout = (ViewGroup)LayoutInflater.from(this.requireContext()).inflate(layoutId, (ViewGroup)null, false);
        FrameLayout container = this.getContainer();
        container.removeAllViews();
        container.addView(layout);
    }

    /**
     * This can also be called after attach to replace the listener at any time; passing null stops
     * click delivery.
     */
    public void setListener(InfoDialogFragment.DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the no-title style with the secondary theme. It has to happen here, before the
        // dialog is built.
        this.setStyle(STYLE_NO_TITLE, StyleRes.styleSecondary);
        this.displayMetrics = new DisplayMetrics();
        // displayMetrics is filled here, and onResume relies on this having run first to size the
        // window.
        this.requireActivity()
                .getWindowManager()
                .getDefaultDisplay()
                .getMetrics(this.displayMetrics);
    }

    /**
     * The header is hidden only when both title and subTitle are empty, and both dividers only
     * when both button texts are empty. For example, positiveText "OK" with no negativeText shows
     * the positive button, hides the negative one and keeps both dividers.
     */
    public void updateDefaultViews() {
        this.setPlainText(this.titleView, this.title);
        this.setPlainText(this.subtitleView, this.subTitle);
        boolean titleEmpty = TextUtils.isEmpty(this.title);
        int hasButtons = 1;
        int hasHeader;
        if (titleEmpty && TextUtils.isEmpty(this.subTitle)) {
            hasHeader = 0;
        } else {
            hasHeader = 1;
        }

        int visibility;
        if (hasHeader != 0) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        this.headerContainer.setVisibility(visibility);
        this.setPlainText(this.positiveButton, this.positiveText);
        this.setPlainText(this.negativeButton, this.negativeText);
        if (TextUtils.isEmpty(this.positiveText) && TextUtils.isEmpty(this.negativeText)) {
            hasButtons = 0;
        }

        View divider = this.buttonDivider;
        if (hasButtons != 0) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        divider.setVisibility(visibility);
        divider = this.footerDivider;
        if (hasButtons != 0) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        divider.setVisibility(visibility);
    }

    /**
     * -1 means no custom layout. A subclass that returns a layout id here has onCreateView fill
     * the container with that layout.
     */
    public int getCustomLayoutId() {
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching it, since the dialog attaches the
        // returned view itself. A custom layout id takes priority over a binding.
        this.rootView = inflater.inflate(LayoutIds.dialogLayoutId, container, false);
        if (this.getCustomLayoutId() != -1) {
            this.setCustomLayout(this.getCustomLayoutId());
        } else if (this.getBinding() != null) {
            this.setCustomBinding(this.getBinding());
        }

        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every lookup must come before bindArguments or updateDefaultViews, because both write to
        // these fields.
        this.titleView = (TextView)view.findViewById(ViewIds.titleId);
        this.subtitleView = (TextView)view.findViewById(ViewIds.subtitleId);
        this.positiveButton = (TextView)view.findViewById(ViewIds.positiveButtonId);
        this.negativeButton = (TextView)view.findViewById(ViewIds.negativeButtonId);
        this.buttonDivider = view.findViewById(ViewIds.buttonDividerId);
        this.headerContainer = view.findViewById(ViewIds.headerContainerId);
        this.footerDivider = view.findViewById(ViewIds.footerDividerId);
        this.spacer = (Space)view.findViewById(ViewIds.spacerId);
        view.findViewById(ViewIds.positiveButtonId).setOnClickListener(clicked -> this.onPositiveClick(clicked));
        view.findViewById(ViewIds.negativeButtonId).setOnClickListener(clicked -> this.onNegativeClick(clicked));
        if (this.getArguments() != null) {
            this.bindArguments(this.getArguments());
        } else {
            this.updateDefaultViews();
        }

    }

    /**
     * Reads six string keys. A non-blank HTML variant replaces the plain title or subtitle:
     * HTML_TITLE "<b>Hi</b>" with TITLE "Hello" shows the bold HTML. A missing key reads as null,
     * which hides its view.
     */
    public void bindArguments(Bundle arguments) {
        String titleText = arguments.getString("TITLE");
        String htmlTitle = arguments.getString("HTML_TITLE");
        String subTitleText = arguments.getString("SUB_TITLE");
        String htmlSubTitle = arguments.getString("HTML_SUB_TITLE");
        String positiveLabel = arguments.getString("POSITIVE_BTN_TEXT");
        String negativeLabel = arguments.getString("NEGATIVE_BTN_TEXT");
        if (!DimensionConverter.isBlank(htmlTitle)) {
            this.setHtmlText(this.titleView, htmlTitle);
        } else {
            this.setPlainText(this.titleView, titleText);
        }

        if (!DimensionConverter.isBlank(htmlSubTitle)) {
            this.setHtmlText(this.subtitleView, htmlSubTitle);
        } else {
            this.setPlainText(this.subtitleView, subTitleText);
        }

        boolean titleEmpty = TextUtils.isEmpty(titleText);
        int hasButtons = 1;
        int hasHeader;
        // The header is hidden only when the plain title, plain subtitle, HTML title and HTML
        // subtitle are all empty.
        if (titleEmpty && TextUtils.isEmpty(subTitleText) && TextUtils.isEmpty(htmlTitle) && TextUtils.isEmpty(htmlSubTitle)) {
            hasHeader = 0;
        } else {
            hasHeader = 1;
        }

        View target = this.headerContainer;
        int visibility;
        if (hasHeader != 0) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        target.setVisibility(visibility);
        this.setPlainText(this.positiveButton, positiveLabel);
        this.setPlainText(this.negativeButton, negativeLabel);
        // Both style flags default to false when their keys are absent.
        this.applyPositiveStyle(this.positiveButton, arguments.getBoolean("POSITIVE_BUTTON_BACKGROUND_ACCENT", false));
        if (TextUtils.isEmpty(positiveLabel) && TextUtils.isEmpty(negativeLabel)) {
            hasButtons = 0;
        }

        target = this.buttonDivider;
        if (hasButtons != 0) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        target.setVisibility(visibility);
        target = this.footerDivider;
        if (hasButtons != 0) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        target.setVisibility(visibility);
        this.applyRedTextColor(this.positiveButton, arguments.getBoolean("KEY_SET_POSITIVE_BUTTON_RED", false));
    }

    /**
     * Both callbacks receive the fragment's tag, which is null when the dialog was shown without a
     * tag.
     */
    public interface DialogListener {
        void onPositive(String tag);

        void onNegative(String tag);
    }
}
