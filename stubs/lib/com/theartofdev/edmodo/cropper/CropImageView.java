// Stand-in for the image-cropper library's CropImageView (com.theartofdev.edmodo.cropper; no
// registry serves it), with only the members the PV kit's CropImageView calls: the image shown
// fitted in the view, a crop window (a tenth inside the image's edges, moved by dragging while the
// overlay shows), rotation in steps of degrees, and the cropped bitmap handed to the listener from
// a worker thread. Loading from a URI is not written: no caller asks for it.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class CropImageView extends FrameLayout {

  public interface OnCropImageCompleteListener {
    void onCropImageComplete(CropImageView view, CropResult result);
  }

  public interface OnSetImageUriCompleteListener {
    void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
  }

  /** The outcome of a crop: the cropped bitmap, null when there was no image. */
  public static class CropResult {
    private final Bitmap bitmap;

    CropResult(Bitmap bitmap) {
      this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
      return bitmap;
    }
  }

  private final ImageView imageView;
  private final ProgressBar progressBar;
  private final View overlay;
  private final Paint windowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /** The crop window in the bitmap's own coordinates; empty until a bitmap is set. */
  private final RectF window = new RectF();
  private Bitmap bitmap;
  private boolean showCropOverlay = true;
  private float lastX;
  private float lastY;
  private OnCropImageCompleteListener cropListener;
  private OnSetImageUriCompleteListener uriListener;

  public CropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    imageView = new ImageView(context);
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    overlay = new View(context) {
      @Override
      protected void onDraw(Canvas canvas) {
        drawWindow(canvas);
      }
    };
    addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    progressBar = new ProgressBar(context);
    progressBar.setVisibility(GONE);
    addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        Gravity.CENTER));
    windowPaint.setStyle(Paint.Style.STROKE);
    windowPaint.setStrokeWidth(4f);
    windowPaint.setColor(Color.WHITE);
  }

  public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
    cropListener = listener;
  }

  public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
    uriListener = listener;
  }

  public void setShowProgressBar(boolean show) {
    progressBar.setVisibility(show ? VISIBLE : GONE);
  }

  public void setShowCropOverlay(boolean show) {
    showCropOverlay = show;
    overlay.invalidate();
  }

  public void setImageBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
    imageView.setImageBitmap(bitmap);
    if (bitmap == null) {
      window.setEmpty();
    } else {
      float insetX = bitmap.getWidth() / 10f;
      float insetY = bitmap.getHeight() / 10f;
      window.set(insetX, insetY, bitmap.getWidth() - insetX, bitmap.getHeight() - insetY);
    }
    overlay.invalidate();
  }

  /** Turns the shown image by degrees (clockwise when positive) and resets the crop window. */
  public void rotateImage(int degrees) {
    if (bitmap == null) {
      return;
    }
    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);
    setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
        true));
  }

  /** Crops the shown image to the window on a worker thread; the listener gets the result here. */
  public void getCroppedImageAsync() {
    final Bitmap source = bitmap;
    final RectF area = new RectF(window);
    new Thread(() -> {
      CropResult result = new CropResult(source == null ? null : Bitmap.createBitmap(source,
          Math.round(area.left), Math.round(area.top), Math.round(area.width()),
          Math.round(area.height())));
      post(() -> {
        if (cropListener != null) {
          cropListener.onCropImageComplete(this, result);
        }
      });
    }).start();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!showCropOverlay || bitmap == null) {
      return super.onTouchEvent(event);
    }
    float scale = imageScale();
    if (event.getAction() == MotionEvent.ACTION_MOVE && scale > 0) {
      float dx = (event.getX() - lastX) / scale;
      float dy = (event.getY() - lastY) / scale;
      // The window moves with the finger but stays inside the image.
      dx = Math.max(-window.left, Math.min(dx, bitmap.getWidth() - window.right));
      dy = Math.max(-window.top, Math.min(dy, bitmap.getHeight() - window.bottom));
      window.offset(dx, dy);
      overlay.invalidate();
    }
    lastX = event.getX();
    lastY = event.getY();
    return true;
  }

  /** The factor FIT_CENTER scales the bitmap by to show it in this view. */
  private float imageScale() {
    if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
      return 0f;
    }
    return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
  }

  private void drawWindow(Canvas canvas) {
    float scale = imageScale();
    if (!showCropOverlay || scale == 0f) {
      return;
    }
    float left = (getWidth() - bitmap.getWidth() * scale) / 2f;
    float top = (getHeight() - bitmap.getHeight() * scale) / 2f;
    canvas.drawRect(left + window.left * scale, top + window.top * scale,
        left + window.right * scale, top + window.bottom * scale, windowPaint);
  }

  @Override
  public Parcelable onSaveInstanceState() {
    Bundle state = new Bundle();
    state.putParcelable("superState", super.onSaveInstanceState());
    state.putParcelable("bitmap", bitmap);
    state.putParcelable("window", window);
    return state;
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    if (state instanceof Bundle) {
      Bundle bundle = (Bundle) state;
      setImageBitmap(bundle.getParcelable("bitmap"));
      RectF saved = bundle.getParcelable("window");
      if (saved != null) {
        window.set(saved);
      }
      state = bundle.getParcelable("superState");
    }
    super.onRestoreInstanceState(state);
  }
}
