/*
 * Holds five observable values for a pull indicator, each in its own Compose MutableState with
 * structural equality. Reads during composition are tracked, and setting a value equal to the
 * current one is not reported as a change. Getters unbox through Number and setters box the
 * primitive; pixelOffset starts at integer 0 and the others at 0f.
 */
package swiperefresh;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class SlingshotState {

    /**
     * Holds an Integer while the other four hold Floats; getPixelOffset converts it with intValue.
     */
    private final MutableState pixelOffset = SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());
    private final MutableState dragOffset;
    private final MutableState scale;
    private final MutableState rotation;
    private final MutableState progress;

    public SlingshotState() {
        Float zero = Float.valueOf(0.0f);
        this.dragOffset = SnapshotStateKt.mutableStateOf(zero, SnapshotStateKt.structuralEqualityPolicy());
        this.scale = SnapshotStateKt.mutableStateOf(zero, SnapshotStateKt.structuralEqualityPolicy());
        this.rotation = SnapshotStateKt.mutableStateOf(zero, SnapshotStateKt.structuralEqualityPolicy());
        this.progress = SnapshotStateKt.mutableStateOf(zero, SnapshotStateKt.structuralEqualityPolicy());
    }

    public final float getProgress() {
        // The Number cast accepts any boxed numeric type stored in the state, not only Float.
        return ((Number) this.progress.getValue()).floatValue();
    }

    public final float getScale() {
        return ((Number) this.scale.getValue()).floatValue();
    }

    public final int getPixelOffset() {
        return ((Number) this.pixelOffset.getValue()).intValue();
    }

    public final float getRotation() {
        return ((Number) this.rotation.getValue()).floatValue();
    }

    public final float getDragOffset() {
        return ((Number) this.dragOffset.getValue()).floatValue();
    }

    public final void setProgress(float progress) {
        this.progress.setValue(Float.valueOf(progress));
    }

    public final void setScale(float scale) {
        this.scale.setValue(Float.valueOf(scale));
    }

    public final void setPixelOffset(int pixelOffset) {
        this.pixelOffset.setValue(Integer.valueOf(pixelOffset));
    }

    public final void setRotation(float rotation) {
        this.rotation.setValue(Float.valueOf(rotation));
    }

    public final void setDragOffset(float dragOffset) {
        this.dragOffset.setValue(Float.valueOf(dragOffset));
    }

}
