package ui.binding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;


import app.camera.CaptureViewModel;

/**
 * Binding of the capture screen (activity_image_capture): the camera preview's container, the
 * captured preview image, the face outline, the capture and back buttons, the record text and the
 * title. Variables: viewModel (the capture button takes the picture through it) and title.
 */
public abstract class ImageCaptureBinding extends StaticBinding {
  public final FrameLayout previewContainer;

  public final ImageView previewImage;

  public final ImageView faceOutlineView;

  public final ImageView captureButtonView;

  public final ImageView backButtonView;

  public final TextView recordTxt;

  public final TextView titleView;

  private CaptureViewModel viewModel;

  private String title;

  protected ImageCaptureBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.previewContainer = root.findViewById(R.id.preview_container);
    this.previewImage = root.findViewById(R.id.preview_image);
    this.faceOutlineView = root.findViewById(R.id.face_outline);
    this.captureButtonView = root.findViewById(R.id.capture_button);
    this.backButtonView = root.findViewById(R.id.back_button);
    this.recordTxt = root.findViewById(R.id.record_text);
    this.titleView = root.findViewById(R.id.capture_title);
    captureButtonView.setOnClickListener(view -> {
      if (viewModel != null) {
        viewModel.takePicture();
      }
    });
    backButtonView.setOnClickListener(view -> {
      Activity activity = findActivity(view.getContext());
      if (activity != null) {
        activity.onBackPressed();
      }
    });
  }

  private static Activity findActivity(Context context) {
    while (context instanceof ContextWrapper && !(context instanceof Activity)) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    return context instanceof Activity ? (Activity) context : null;
  }

  public CaptureViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(CaptureViewModel viewModel) {
    this.viewModel = viewModel;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
    titleView.setText(title);
  }
}
