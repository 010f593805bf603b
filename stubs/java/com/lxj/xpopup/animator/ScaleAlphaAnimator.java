// Stand-in for XPopup (com.lxj.xpopup, not on Maven Central): scales and fades the content in.
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public class ScaleAlphaAnimator extends PopupAnimator {
    private final PopupAnimation animation;

    public ScaleAlphaAnimator(View target, PopupAnimation animation) {
        super(target);
        this.animation = animation;
    }

    /**
     * This stub never reads animation and always pivots on the center, whereas the library picks
     * the pivot from the PopupAnimation kind.
     */
    @Override
    public void initAnimator() {
        // ScaleAlphaFromCenter: 以中心为轴
        targetView.setPivotX(targetView.getWidth() / 2f);
        targetView.setPivotY(targetView.getHeight() / 2f);
        targetView.setAlpha(0f);
        targetView.setScaleX(0.85f);
        targetView.setScaleY(0.85f);
    }

    @Override
    public void animateShow() {
        targetView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(250).start();
    }
}
