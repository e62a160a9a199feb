// Stand-in for CircularReveal's io.codetail.animation.SupportAnimator, not served here: wraps a platform Animator.
package io.codetail.animation;

import android.animation.Animator;

public class SupportAnimator {
    private final Animator animator;

    SupportAnimator(Animator animator) {
        this.animator = animator;
    }

    public void addListener(final AnimatorListener listener) {
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator a) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator a) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator a) {
                listener.onAnimationCancel();
            }

            @Override
            public void onAnimationRepeat(Animator a) {
                listener.onAnimationRepeat();
            }
        });
    }

    public void setDuration(int duration) {
        animator.setDuration(duration);
    }

    public void start() {
        animator.start();
    }

    public interface AnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }
}
