/*
 * Wraps a g_2 drawable built from a k_2 model and forwards bounds, state, alpha, color filter,
 * tint and model changes to it, but draws it only while a stateful flag is set. The wrapped
 * drawable and the flag live together in the nested b_2 constant state. newDrawable and mutate
 * each build a new b_2 whose g_2 comes from the old one's constant state. onStateChange is the
 * only method that updates the flag, recomputing it from eb.b_2.e for each state set.
 */
package eb;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import gb.g_2;
import gb.k_2;
import gb.n_2;

public class a_2 extends Drawable implements n_2 {
    private b_2 state;

    public a_2(k_2 shapeAppearanceModel) {
        this(new b_2(new g_2(shapeAppearanceModel)));
    }

    private a_2(b_2 constantState) {
        this.state = constantState;
    }

    @Override
    public a_2 mutate() {
        // Each call swaps in another copy, so later setters no longer reach the g_2 held by
        // drawables built from the old state.
        this.state = new b_2(this.state);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // A new instance starts with the flag false, so nothing is drawn until a state set makes
        // eb.b_2.e return true.
        if (this.state.stateful) {
            this.state.shapeState.draw(canvas);
        }
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        return this.state;
    }

    @Override
    public int getOpacity() {
        return this.state.shapeState.getOpacity();
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        this.state.shapeState.setBounds(rect);
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean changed = super.onStateChange(stateSet);
        if (this.state.shapeState.setState(stateSet)) {
            changed = true;
        }
        boolean shouldDraw = eb.b_2.e(stateSet);
        // Example: the flag is false and eb.b_2.e returns true, so the flag becomes true and true
        // is returned even if nothing else changed.
        if (this.state.stateful != shouldDraw) {
            this.state.stateful = shouldDraw;
            return true;
        }
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        this.state.shapeState.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.state.shapeState.setColorFilter(colorFilter);
    }

    @Override
    public void setShapeAppearanceModel(k_2 shapeAppearanceModel) {
        this.state.shapeState.setShapeAppearanceModel(shapeAppearanceModel);
    }

    @Override
    public void setTint(int tintColor) {
        this.state.shapeState.setTint(tintColor);
    }

    @Override
    public void setTintList(ColorStateList colorStateList) {
        this.state.shapeState.setTintList(colorStateList);
    }

    @Override
    public void setTintMode(PorterDuff.Mode mode) {
        this.state.shapeState.setTintMode(mode);
    }

    static final class b_2
    extends Drawable.ConstantState {
        g_2 shapeState;
        boolean stateful;

        public b_2(g_2 drawable) {
            this.shapeState = drawable;
            this.stateful = false;
        }

        public b_2(b_2 source) {
            // The cast assumes that the source state's newDrawable returns a g_2.
            this.shapeState = (g_2)source.shapeState.getConstantState().newDrawable();
            this.stateful = source.stateful;
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }

        @Override
        public a_2 newDrawable() {
            return new a_2(new b_2(this));
        }
    }
}
