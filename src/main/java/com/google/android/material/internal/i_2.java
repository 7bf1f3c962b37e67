/*
 * Measures text width with one TextPaint and caches the result, recomputing only while the dirty
 * flag d is true. The listener b sets that flag and asks the weakly held b_2 callback to refresh
 * via a(). h installs a new d_2 on the paint, marks the width dirty, then notifies the callback
 * and replays its state.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public class i_2 {
    private float c;
    private db.d_2 f;
    private final TextPaint a = new TextPaint(1);
    private final db.f_2 b = new db.f_2() {
        @Override
        public void a(int i) {
            // Set before notifying so that a width read from inside the callback is recomputed.
            i_2.this.d = true;
            b_2 textHelperCallback = (b_2) i_2.this.e.get();
            if (textHelperCallback != null) {
                textHelperCallback.a();
            }
        }

        @Override
        public void b(Typeface typeface, boolean z) {
            // A true flag leaves the cache valid and notifies no one.
            if (z) {
                return;
            }
            i_2.this.d = true;
            b_2 textHelperCallback = (b_2) i_2.this.e.get();
            if (textHelperCallback != null) {
                textHelperCallback.a();
            }
        }
    };
    private boolean d = true;
    private WeakReference e = new WeakReference(null);

    public interface b_2 {
        int[] getState();

        void a();

        boolean onStateChange(int[] iArr);
    }

    public i_2(b_2 textHelperCallback) {
        g(textHelperCallback);
    }

    private float c(CharSequence charSequence) {
        if (charSequence == null) {
            return 0.0f;
        }
        return this.a.measureText(charSequence, 0, charSequence.length());
    }

    public db.d_2 d() {
        return this.f;
    }

    public TextPaint e() {
        return this.a;
    }

    // Returns the cached width unless it has been marked dirty.
    public float f(String str) {
        // On a cache hit str is ignored, so a caller that changes the text must mark the width
        // dirty first, for example with i(true).
        if (!this.d) {
            return this.c;
        }
        float width = c(str);
        this.c = width;
        this.d = false;
        return width;
    }

    public void g(b_2 textHelperCallback) {
        this.e = new WeakReference(textHelperCallback);
    }

    public void h(db.d_2 textAppearance, Context context) {
        // Passing the same instance does nothing, not even a notification. A null appearance
        // clears f and still notifies, but leaves d unchanged.
        if (this.f != textAppearance) {
            this.f = textAppearance;
            if (textAppearance != null) {
                textAppearance.o(context, this.a, this.b);
                b_2 textHelperCallback = (b_2) this.e.get();
                if (textHelperCallback != null) {
                    // Set between o and n so that n sees the callback's drawable state on the
                    // paint.
                    this.a.drawableState = textHelperCallback.getState();
                }
                textAppearance.n(context, this.a, this.b);
                this.d = true;
            }
            b_2 textHelperCallback2 = (b_2) this.e.get();
            if (textHelperCallback2 != null) {
                textHelperCallback2.a();
                textHelperCallback2.onStateChange(textHelperCallback2.getState());
            }
        }
    }

    public void i(boolean z) {
        this.d = z;
    }

    public void j(Context context) {
        // Needs a non-null appearance from h; with f null this throws NullPointerException.
        this.f.n(context, this.a, this.b);
    }
}
