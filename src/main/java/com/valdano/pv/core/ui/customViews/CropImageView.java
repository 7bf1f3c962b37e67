/*
 * Wraps a third-party cropping view with top and bottom controls, a crop panel and a save button,
 * and keeps the bitmap that a save would use. When the inner view finishes setting an image URI, a
 * single-thread executor posts loadImageOnce back to the inner view, which loads a scaled bitmap
 * and enables saving. Left turns are only shown by the inner view and counted in rotationAngle; on
 * save, a pending angle is applied to the bitmap on the executor unless a crop has replaced it.
 * Crop mode swaps the controls for the crop panel, and tapping that panel requests the cropped
 * image asynchronously.
 */
package com.valdano.pv.core.ui.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import app.blur2.BlurDetector;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.StyleableIds;
import app.resources2.ViewIds;
import app.util2.BitmapLoader;

import com.valdano.base.ui.progressButton.ProgressButton;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class CropImageView extends LinearLayout {

    public interface CropListener {

    }
    public interface BlurDetectionListener{

    }

    com.theartofdev.edmodo.cropper.CropImageView cropImageView;
    ViewGroup topControls;
    ViewGroup bottomControls;
    FrameLayout cropPanel;
    ProgressButton progressButton;
    /**
     * Found by the same id as rotateLeftImageView, so both fields hold one view;
     * rotateInBackground disables it while a rotation runs.
     */
    AppCompatImageView rotateAppCompatImageView;
    TextView cancel;
    AppCompatImageView cropModeImageview;
    AppCompatImageView rotateLeftImageView;
    /**
     * The net turn shown by the inner view but not yet applied to bitmap; rotateLeft keeps it at
     * 0, -90, -180 or -270, and a crop or a background rotation resets it to 0.
     */
    Float rotationAngle = 0.0f;
    Bitmap bitmap;
    ThreadPoolExecutor bitmapThreadPoolExecutor;
    String fileName;
    /**
     * Set when a crop completes and cleared by each left turn; with a nonzero angle, false means a
     * save must still rotate the bitmap.
     */
    boolean cropped;
    boolean blurDetectionEnabled;
    /**
     * Lets loadImageOnce skip a load while an earlier one has not yet reset the flag.
     */
    private final AtomicBoolean cropViewLoadInProgress = new AtomicBoolean(false);
    private Uri imageUri;

    /**
     * Built lazily by postLoadTask so every post reuses the same runnable instance.
     */
    private Runnable cropImageViewPostRunnable;
    boolean controlsInitialised;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);

    }


    private void initViews(AttributeSet attrs) {
        final View view = LayoutInflater.from(getContext()).inflate(LayoutIds.cropImageView, this);
        cropImageView = view.findViewById(ViewIds.cropImageView);
        topControls = view.findViewById(ViewIds.topControls);
        bottomControls = view.findViewById(ViewIds.bottomControls);
        cropPanel = view.findViewById(ViewIds.cropPanel);

        progressButton = view.findViewById(ViewIds.progressButton);

        rotateAppCompatImageView = view.findViewById(ViewIds.rotateLeft);
        cancel = view.findViewById(ViewIds.cancel);
        cropModeImageview = view.findViewById(ViewIds.cropMode);
        rotateLeftImageView = view.findViewById(ViewIds.rotateLeft);

        // Without attrs, or if reading them throws, blur detection stays off; the finally block
        // recycles the TypedArray whenever one was obtained.
        TypedArray a = null;
        try {
            if (attrs != null) {
                a= getContext().obtainStyledAttributes(attrs, StyleableIds.cropImageView, 0, 0);
                blurDetectionEnabled = a.getBoolean(StyleableIds.cropImageViewBlurDetection,false);
            }
        } catch (Exception e) {
            blurDetectionEnabled = false;
        }
        finally {
            if(a!=null)
                a.recycle();
        }

        cropImageView.setOnCropImageCompleteListener(this::onCropComplete);
        cropImageView.setOnSetImageUriCompleteListener(this::onSetImageUriComplete);
        // Starting state: controls visible, crop panel hidden and no crop overlay.
        setCropMode(false);
        progressButton.setCallback(this::onSaveRequested);

        cancel.setOnClickListener(this::onCancelClick);


        cropModeImageview.setOnClickListener(this::onCropModeClick);


        cropPanel.setOnClickListener(this::onDoneClick);


        rotateLeftImageView.setOnClickListener(this::onRotateClick);
    }

    private void loadImage(Uri uri) {
        // The target size is the inner view's current width and height; a null result shows an
        // error toast and leaves saving disabled.
        bitmap = BitmapLoader.loadScaledBitmap(getContext().getApplicationContext(), uri, fileName, cropImageView.getWidth(), cropImageView.getHeight());
        if (bitmap == null) {
            Toast.makeText(getContext(), getContext().getString(StringIds.imageLoadError), Toast.LENGTH_LONG).show();
            progressButton.setInProgress(false);
            progressButton.setEnabled(false);
            cropImageView.setShowProgressBar(false);
        } else {
            if (blurDetectionEnabled)
                BlurDetector.INSTANCE.isBlurred(getContext(), bitmap);

            cropImageView.setShowProgressBar(false);
            progressButton.setInProgress(false);
            progressButton.setEnabled(true);
            // Top controls stay hidden until controlsInitialised is true, which overrides the
            // VISIBLE that setCropMode set.
            topControls.setVisibility(controlsInitialised ? VISIBLE : GONE);
        }
    }

    private void createPostRunnable() {
        cropImageViewPostRunnable = this::loadImageOnce;
    }

    private void onRotateClick(View view) {
        rotateLeft();
    }


    private void setCropMode(boolean cropMode) {

        if (cropMode) {
            topControls.setVisibility(GONE);
            bottomControls.setVisibility(GONE);
            cropPanel.setVisibility(VISIBLE);
        } else {
            topControls.setVisibility(VISIBLE);
            bottomControls.setVisibility(VISIBLE);
            cropPanel.setVisibility(GONE);
        }

        cropImageView.setShowCropOverlay(cropMode);
    }

    void enterCropMode() {
        setCropMode(true);
    }

    private void onDoneClick(View view) {
        applyCrop();
    }

    private void onCropModeClick(View view) {
        enterCropMode();
    }

    private void onCancelClick(View view) {
        onCancel();
    }

    private void onCropComplete(com.theartofdev.edmodo.cropper.CropImageView view, com.theartofdev.edmodo.cropper.CropImageView.CropResult result) {
        // The cropped bitmap replaces the current one and is shown; the angle goes back to 0, so
        // onSaveRequested does not rotate the cropped bitmap.
        bitmap = result.getBitmap();
        cropImageView.setImageBitmap(bitmap);
        setCropMode(false);
        cropped = true;
        rotationAngle = 0.0f;
    }

    void applyCrop() {
        // The result arrives in onCropComplete through the listener registered in initViews.
        cropImageView.getCroppedImageAsync();
    }

    private void postLoadTask() {
        if (cropImageViewPostRunnable == null)
            createPostRunnable();

        // Runs on the executor thread; View.post hands the load to the inner view's UI thread.
        cropImageView.post(cropImageViewPostRunnable);
    }

    private void onSetImageUriComplete(com.theartofdev.edmodo.cropper.CropImageView view, Uri uri, Exception error) {
        // On a load error, saving is disabled and no bitmap load is started.
        if(error != null){
            Toast.makeText(getContext(), getContext().getString(StringIds.imageLoadError), Toast.LENGTH_LONG).show();
            progressButton.setInProgress(false);
            progressButton.setEnabled(false);
            return;
        }

        imageUri = uri;
        cropImageView.setShowProgressBar(true);
        getBitmapThreadPoolExecutor().execute(this::postLoadTask);
    }

    private void loadImageOnce() {
        // Needs imageUri, which onSetImageUriComplete stores first; the flag is cleared once
        // loadImage returns.
        if (imageUri != null && cropViewLoadInProgress.compareAndSet(false, true)) {
            loadImage(imageUri);
            cropViewLoadInProgress.set(false);
        }
    }

    void rotateLeft() {
        cropImageView.rotateImage(-90);
        // Java's remainder keeps the sign of the dividend: four turns give -90, -180, -270, then
        // -360 % 360 = -0.0, which compares equal to 0, so a save after a full turn skips
        // rotation.
        rotationAngle = (rotationAngle - 90.0f) % 360;
        cropped = false;
    }

    public void setBlurDetectionEnabled(Boolean blurDetectionEnabled) {
        this.blurDetectionEnabled = blurDetectionEnabled;
    }

    public void setBlurDetectionListener(BlurDetectionListener listener) {


    }

    void onCancel() {
    }

    public void setListener(CropListener cropListener) {
    }

    void onSaveRequested() {
        // Example: after one left turn with no crop, the angle is -90, so the bitmap is rotated in
        // the background; after a crop, the angle is 0 and completion follows at once.
        if (rotationAngle != 0 && !cropped)
            rotateInBackground(rotationAngle);
        else
            onRotationComplete();
    }

    private void rotateInBackground(final float angle) {
        // The rotate button stays disabled and progress stays shown until onRotationApplied runs
        // on the UI thread.
        rotateAppCompatImageView.setEnabled(false);
        progressButton.setInProgress(true);
        getBitmapThreadPoolExecutor().execute(() -> rotateBitmap(angle));
    }

    private void rotateBitmap(float angle) {
        bitmap = BitmapLoader.rotateBitmap(bitmap, angle);
        // The bitmap now holds the turn, so a later save does not apply it again.
        rotationAngle = 0.0f;
        // This runs on the executor thread, so the view updates are posted back to the UI thread.
        cropImageView.post(this::onRotationApplied);
    }

    private void onRotationApplied() {
        rotateAppCompatImageView.setEnabled(true);
        onRotationComplete();
    }

    private void onRotationComplete() {

    }

    private ThreadPoolExecutor getBitmapThreadPoolExecutor() {
        // One core and one max thread with an unbounded queue makes tasks run strictly one at a
        // time, in submission order. The core thread is allowed to time out, so it ends after the
        // 200 ms keep-alive when idle.
        if (null == bitmapThreadPoolExecutor) {
            bitmapThreadPoolExecutor = new ThreadPoolExecutor(1, 1, 200, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
            bitmapThreadPoolExecutor.allowCoreThreadTimeOut(true);
        }
        return bitmapThreadPoolExecutor;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The method unwraps the bundle built by onSaveInstanceState, restores the angle and the
        // inner view's state, and then gives the LinearLayout its own saved state; a state that is
        // not a Bundle goes to super unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            rotationAngle = bundle.getFloat("ANGLE");
            cropImageView.onRestoreInstanceState(bundle.getParcelable("CROP_IMAGE_VIEW_STATE"));
            state = bundle.getParcelable("PHONEPE_CROP_IMAGE_VIEW_STATE");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // These keys must match the ones read in onRestoreInstanceState, and the parent's state is
        // nested under the last key.
        Bundle bundle = new Bundle();
        bundle.putFloat("ANGLE", rotationAngle);
        bundle.putParcelable("CROP_IMAGE_VIEW_STATE", cropImageView.onSaveInstanceState());
        bundle.putParcelable("PHONEPE_CROP_IMAGE_VIEW_STATE", super.onSaveInstanceState());
        return bundle;
    }
}
