/*
 * Implements all four Animator.AnimatorListener callbacks as no-ops, so a subclass can override
 * just one, such as onAnimationEnd.
 */
package com.selvirel.util.anim;

import android.animation.Animator;

/**
 * An animator listener that does nothing, for overriding only the callbacks needed.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
