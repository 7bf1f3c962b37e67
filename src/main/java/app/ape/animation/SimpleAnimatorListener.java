/*
 * Lets subclasses override only the animator callbacks they need; end and cancel both lead to
 * onAnimationFinished.
 */
package app.ape.animation;

import android.animation.Animator;

public abstract class SimpleAnimatorListener implements Animator.AnimatorListener {
    public void onAnimationFinished(Animator animation) {}

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimationFinished(animation);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android follows a cancel with onAnimationEnd, so onAnimationFinished can run twice for
        // one cancel.
        onAnimationFinished(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
